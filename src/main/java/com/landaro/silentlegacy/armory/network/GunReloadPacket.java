/*
 * Carries no data and asks the server to reload the Gun held in the sender's main hand. The work
 * is queued onto the server thread, and nothing happens unless the sender is a server player
 * holding a Gun.
 */
package com.landaro.silentlegacy.armory.network;

import com.landaro.silentlegacy.armory.items.Gun;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GunReloadPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<GunReloadPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("silentlegacy", "gun_reload"));

    /**
     * A unit codec writes no bytes and always decodes to this one instance, which works because
     * the record has no fields.
     */
    public static final StreamCodec<ByteBuf, GunReloadPacket> STREAM_CODEC = StreamCodec.unit(new GunReloadPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(GunReloadPacket packet, IPayloadContext context) {
        // Queued so reloadGun runs on the server thread, where the inventory can be changed.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                ItemStack stack = serverPlayer.getItemInHand(InteractionHand.MAIN_HAND);
                Item item = stack.getItem();
                if (item instanceof Gun gun) {
                    // The packet asks for nothing more specific, so any ammo checks are left to
                    // reloadGun.
                    gun.reloadGun(serverPlayer);
                }
            }
        });
    }
}
