/*
 * Checks the mod's creative tab: its title is resolved through the lang file, its icon is the gun,
 * and buildContents lists gun, bullet and magazine in that order.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.landaro.silentlegacy.registry.SilentLegacyCreativeTab;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The creative tab's title comes from the lang file, its icon is the gun, its items keep their order. */
class CreativeTabTest extends GameTest {
    @Test
    void tabShowsTranslatedTitleGunIconAndItemsInOrder() {
        CreativeModeTab tab = SilentLegacyCreativeTab.SILENT_LEGACY_TAB.get();
        // The expected text is the lang file's value, not the translation key.
        assertEquals("Silent Legacy", tab.getDisplayName().getString());
        assertSame(SilentLegacyItems.DAYBREAK_45.get(), tab.getIconItem().getItem());
        // Comparing as lists also checks the order and that the tab holds nothing else.
        assertEquals(List.of(SilentLegacyItems.DAYBREAK_45.get(), SilentLegacyItems.BULLET.get(), SilentLegacyItems.MAGAZINE.get()),
                tab.buildContents().stream().map(ItemStack::getItem).toList());
    }
}
