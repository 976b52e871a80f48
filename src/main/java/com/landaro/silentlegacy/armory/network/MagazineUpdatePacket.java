/*
 * Carries the bullet count the client wants the held magazine to have. The server raises the
 * magazine toward that count by taking bullets from the sender's inventory, and stops when the
 * target is met or no bullets are left. A target at or below the current count, or any held item
 * other than a magazine, leaves everything unchanged. MagazineReload sends it once per loaded
 * bullet with the current count plus one.
 */
package com.landaro.silentlegacy.armory.network;

import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record MagazineUpdatePacket(int bulletCount) implements CustomPacketPayload {
    public static final Type<MagazineUpdatePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("silentlegacy", "magazine_update")
    );

    /**
     * Written as a VarInt, so small counts take a single byte.
     */
    public static final StreamCodec<FriendlyByteBuf, MagazineUpdatePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> buf.writeVarInt(packet.bulletCount()),
            buf -> new MagazineUpdatePacket(buf.readVarInt())
    );

    public static void handle(MagazineUpdatePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() != null) {
                ItemStack heldItem = context.player().getItemInHand(InteractionHand.MAIN_HAND);
                if (heldItem.getItem() == SilentLegacyItems.MAGAZINE.get()) {
                    int currentBullets = Magazine.getBulletCount(heldItem);
                    // Capping at MAX_BULLETS means a large value cannot overfill the magazine. A
                    // negative value falls below the current count and does nothing.
                    int requestedBullets = Math.min(packet.bulletCount(), Magazine.MAX_BULLETS);

                    // Если новое количество больше текущего - добавляем пули
                    if (requestedBullets > currentBullets) {
                        int bulletsNeeded = requestedBullets - currentBullets;
                        int bulletsConsumed = 0;

                        // Ищем и забираем пули из инвентаря
                        for (int i = 0; i < context.player().getInventory().getContainerSize() && bulletsConsumed < bulletsNeeded; i++) {
                            ItemStack stack = context.player().getInventory().getItem(i);
                            if (stack.getItem() == SilentLegacyItems.BULLET.get() && stack.getCount() > 0) {
                                // Example: 3 bullets needed and a slot holding 2 gives canTake 2,
                                // which empties that slot, and the search goes on for the last
                                // bullet.
                                int canTake = Math.min(stack.getCount(), bulletsNeeded - bulletsConsumed);
                                stack.shrink(canTake);
                                bulletsConsumed += canTake;
                            }
                        }

                        // Устанавливаем новое количество пуль
                        if (bulletsConsumed > 0) {
                            // Sets the magazine to the number actually taken, which may be less
                            // than requested; for example 3 loaded, 4 requested and one bullet
                            // found gives 4, while finding none leaves 3.
                            Magazine.setBulletCount(heldItem, currentBullets + bulletsConsumed);
                        }
                    }
                }
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
