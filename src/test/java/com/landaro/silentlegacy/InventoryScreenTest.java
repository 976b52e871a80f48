/*
 * Checks the custom inventory screen. E opens it in survival only, while creative gets the vanilla
 * screen. Left clicks pick up, swap and place stacks through the inventory menu's carried stack,
 * and Q drops from the hovered slot. over turns a column and a row's y into a mouse command inside
 * that slot, and slots reads the player's inventory so results are checked on the backing slots.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.client.Inventory;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * E opens the custom inventory in survival. At GUI scale 0.5 the hotbar row is at y 515 and
 * the three main rows at y 451, 470 and 489, columns from x 395, 19 px apart.
 */
class InventoryScreenTest extends GameTest {
    /**
     * Adding 5 to both x (395 + 5 = 400) and y puts the pointer inside the slot; for example,
     * column 1 of the first main row gives "mouse 419 456".
     */
    private static String over(int column, int y) {
        return "mouse " + (400 + column * 19) + " " + (y + 5);
    }

    /**
     * The name is fully qualified because Inventory in this file is the mod's screen class.
     */
    private static net.minecraft.world.entity.player.Inventory slots() {
        return mc.player.getInventory();
    }

    @Test
    void survivalGetsTheCustomScreenAndCreativeKeepsVanilla() {
        run("gamemode creative", "key E");
        // Comparing the exact class rules out the mod's screen in creative.
        assertSame(InventoryScreen.class, mc.screen.getClass());
        // The first E closes the vanilla screen, and in survival the next E opens the mod's
        // screen.
        run("key E", "gamemode survival", "key E");
        assertInstanceOf(Inventory.class, mc.screen);
        run("key E");
        assertNull(mc.screen);
    }

    @Test
    void clicksMoveStacksBetweenHotbarAndMainSlots() {
        ItemStack bullets = new ItemStack(SilentLegacyItems.BULLET.get(), 5);
        ItemStack magazine = new ItemStack(SilentLegacyItems.MAGAZINE.get());
        slots().setItem(0, bullets);
        slots().setItem(10, magazine);
        run("key E", over(0, 515), "click left");
        // The carried stack is the same object, so the click moves the stack without copying it.
        assertSame(bullets, mc.player.inventoryMenu.getCarried());
        assertTrue(slots().getItem(0).isEmpty());

        // Main slot 10 is column 1 of the first main row (main slots start at 9), and clicking it
        // while carrying the bullets swaps them with the magazine.
        run(over(1, 451), "click left");
        assertSame(bullets, slots().getItem(10));
        assertSame(magazine, mc.player.inventoryMenu.getCarried());

        // The magazine is put down in hotbar slot 8, then the empty slot 27 (third main row,
        // column 0) is clicked with nothing carried, which leaves it empty.
        run(over(8, 515), "click left", over(0, 489), "click left");
        assertSame(magazine, slots().getItem(8));
        assertTrue(mc.player.inventoryMenu.getCarried().isEmpty());
        assertTrue(slots().getItem(27).isEmpty());
    }

    @Test
    void dropKeyThrowsOneOrTheStackAndClosingDropsTheCarriedStack() {
        slots().setItem(3, new ItemStack(SilentLegacyItems.BULLET.get(), 5));
        slots().setItem(9, new ItemStack(SilentLegacyItems.BULLET.get(), 4));
        // Q over hotbar slot 3 drops one of its 5 bullets.
        String out = run("key E", over(3, 515), "key Q");
        assertEquals(4, slots().getItem(3).getCount());
        assertTrue(out.contains("dropped 1 x silentlegacy:45_bullet"), out);
        // Shift+Q drops the remaining 4 at once.
        run("key shift+Q");
        assertTrue(slots().getItem(3).isEmpty());

        // x 390 lies left of column 0, which starts at 395, so with nothing carried this click
        // changes nothing.
        run("mouse 390 456", "click left");
        assertTrue(mc.player.inventoryMenu.getCarried().isEmpty());
        // This picks up the 4 bullets from slot 9, column 0 of the first main row.
        run(over(0, 451), "click left");
        // Closing the screen while carrying a stack drops it into the world rather than putting it
        // back in slot 9.
        out = run("key ESCAPE");
        assertNull(mc.screen);
        assertTrue(mc.player.inventoryMenu.getCarried().isEmpty());
        assertTrue(out.contains("dropped 4 x silentlegacy:45_bullet"), out);
        assertTrue(slots().getItem(9).isEmpty());
    }
}
