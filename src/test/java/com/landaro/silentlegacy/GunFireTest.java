/*
 * Checks firing with left click. The shot goes through the server, which hurts the nearest living
 * entity on the look line, spends one bullet and starts a cooldown. Spawned entities are read back
 * by their index in the server level's entity list, so the order they are spawned in matters.
 * holdGunLoadedWith puts a gun loaded with the given count into slot 0, the selected slot.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.mechanic.GunRecoil;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Left click with a loaded gun fires through the server; cooldown, walls and the last bullet. */
class GunFireTest extends GameTest {
    static ItemStack holdGunLoadedWith(int bullets) {
        ItemStack gun = new ItemStack(SilentLegacyItems.DAYBREAK_45.get());
        Gun.setLoadedMagazine(gun, magazineWith(bullets));
        mc.player.getInventory().setItem(0, gun);
        return gun;
    }

    /**
     * The index follows spawn order, and the entity must be living for the cast.
     */
    private static float health(int index) {
        return ((LivingEntity) mc.serverLevel.getEntities().get(index)).getHealth();
    }

    @Test
    void shotHurtsNearestTargetSpendsOneBulletAndWaitsOutTheCooldown() {
        ItemStack gun = holdGunLoadedWith(5);
        // Targets stand at z 5 and z 8 on the look line, and only the nearer one is hit.
        String out = run("spawn 0 0 5", "spawn 0 0 8", "click left", "tick");
        // 20 health minus 8 damage leaves 12.
        assertEquals(12.0f, health(0));
        assertEquals(20.0f, health(1));
        assertEquals(4, Magazine.getBulletCount(Gun.getLoadedMagazine(gun)));
        assertTrue(out.contains("sound silentlegacy:45_gun_shot\n"), out);
        // No arm swing is printed, so the click is not handled as an ordinary attack.
        assertFalse(out.contains("swing"), out);
        assertTrue(GunRecoil.hasActiveRecoil());

        // A second click inside the cooldown spends nothing.
        run("click left", "tick");
        assertEquals(4, Magazine.getBulletCount(Gun.getLoadedMagazine(gun)));
        // Ten ticks after the first shot's tick the cooldown has passed, and the second hit takes
        // the target from 12 to 4 health.
        run("tick 9", "click left", "tick");
        assertEquals(3, Magazine.getBulletCount(Gun.getLoadedMagazine(gun)));
        assertEquals(4.0f, health(0));
    }

    @Test
    void theShootingPlayerIsTheAttacker() {
        holdGunLoadedWith(5);
        DamageSource[] taken = new DamageSource[1];
        // The subclass records the damage source it is hurt with, then keeps the normal damage
        // handling.
        LivingEntity target = new LivingEntity(mc.serverLevel, UUID.randomUUID()) {
            @Override
            public boolean hurt(DamageSource source, float amount) {
                taken[0] = source;
                return super.hurt(source, amount);
            }
        };
        target.setPos(0, 0, 5);
        mc.serverLevel.addFreshEntity(target);
        run("click left", "tick");
        // The attacker is the server-side player, not the client one.
        assertSame(mc.serverPlayer, taken[0].causingEntity());
    }

    @Test
    void blockInBetweenStopsTheShot() {
        ItemStack gun = holdGunLoadedWith(5);
        // A wall at z 3 stands between the player and the target, so the target keeps 20 health,
        // yet the bullet is still spent (5 to 4).
        run("spawn 0 0 5", "wall 0 1 3", "click left", "tick");
        assertEquals(20.0f, health(0));
        assertEquals(4, Magazine.getBulletCount(Gun.getLoadedMagazine(gun)));
    }

    @Test
    void lastBulletEjectsTheEmptyMagazineAndAnEmptyGunSendsNothing() {
        ItemStack gun = holdGunLoadedWith(1);
        run("spawn 0 0 5", "click left", "tick");
        // Firing the last bullet leaves the gun without a magazine.
        assertTrue(Gun.getLoadedMagazine(gun).isEmpty());
        // The empty magazine goes to slot 1, the first free slot after the gun in slot 0.
        ItemStack ejected = mc.player.getInventory().getItem(1);
        assertEquals(SilentLegacyItems.MAGAZINE.get(), ejected.getItem());
        assertEquals(0, Magazine.getBulletCount(ejected));

        // After the cooldown, a click with the empty gun prints no shot sound and no swing, and
        // the target stays at 12 health.
        String out = run("tick 10", "click left", "tick");
        assertFalse(out.contains("45_gun_shot"), out);
        assertFalse(out.contains("swing"), out);
        assertEquals(12.0f, health(0));
    }
}
