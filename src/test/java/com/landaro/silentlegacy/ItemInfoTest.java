/*
 * Checks the hover text of the gun and the magazine, and the magazine's item bar. tooltip calls
 * appendHoverText with an empty context and the normal flag, requires exactly one line, and
 * returns that line.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** Tooltips of the gun and the magazine, and the magazine's bar. */
class ItemInfoTest extends GameTest {
    private static Component tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Calling the item directly collects only the mod's line, without the item name or other
        // lines the game adds.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    @Test
    void gunTooltipShowsLoadedCountOrNoMagazine() {
        ItemStack gun = new ItemStack(SilentLegacyItems.DAYBREAK_45.get());
        assertEquals("No magazine loaded", tooltip(gun).getString());
        Gun.setLoadedMagazine(gun, magazineWith(5));
        assertEquals("Loaded: 5/7 bullets", tooltip(gun).getString());
        // The line is green while bullets are loaded and red at 0.
        assertEquals(ChatFormatting.GREEN, tooltip(gun).getFormatting());
        Gun.setLoadedMagazine(gun, magazineWith(0));
        assertEquals("Loaded: 0/7 bullets", tooltip(gun).getString());
        assertEquals(ChatFormatting.RED, tooltip(gun).getFormatting());
    }

    @Test
    void magazineTooltipAndBarFollowTheBulletCount() {
        mc.player.getInventory().setItem(0, magazineWith(3));
        // The client's status command prints the tooltip of the magazine in the selected slot.
        assertEquals(true, run("status").contains("tooltip: Bullets: 3/7"));

        Magazine item = SilentLegacyItems.MAGAZINE.get();
        // Each row holds a bullet count, the expected bar width and the expected colour. Widths
        // scale 7 bullets to 13, so 3 bullets gives 3 × 13 / 7 ≈ 5.57, which rounds to 6. The
        // colour is red when empty, yellow when partly loaded and green when full.
        int[][] widthAndColour = { { 0, 0, 0xFF0000 }, { 3, 6, 0xFFFF00 }, { 7, 13, 0x00FF00 } };
        for (int[] expected : widthAndColour) {
            ItemStack magazine = magazineWith(expected[0]);
            // Everything up to the last space is stripped, leaving only the "n/7" count.
            assertEquals(expected[0] + "/7", tooltip(magazine).getString().replaceAll(".* ", ""));
            // The bar shows at every count, including empty and full.
            assertEquals(true, item.isBarVisible(magazine));
            assertEquals(expected[1], item.getBarWidth(magazine));
            assertEquals(expected[2], item.getBarColor(magazine));
        }
    }
}
