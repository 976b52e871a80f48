/*
 * Entry point that the mod loader builds with the mod event bus, which it hands in turn to the
 * block, item, entity, creative tab and sound registries so each can attach its registration to
 * that bus.
 */
package com.landaro.silentlegacy;

import com.landaro.silentlegacy.registry.SilentLegacyBlocks;
import com.landaro.silentlegacy.registry.SilentLegacyCreativeTab;
import com.landaro.silentlegacy.registry.SilentLegacyEntities;
import com.landaro.silentlegacy.registry.SilentLegacyItems;
import com.landaro.silentlegacy.registry.SilentLegacySounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(SilentLegacyMod.MODID)
public class SilentLegacyMod {
    public static final String MODID = "silentlegacy";

    /**
     * The loader passes the mod's own event bus here, and every registry's init receives that same
     * bus.
     */
    public SilentLegacyMod(IEventBus modEventBus) {
        SilentLegacyBlocks.init(modEventBus);
        SilentLegacyItems.init(modEventBus);
        SilentLegacyEntities.init(modEventBus);
        SilentLegacyCreativeTab.init(modEventBus);
        SilentLegacySounds.init(modEventBus);
    }
}
