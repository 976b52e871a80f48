/*
 * Holds the deferred block register for the silentlegacy namespace; init must be given the mod
 * event bus so its entries are registered during loading.
 */
package com.landaro.silentlegacy.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SilentLegacyBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "silentlegacy");

    public static void init(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
