/*
 * Checks the magazine's counting rules and the server side of a gun reload. Counts are set with
 * magazineWith and read back through Magazine. Bullets sit in fixed inventory slots, so what each
 * addBullets call takes can be traced. The reload case sends a GunReloadPacket and runs one tick
 * so the server handles it before the gun and the slots are inspected.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.network.GunNetworkHandler;
import com.landaro.silentlegacy.armory.network.GunReloadPacket;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The magazine's counting rules and the server's gun reload. */
class ArmoryRulesTest extends GameTest {
    @Test
    void bulletCountIsClampedAndConsumedDownToZero() {
        // A stored count of 9 reads back as 7, the magazine's limit, and the -1 below reads back
        // as 0.
        assertEquals(7, Magazine.getBulletCount(magazineWith(9)));
        ItemStack magazine = magazineWith(-1);
        assertEquals(0, Magazine.getBulletCount(magazine));
        // With nothing in it, consumeBullet reports false rather than taking the count below zero.
        assertFalse(Magazine.consumeBullet(magazine));
        magazine = magazineWith(1);
        assertTrue(Magazine.consumeBullet(magazine));
        assertFalse(Magazine.hasAmmo(magazine));
    }

    @Test
    void addBulletsTakesFromSeveralStacksUpToTheFreeSpaceAndLimit() {
        // Slot 3 holds 1 bullet and slot 7 holds 3, so four bullets are spread over two stacks.
        mc.player.getInventory().setItem(3, new ItemStack(SilentLegacyItems.BULLET.get(), 1));
        mc.player.getInventory().setItem(7, new ItemStack(SilentLegacyItems.BULLET.get(), 3));
        ItemStack magazine = magazineWith(2);
        // Loaded with 2, the magazine has 5 free places; asked for 3, it takes 1 from slot 3 and 2
        // from slot 7, which leaves 1 bullet in slot 7.
        assertEquals(3, Magazine.addBullets(magazine, mc.player, 3));
        assertEquals(5, Magazine.getBulletCount(magazine));
        assertTrue(mc.player.getInventory().getItem(3).isEmpty());
        assertEquals(1, mc.player.getInventory().getItem(7).getCount());

        mc.player.getInventory().setItem(8, new ItemStack(SilentLegacyItems.BULLET.get(), 16));
        // With 5 loaded only 2 more fit under the limit of 7, though 4 are asked for and 17 are in
        // the inventory.
        assertEquals(2, Magazine.addBullets(magazine, mc.player, 4));
        // A full magazine takes nothing.
        assertEquals(0, Magazine.addBullets(magazine, mc.player, 4));
        assertEquals(7, Magazine.getBulletCount(magazine));
    }

    @Test
    void serverReloadEjectsTheCurrentMagazineBeforeLoadingTheFirstWithAmmo() {
        ItemStack gun = new ItemStack(SilentLegacyItems.DAYBREAK_45.get());
        // The gun already holds a magazine with 2 bullets, and it must be ejected.
        Gun.setLoadedMagazine(gun, magazineWith(2));
        mc.player.getInventory().setItem(0, gun);
        // The empty magazine in slot 1 is passed over, and slot 2 with 6 bullets is the first with
        // ammo.
        mc.player.getInventory().setItem(1, magazineWith(0));
        mc.player.getInventory().setItem(2, magazineWith(6));
        GunNetworkHandler.sendToServer(new GunReloadPacket());
        // The server handles the packet on this tick, and the printed output is kept for the sound
        // check.
        String out = run("tick");
        assertEquals(6, Magazine.getBulletCount(Gun.getLoadedMagazine(gun)));
        assertEquals(0, Magazine.getBulletCount(mc.player.getInventory().getItem(1)));
        assertTrue(mc.player.getInventory().getItem(2).isEmpty());
        // The ejected magazine lands in slot 3, not slot 2, because slot 2 was still occupied when
        // it was ejected: ejection happens before the load empties that slot.
        assertEquals(2, Magazine.getBulletCount(mc.player.getInventory().getItem(3)));
        assertTrue(out.contains("sound silentlegacy:45_mag_reload\n"), out);
    }
}
