/*
 * Declares the reload and skills key mappings in a shared category and registers both when the
 * key-mapping registration event fires on the mod bus. ClientEventHandler matches SKILLS_KEY
 * against raw key presses to open the skill tree.
 */
package com.landaro.silentlegacy.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Keybind registration for silentLegacy mod.
 */
@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SilentLegacyKeybinds {
    
    public static final String CATEGORY = "key.categories.silentlegacy";
    
    // Keybinds
    public static final KeyMapping RELOAD_KEY = new KeyMapping(
            "key.silentlegacy.reload",
            GLFW.GLFW_KEY_R,
            CATEGORY
    );
    
    public static final KeyMapping SKILLS_KEY = new KeyMapping(
            "key.silentlegacy.skills",
            GLFW.GLFW_KEY_K,
            CATEGORY
    );
    
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registration lists each mapping in the controls menu, where players can rebind it.
        event.register(RELOAD_KEY);
        event.register(SKILLS_KEY);
    }
}
