// Stand-in for Minecraft's DamageSources: makes the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource mobProjectile(Entity projectile, LivingEntity shooter) {
        return new DamageSource("mob_projectile", shooter);
    }
}
