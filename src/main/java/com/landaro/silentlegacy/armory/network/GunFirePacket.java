/*
 * Carries no data and only asks the server to fire the gun in the sender's main hand. The handler
 * runs on the server's main thread, checks that the sender is a server player holding a Gun, and
 * then calls performServerSideShoot. Any other held item makes the packet do nothing.
 */
package com.landaro.silentlegacy.armory.network;

import com.landaro.silentlegacy.armory.items.Gun;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GunFirePacket() implements CustomPacketPayload {
    public static final Type<GunFirePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("silentlegacy", "gun_fire"));
    /**
     * Nothing is written or read because the server works out the gun from the sender's held item.
     */
    public static final StreamCodec<FriendlyByteBuf, GunFirePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {}, // пустой кодек
            buf -> new GunFirePacket()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(GunFirePacket packet, IPayloadContext context) {
        // Deferred to the main server thread, so the world and the inventory are changed there and
        // not on the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // The held item is checked again on the server, because it may differ from what
                // the client held when it sent the packet.
                Item item = serverPlayer.getItemInHand(InteractionHand.MAIN_HAND).getItem();
                if (item instanceof Gun gunItem) {
                    gunItem.performServerSideShoot(serverPlayer.serverLevel(), serverPlayer);
                }
            }
        });
    }
}
