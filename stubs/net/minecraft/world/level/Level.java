// Stand-in for Minecraft's Level: entities, solid blocks, day time, sounds and ray traces of one side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean isClientSide;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    private final DamageSources damageSources = new DamageSources();
    private long dayTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setSolid(BlockPos pos) {
        solidBlocks.add(pos);
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /**
     * Ignores position, volume, pitch and the excepted player, which Minecraft uses to place the
     * sound and choose who hears it.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        SoundManager.announce(sound);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        SoundManager.announce(sound);
    }

    /** Follows the segment and stops at the nearest solid block it enters; fluids are never solid here. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 nearest = null;
        for (BlockPos pos : solidBlocks) {
            // Each solid position is a full unit cube here, where Minecraft traces each block's
            // collision shape.
            Optional<Vec3> hit = new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1).clip(context.from(), context.to());
            if (hit.isPresent() && (nearest == null || context.from().distanceToSqr(hit.get()) < context.from().distanceToSqr(nearest))) {
                nearest = hit.get();
            }
        }
        return nearest == null ? new BlockHitResult(context.to(), true) : new BlockHitResult(nearest, false);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
