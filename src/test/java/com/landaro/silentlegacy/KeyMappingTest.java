/*
 * Checks the two key mappings the mod registers, R for reload and K for skills, with their names
 * and category resolved through the lang file. They are compared with mc.options.keyMappings as a
 * list, so the order and the absence of any other mapping are part of the check.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.client.SilentLegacyKeybinds;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** R reloads and K opens skills, registered under the mod's category with names from the lang file. */
class KeyMappingTest extends GameTest {
    @Test
    void reloadAndSkillsKeysAreRegisteredWithTranslatedNames() {
        assertEquals(List.of(SilentLegacyKeybinds.RELOAD_KEY, SilentLegacyKeybinds.SKILLS_KEY), mc.options.keyMappings);
        // matches takes a GLFW key code and a scan code, here 0.
        assertTrue(SilentLegacyKeybinds.RELOAD_KEY.matches(GLFW.GLFW_KEY_R, 0));
        assertTrue(SilentLegacyKeybinds.SKILLS_KEY.matches(GLFW.GLFW_KEY_K, 0));
        // Translating each mapping's name through the lang file must give these display names, in
        // order.
        assertEquals(List.of("Reload", "Skills"), mc.options.keyMappings.stream().map(m -> Component.translatable(m.getName()).getString()).toList());
        for (KeyMapping mapping : mc.options.keyMappings) {
            assertEquals("Silent Legacy", Component.translatable(mapping.getCategory()).getString());
        }
    }
}
