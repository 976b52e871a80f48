/*
 * Registers one creative tab whose title comes from a translation key, whose icon is the
 * DAYBREAK_45 item, and which lists the gun, bullet and magazine. The builder and the item lookups
 * sit inside lambdas, so they run only after the items have been registered.
 */
package com.landaro.silentlegacy.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SilentLegacyCreativeTab {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "silentlegacy");

    public static final Supplier<CreativeModeTab> SILENT_LEGACY_TAB = CREATIVE_MODE_TABS.register("silent_legacy_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.silentlegacy.silent_legacy_tab"))
                    .icon(() -> new ItemStack(SilentLegacyItems.DAYBREAK_45.get()))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Items appear in this order, and a new item must be added here to show up
                        // in the tab.
                        output.accept(SilentLegacyItems.DAYBREAK_45.get());
                        output.accept(SilentLegacyItems.BULLET.get());
                        output.accept(SilentLegacyItems.MAGAZINE.get());
                    })
                    .build()
    );

    /**
     * Without this call on the mod event bus, the tab is never registered.
     */
    public static void init(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
