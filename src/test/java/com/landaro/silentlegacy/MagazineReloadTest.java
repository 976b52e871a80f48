/*
 * Checks filling a held magazine with R: one inventory bullet is loaded every 20 ticks, the
 * mag-reload sound plays, the camera looks down and the left arm is animated while it runs.
 * holdMagazine puts the magazine in the selected slot 0 and two equal bullet stacks in slots 1 and
 * 2, and bulletsInInventory sums those two stacks.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.mechanic.AnimationManager;
import com.landaro.silentlegacy.armory.mechanic.CameraManager;
import com.landaro.silentlegacy.armory.mechanic.MagazineReload;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.UUID;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** R with a magazine in hand loads one inventory bullet every 20 ticks, looking down meanwhile. */
class MagazineReloadTest extends GameTest {
    /**
     * With bullets at 0 the two stacks are empty.
     */
    private static ItemStack holdMagazine(int loaded, int bullets) {
        ItemStack magazine = magazineWith(loaded);
        mc.player.getInventory().setItem(0, magazine);
        mc.player.getInventory().setItem(1, new ItemStack(SilentLegacyItems.BULLET.get(), bullets));
        mc.player.getInventory().setItem(2, new ItemStack(SilentLegacyItems.BULLET.get(), bullets));
        return magazine;
    }

    private static int bulletsInInventory() {
        return mc.player.getInventory().getItem(1).getCount() + mc.player.getInventory().getItem(2).getCount();
    }

    @Test
    void loadsABulletEveryTwentyTicksUpToSevenWhileLookingDown() {
        ItemStack magazine = holdMagazine(0, 5);
        // 19 ticks is one short of the first load, so the magazine is still at 0.
        String out = run("key R", "tick 19");
        UUID id = mc.player.getUUID();
        assertTrue(out.contains("sound silentlegacy:45_mag_reload\n"), out);
        assertTrue(CameraManager.isLookingDown(id));
        assertEquals(0, Magazine.getBulletCount(magazine));
        PlayerModel<?> model = new PlayerModel<>();
        AnimationManager.applyAllAnimations(model, mc.player, 0.0f);
        // The reload moves the left arm away from its rest angle, even at time 0.
        assertNotEquals(0.0f, model.leftArm.xRot);

        run("tick");
        assertEquals(1, Magazine.getBulletCount(magazine));
        // The locked look-down holds the player's pitch at 60.
        assertEquals(60.0f, mc.player.getXRot());
        // 120 more ticks allow six more loads, which fill the magazine to 7 and leave 3 of the 10
        // inventory bullets (5 + 5).
        out = run("tick 120");
        assertEquals(7, Magazine.getBulletCount(magazine));
        assertEquals(3, bulletsInInventory());
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one counts
        // the occurrences: six sounds in these 120 ticks.
        assertEquals(6, out.split("45_mag_reload", -1).length - 1);
        // The reload ends by itself once the magazine is full, and the camera is released.
        assertFalse(MagazineReload.isReloading(id));
        assertFalse(CameraManager.isLookingDown(id));
    }

    @Test
    void fullMagazineOrNoBulletsStartsNothingAndSwitchingItemStopsIt() {
        // A full magazine of 7 starts nothing.
        holdMagazine(7, 5);
        run("key R");
        assertFalse(MagazineReload.isReloading(mc.player.getUUID()));

        // An empty magazine with no bullets in the inventory starts nothing either.
        holdMagazine(0, 0);
        run("key R");
        assertFalse(MagazineReload.isReloading(mc.player.getUUID()));

        ItemStack magazine = holdMagazine(0, 5);
        // After 25 ticks one bullet is loaded; selecting empty slot 3 moves off the magazine and
        // stops the reload, so the next 40 ticks load nothing.
        run("key R", "tick 25", "select 3", "tick 40");
        assertFalse(MagazineReload.isReloading(mc.player.getUUID()));
        assertEquals(1, Magazine.getBulletCount(magazine));
        // 10 bullets minus the one loaded leaves 9.
        assertEquals(9, bulletsInInventory());
    }
}
