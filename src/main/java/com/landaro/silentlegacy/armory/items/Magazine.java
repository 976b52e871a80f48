/*
 * A magazine item whose bullet count sits in its custom data, always clamped to between 0 and
 * MAX_BULLETS by setBulletCount. addBullets loads it from bullet items in the player's inventory,
 * consumeBullet and hasAmmo support the gun's firing, and the item bar shows how full it is. Every
 * write copies the tag, changes it and sets it back on the stack.
 */
package com.landaro.silentlegacy.armory.items;

import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class Magazine extends Item {
    /**
     * Sets the clamp ceiling, the tooltip denominator and the full-width point of the item bar.
     */
    public static final int MAX_BULLETS = 7;
    private static final String BULLET_COUNT_TAG = "BulletCount";

    public Magazine(Properties properties) {
        super(properties);
    }

    private static net.minecraft.nbt.CompoundTag getOrCreateTag(ItemStack stack) {
        net.minecraft.world.item.component.CustomData customData = stack.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY);
        return customData.copyTag();
    }

    /**
     * A stack with no stored count reads as 0, so a new magazine starts empty.
     */
    public static int getBulletCount(ItemStack magazineStack) {
        return getOrCreateTag(magazineStack).getInt(BULLET_COUNT_TAG);
    }

    /**
     * Out-of-range counts are clamped: 9 is stored as 7, and -1 as 0.
     */
    public static void setBulletCount(ItemStack magazineStack, int count) {
        net.minecraft.nbt.CompoundTag tag = getOrCreateTag(magazineStack);
        tag.putInt(BULLET_COUNT_TAG, Math.max(0, Math.min(count, MAX_BULLETS)));
        magazineStack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                net.minecraft.world.item.component.CustomData.of(tag));
    }

    /**
     * Adds no more than the free room and maxToAdd allow, taking bullets from every inventory slot
     * in order. The count is written once at the end. For example, with 3 loaded and maxToAdd 10
     * there is room for 4; slots holding 2 and then 5 bullets give 2 and then 2, and the method
     * returns 4. A full magazine or a maxToAdd of zero or less returns 0 and touches nothing.
     */
    public static int addBullets(ItemStack magazineStack, Player player, int maxToAdd) {
        int currentBullets = getBulletCount(magazineStack);
        int bulletsToAdd = Math.min(MAX_BULLETS - currentBullets, maxToAdd);

        if (bulletsToAdd <= 0) {
            return 0;
        }

        int bulletsConsumed = 0;
        for (int i = 0; i < player.getInventory().getContainerSize() && bulletsConsumed < bulletsToAdd; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == SilentLegacyItems.BULLET.get()) {
                int canTake = Math.min(stack.getCount(), bulletsToAdd - bulletsConsumed);
                stack.shrink(canTake);
                bulletsConsumed += canTake;
            }
        }

        setBulletCount(magazineStack, currentBullets + bulletsConsumed);
        return bulletsConsumed;
    }

    /**
     * Returns false and changes nothing when the magazine is already empty.
     */
    public static boolean consumeBullet(ItemStack magazineStack) {
        int currentBullets = getBulletCount(magazineStack);
        if (currentBullets > 0) {
            setBulletCount(magazineStack, currentBullets - 1);
            return true;
        }
        return false;
    }

    public static boolean hasAmmo(ItemStack magazineStack) {
        return getBulletCount(magazineStack) > 0;
    }

    public static boolean isFull(ItemStack magazineStack) {
        return getBulletCount(magazineStack) >= MAX_BULLETS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        int bullets = getBulletCount(stack);
        tooltipComponents.add(Component.literal("Bullets: " + bullets + "/" + MAX_BULLETS)
                .withStyle(bullets > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    /**
     * The bar shows even when the magazine is empty, so a red bar at width 0 still marks it as
     * empty.
     */
    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // 13 is the full bar width. With 3 bullets, 13 × 3 / 7 ≈ 5.57, which rounds to 6.
        return Math.round(13.0F * getBulletCount(stack) / (float) MAX_BULLETS);
    }

    /**
     * Red when empty, green when full, and yellow for any count in between.
     */
    @Override
    public int getBarColor(ItemStack stack) {
        int bullets = getBulletCount(stack);
        if (bullets == 0) return 0xFF0000;
        if (bullets == MAX_BULLETS) return 0x00FF00;
        return 0xFFFF00;
    }
}
