/*
 * Declares the mod's items in a deferred register under silentlegacy: a gun, a bullet and a
 * magazine. Each supplier builds its item only when registration fires, so none may be read until
 * init has attached ITEMS to the mod event bus and registration has run.
 */
package com.landaro.silentlegacy.registry;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SilentLegacyItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "silentlegacy");

    /**
     * The five numbers go to Gun's constructor in this order; the gun, like the magazine, stacks
     * to one.
     */
    public static final Supplier<Gun> DAYBREAK_45 = ITEMS.register("daybreak_45",
            () -> new Gun(
                    new Item.Properties().stacksTo(1),
                    8.0f, 
                    40.0f, 
                    10,    
                    0.9f, 
                    0.7f   
            )
    );

    public static final Supplier<Item> BULLET = ITEMS.register("45_bullet",
            () -> new Item(new Item.Properties().stacksTo(16))
    );

    public static final Supplier<Magazine> MAGAZINE = ITEMS.register("45_magazine",
            () -> new Magazine(new Item.Properties().stacksTo(1))
    );

    public static void init(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
