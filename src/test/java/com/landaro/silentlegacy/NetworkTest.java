/*
 * Checks the client-to-server payload registrations and how the server applies a
 * MagazineUpdatePacket to the held magazine. Each case puts a magazine in hotbar slot 0 and
 * bullets in slot 5, sends a requested count, then runs a tick, because the packet changes nothing
 * until that tick. It then reads the magazine's count and what is left in slot 5.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.network.GunNetworkHandler;
import com.landaro.silentlegacy.armory.network.MagazineUpdatePacket;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** The three payloads reach the server through their codecs; the magazine update's rules. */
class NetworkTest extends GameTest {
    private static ItemStack holdMagazineWith(int loaded, int bulletsInInventory) {
        ItemStack magazine = magazineWith(loaded);
        mc.player.getInventory().setItem(0, magazine);
        if (bulletsInInventory > 0) {
            // With zero bullets, slot 5 is left untouched, so any earlier stock stays in place.
            mc.player.getInventory().setItem(5, new ItemStack(SilentLegacyItems.BULLET.get(), bulletsInInventory));
        }
        return magazine;
    }

    private static int bulletsLeft() {
        return mc.player.getInventory().getItem(5).getCount();
    }

    @Test
    void payloadsAreRegisteredToTheServerAndHandledOnItsTick() {
        // The keys are compared as a list, so the three payloads must be registered in exactly
        // this order.
        assertEquals(List.of("gun_fire", "magazine_update", "gun_reload"), PayloadRegistrar.TO_SERVER.keySet().stream().map(ResourceLocation::path).toList());
        PayloadRegistrar.TO_SERVER.values().forEach(registration -> assertEquals("1.0.0", registration.version()));

        ItemStack magazine = holdMagazineWith(0, 10);
        GunNetworkHandler.sendToServer(new MagazineUpdatePacket(3));
        assertEquals(0, Magazine.getBulletCount(magazine));
        run("tick");
        assertEquals(3, Magazine.getBulletCount(magazine));
        assertEquals(7, bulletsLeft());
    }

    @Test
    void magazineUpdateNeverUnloadsCapsAtSevenAndTakesOnlyWhatThereIs() {
        ItemStack magazine = holdMagazineWith(3, 10);
        GunNetworkHandler.sendToServer(new MagazineUpdatePacket(1));
        run("tick");
        assertEquals(3, Magazine.getBulletCount(magazine));
        assertEquals(10, bulletsLeft());

        // A request of 300 is capped at seven: 7 - 3 = 4 bullets are taken, which leaves 10 - 4 =
        // 6.
        GunNetworkHandler.sendToServer(new MagazineUpdatePacket(300));
        run("tick");
        assertEquals(7, Magazine.getBulletCount(magazine));
        assertEquals(6, bulletsLeft());

        // A fresh magazine holding 3 gets one bullet in stock. Reaching the requested 5 needs 2
        // more, but only 1 exists, so the magazine ends at 4 and slot 5 at 0.
        magazine = holdMagazineWith(3, 1);
        GunNetworkHandler.sendToServer(new MagazineUpdatePacket(5));
        run("tick");
        assertEquals(4, Magazine.getBulletCount(magazine));
        assertEquals(0, bulletsLeft());
    }
}
