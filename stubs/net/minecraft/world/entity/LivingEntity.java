// Stand-in for Minecraft's LivingEntity: an entity with 20 health that damage lowers.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    private float health = 20.0f;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return 20.0f;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public boolean hurt(DamageSource source, float amount) {
        // Always returns true with the full amount taken; Minecraft's hurt can reduce damage and
        // return false.
        health = Math.max(0.0f, health - amount);
        System.out.printf("target at %.1f %.1f %.1f takes %.1f damage: health %.1f/%.1f%n", getX(), getY(), getZ(), amount, health, getMaxHealth());
        return true;
    }

    @Override
    public boolean isPickable() {
        return health > 0.0f;
    }
}
