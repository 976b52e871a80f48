/*
 * A hitscan gun item whose loaded magazine lives inside the gun's custom data as a nested tag that
 * holds only a bullet count. Reads rebuild a fresh magazine stack from that tag, and changes reach
 * the gun only when setLoadedMagazine writes the tag back. A shot runs performServerSideShoot,
 * then shoot, then consumeAmmo: a bullet is taken first, then a ray is cast against blocks and
 * then against entity boxes, and the closest living entity is hurt. reloadGun ejects any current
 * magazine, takes the first inventory magazine that still has bullets, and stores a copy of it in
 * the gun. Recoil, spread and cooldown are only stored and returned by getters here.
 */
package com.landaro.silentlegacy.armory.items;

import com.landaro.silentlegacy.registry.SilentLegacyItems;
import com.landaro.silentlegacy.registry.SilentLegacySounds;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A hitscan gun item. Shots are fired server-side and draw ammunition from a
 * magazine whose bullet count is stored in the gun's custom data.
 *
 * Guns cannot attack, mine or harvest blocks and deal no melee damage.
 */
public class Gun extends Item {

    /**
     * Damage dealt by shoot to the closest living entity on the ray.
     */
    private final float damage;
    /**
     * Length of the shot ray in blocks, because it scales the unit look vector.
     */
    private final float range;
    /**
     * Recoil, spread and cooldown are not read anywhere in this class; they are only passed out
     * through the getters at the end.
     */
    private final float recoilMultiplier;
    private final float horizontalSpread;
    private final int cooldownTicks;

    private static final String LOADED_MAGAZINE_TAG = "LoadedMagazine";

    public Gun(Properties properties, float damage, float range, int cooldownTicks, float recoilMultiplier, float horizontalSpread) {
        super(properties);
        this.damage = damage;
        this.range = range;
        this.cooldownTicks = cooldownTicks;
        this.recoilMultiplier = recoilMultiplier;
        this.horizontalSpread = horizontalSpread;
    }

    /**
     * Uses 1.0 for both recoil multiplier and horizontal spread.
     */
    public Gun(Properties properties, float damage, float range, int cooldownTicks) {
        this(properties, damage, range, cooldownTicks, 1.0f, 1.0f);
    }

    /**
     * Defaults are 8 damage, a 50-block range and a 10-tick cooldown.
     */
    public Gun(Properties properties) {
        this(properties, 8.0f, 50.0f, 10);
    }

    /**
     * Right-click passes, so using the item does not fire; a shot happens only through
     * performServerSideShoot.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /**
     * Always fires the main-hand stack, and consumeAmmo reads the main hand again, so the gun must
     * be held there.
     */
    public void performServerSideShoot(ServerLevel level, ServerPlayer player) {
        ItemStack gunStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        shoot(level, player, gunStack);
    }

    /**
     * copyTag hands back a copy, so edits to the returned tag do nothing until they are stored
     * again with set on the stack.
     */
    private static net.minecraft.nbt.CompoundTag getOrCreateTag(ItemStack gunStack) {
        net.minecraft.world.item.component.CustomData customData = gunStack.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY);
        return customData.copyTag();
    }

    /**
     * Builds a new magazine stack on every call, so bullets taken from it stay off the gun until
     * setLoadedMagazine stores it again. A nested tag with no BulletCount reads as 0 bullets.
     */
    public static ItemStack getLoadedMagazine(ItemStack gunStack) {
        net.minecraft.nbt.CompoundTag tag = getOrCreateTag(gunStack);
        if (tag.contains(LOADED_MAGAZINE_TAG)) {
            net.minecraft.nbt.CompoundTag magTag = tag.getCompound(LOADED_MAGAZINE_TAG);
            ItemStack mag = new ItemStack(SilentLegacyItems.MAGAZINE.get());
            int bulletCount = magTag.getInt("BulletCount");
            Magazine.setBulletCount(mag, bulletCount);
            return mag;
        }
        return ItemStack.EMPTY;
    }

    /**
     * Passing an empty stack unloads the gun. Otherwise only the bullet count is kept, so any
     * other data on the magazine is dropped.
     */
    public static void setLoadedMagazine(ItemStack gunStack, ItemStack magazine) {
        net.minecraft.nbt.CompoundTag tag = getOrCreateTag(gunStack);
        if (magazine.isEmpty()) {
            tag.remove(LOADED_MAGAZINE_TAG);
        } else {
            net.minecraft.nbt.CompoundTag magTag = new net.minecraft.nbt.CompoundTag();
            magTag.putInt("BulletCount", Magazine.getBulletCount(magazine));
            tag.put(LOADED_MAGAZINE_TAG, magTag);
        }
        gunStack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                net.minecraft.world.item.component.CustomData.of(tag));
    }

    /**
     * Scans only the main inventory list and returns the live stack rather than a copy, so
     * reloadGun can shrink it in place.
     */
    private ItemStack findLoadedMagazine(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() == SilentLegacyItems.MAGAZINE.get()) {
                if (Magazine.hasAmmo(stack)) {
                    return stack;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    public boolean hasAmmo(Player player) {
        ItemStack gunStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack loadedMag = getLoadedMagazine(gunStack);
        return !loadedMag.isEmpty() && Magazine.hasAmmo(loadedMag);
    }

    /**
     * The bullet is taken from the rebuilt copy and written back before the empty check. For
     * example, 1 bullet becomes 0, that 0 is saved, and then ejectMagazine reads the saved 0 and
     * gives back an empty magazine. Writing back after ejecting would return the old count.
     */
    public boolean consumeAmmo(Player player) {
        ItemStack gunStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack loadedMag = getLoadedMagazine(gunStack);

        if (!loadedMag.isEmpty() && Magazine.consumeBullet(loadedMag)) {
            setLoadedMagazine(gunStack, loadedMag);
            if (!Magazine.hasAmmo(loadedMag)) {
                ejectMagazine(player, gunStack);
            }
            return true;
        }
        return false;
    }

    /**
     * Any loaded magazine is ejected first, even a partly full one. If no loaded magazine is then
     * found, the gun is left empty.
     */
    public boolean reloadGun(Player player) {
        ItemStack gunStack = player.getItemInHand(InteractionHand.MAIN_HAND);

        ItemStack currentMag = getLoadedMagazine(gunStack);
        if (!currentMag.isEmpty()) {
            ejectMagazine(player, gunStack);
        }

        // The search runs after ejection, so a magazine just ejected into the inventory with
        // bullets left can itself be picked again if it comes first.
        ItemStack newMag = findLoadedMagazine(player);
        if (newMag.isEmpty()) {
            // The message appears only on the logical client; on the server the method just
            // returns false.
            if (player.level().isClientSide) {
                player.displayClientMessage(Component.literal("No loaded magazines available!")
                        .withStyle(ChatFormatting.RED), true);
            }
            return false;
        }

        // The copy is taken before shrink, because shrinking a stack of one leaves it empty and
        // getBulletCount would then read from an emptied stack.
        setLoadedMagazine(gunStack, newMag.copy());
        newMag.shrink(1);

        // A null player excludes no one from hearing the sound.
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SilentLegacySounds.MAGAZINE_RELOAD.get(),
                SoundSource.PLAYERS,
                0.6f,
                1.0f
        );

        if (player.level().isClientSide) {
            player.displayClientMessage(Component.literal("Reloaded!").withStyle(ChatFormatting.GREEN), true);
        }

        return true;
    }

    /**
     * Gives the magazine back to the inventory, drops it at the player if it does not fit, then
     * clears the gun's magazine tag. It does nothing when no magazine is loaded.
     */
    private void ejectMagazine(Player player, ItemStack gunStack) {
        ItemStack currentMag = getLoadedMagazine(gunStack);
        if (!currentMag.isEmpty()) {
            if (!player.getInventory().add(currentMag)) {
                player.drop(currentMag, false);
            }
            setLoadedMagazine(gunStack, ItemStack.EMPTY);
        }
    }

    private void shoot(Level level, Player player, ItemStack stack) {
        // With no bullet to take, the shot ends here with no sound and no ray.
        if (!consumeAmmo(player)) {
            return;
        }

        Vec3 eyePos = player.getEyePosition();
        Vec3 lookVec = player.getLookAngle();
        Vec3 end = eyePos.add(lookVec.scale(this.range));

        // Only block collision shapes stop the ray, and fluids are ignored. Cutting the ray at the
        // block hit keeps entities behind walls out of the search.
        BlockHitResult blockTrace = level.clip(new ClipContext(eyePos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (blockTrace.getType() != HitResult.Type.MISS) {
            end = blockTrace.getLocation();
        }

        // The shot sound plays whether or not anything is hit.
        level.playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SilentLegacySounds.GUN_SHOT.get(),
                SoundSource.PLAYERS,
                0.8f,
                1.0f
        );

        Entity hitEntity = null;
        double closestDist = Double.MAX_VALUE;

        // The box spans the whole ray and is grown by 0.5, so that entities close to the line
        // become candidates. Each candidate is then tested against its exact bounding box.
        for (Entity entity : level.getEntitiesOfClass(Entity.class, new AABB(eyePos, end).inflate(0.5))) {
            if (entity == player || entity.isSpectator() || !entity.isPickable()) {
                continue;
            }

            Optional<Vec3> hitOptional = entity.getBoundingBox().clip(eyePos, end);
            if (hitOptional.isPresent()) {
                Vec3 hitPos = hitOptional.get();
                // Squared distances give the same order as real distances, so the entry point
                // nearest the eye decides the target without a square root.
                double dist = eyePos.distanceToSqr(hitPos);
                if (dist < closestDist) {
                    closestDist = dist;
                    hitEntity = entity;
                    end = hitPos;
                }
            }
        }

        // Only the single closest entity counts. If it is not a LivingEntity, nothing takes
        // damage, even when a living entity stands behind it.
        if (hitEntity instanceof LivingEntity livingHit) {
            // The damage source names the player as the attacker, with no projectile entity.
            livingHit.hurt(level.damageSources().mobProjectile(null, player), this.damage);
        }
    }

    /**
     * Shows the loaded bullet count in green when above zero and in red at zero, or gray text when
     * the gun has no magazine tag.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        ItemStack loadedMag = getLoadedMagazine(stack);
        if (!loadedMag.isEmpty()) {
            int bullets = Magazine.getBulletCount(loadedMag);
            tooltipComponents.add(Component.literal("Loaded: " + bullets + "/" + Magazine.MAX_BULLETS + " bullets")
                    .withStyle(bullets > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
        } else {
            tooltipComponents.add(Component.literal("No magazine loaded")
                    .withStyle(ChatFormatting.GRAY));
        }
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    /**
     * Determines whether an attack on the specified block is allowed.
     *
     * @param state  the state of the block being targeted
     * @param level  the level in which the block resides
     * @param pos    the position of the block within the level
     * @param player the player attempting the attack
     * @return {@code false}, as guns cannot attack blocks
     */
    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return false;
    }

    /**
     * Determines the destruction speed of the specified block state.
     *
     * @param stack the item stack representing the gun
     * @param state the block state being targeted
     * @return a fixed value of {@code 0.0f}, as guns do not have destruction speed
     */
    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 0.0f;
    }

    /**
     * Determines if the specified block state can be harvested using this gun.
     *
     * @param stack the item stack representing the gun
     * @param state the block state being targeted
     * @return {@code false}, as guns cannot harvest blocks
     */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    /**
     * Returning false means a melee hit with the gun triggers no item-side effect.
     */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public float getDamage() {
        return damage;
    }

    public float getRange() {
        return range;
    }

    public float getRecoilMultiplier() {
        return recoilMultiplier;
    }

    public float getHorizontalSpread() {
        return horizontalSpread;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }
}
