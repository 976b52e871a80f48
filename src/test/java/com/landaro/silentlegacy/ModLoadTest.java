/*
 * Checks that loading the mod fills the registries: three items in a set order with their stack
 * sizes, three sound events, and the creative tab, all in the silentlegacy namespace.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** The host loads the mod, and the registry events fill the registries. */
class ModLoadTest extends GameTest {
    /**
     * Every id checked here is built in the mod's namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("silentlegacy", path);
    }

    @Test
    void registersItemsSoundsAndTab() {
        Registry<Item> items = Registry.get(Registries.ITEM);
        // List.copyOf keeps the registry's iteration order, so the order of registration is part
        // of the check.
        assertEquals(List.of(id("daybreak_45"), id("45_bullet"), id("45_magazine")), List.copyOf(items.entries().keySet()));
        // The gun and the magazine stack to 1, and bullets stack to 16.
        assertEquals(1, items.get(id("daybreak_45")).getDefaultMaxStackSize());
        assertEquals(16, items.get(id("45_bullet")).getDefaultMaxStackSize());
        assertEquals(1, items.get(id("45_magazine")).getDefaultMaxStackSize());
        assertEquals(List.of(id("45_gun_shot"), id("45_gun_reload"), id("45_mag_reload")),
                List.copyOf(Registry.get(Registries.SOUND_EVENT).entries().keySet()));
        // Only the presence of the tab is checked here.
        assertNotNull(Registry.get(Registries.CREATIVE_MODE_TAB).get(id("silent_legacy_tab")));
    }
}
