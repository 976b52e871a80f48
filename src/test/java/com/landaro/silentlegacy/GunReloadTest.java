/*
 * Checks the reload of an empty gun. R starts a 60-tick reload with the look-down camera and the
 * reload sound. When it ends, the server moves the magazine from the inventory into the gun.
 * Reload and look-down state are both looked up by the player's UUID.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.mechanic.CameraManager;
import com.landaro.silentlegacy.armory.mechanic.GunReload;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** R with an unloaded gun runs a 60-tick reload, then the server moves a loaded magazine into the gun. */
class GunReloadTest extends GameTest {
    @Test
    void reloadMovesTheLoadedMagazineIntoTheGunAfterSixtyTicks() {
        ItemStack gun = new ItemStack(SilentLegacyItems.DAYBREAK_45.get());
        mc.player.getInventory().setItem(0, gun);
        mc.player.getInventory().setItem(1, magazineWith(5));
        // After 59 ticks the reload is still running and the gun is still empty, and the tick
        // below is the 60th, which completes it.
        String out = run("key R", "tick 59");
        assertTrue(GunReload.isGunReloading(mc.player.getUUID()));
        assertTrue(CameraManager.isLookingDown(mc.player.getUUID()));
        assertTrue(out.contains("sound silentlegacy:45_gun_reload\n"), out);
        assertTrue(Gun.getLoadedMagazine(gun).isEmpty());

        run("tick");
        assertEquals(5, Magazine.getBulletCount(Gun.getLoadedMagazine(gun)));
        // The magazine is moved rather than copied, so slot 1 is left empty.
        assertTrue(mc.player.getInventory().getItem(1).isEmpty());
        assertFalse(CameraManager.isLookingDown(mc.player.getUUID()));
    }

    @Test
    void nothingStartsWithoutALoadedMagazineOrWithOneAlreadyInTheGun() {
        ItemStack gun = new ItemStack(SilentLegacyItems.DAYBREAK_45.get());
        mc.player.getInventory().setItem(0, gun);
        mc.player.getInventory().setItem(1, magazineWith(0));
        // 61 ticks is past the 60 a reload takes, so the unchanged gun shows that no reload ran.
        run("key R", "tick 61");
        assertTrue(Gun.getLoadedMagazine(gun).isEmpty());
        assertEquals(0, Magazine.getBulletCount(mc.player.getInventory().getItem(1)));

        Gun.setLoadedMagazine(gun, magazineWith(2));
        mc.player.getInventory().setItem(1, magazineWith(7));
        // A gun that already holds a magazine starts no reload, even with a fuller one (7 against
        // 2) in the inventory.
        run("key R");
        assertFalse(GunReload.isGunReloading(mc.player.getUUID()));
    }
}
