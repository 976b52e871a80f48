/*
 * Registers three variable-range sound events under silentlegacy, so how far each one carries
 * scales with the volume it is played at. Each registry name equals its event's location path, and
 * the sound definitions must use these same names for the events to play.
 */
package com.landaro.silentlegacy.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SilentLegacySounds {

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "silentlegacy");

    public static final Supplier<SoundEvent> GUN_SHOT = SOUNDS.register("45_gun_shot",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("silentlegacy", "45_gun_shot")));

    public static final Supplier<SoundEvent> GUN_RELOAD = SOUNDS.register("45_gun_reload",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("silentlegacy", "45_gun_reload")));

    public static final Supplier<SoundEvent> MAGAZINE_RELOAD = SOUNDS.register("45_mag_reload",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("silentlegacy", "45_mag_reload")));

    /**
     * The three suppliers resolve only after this register has been attached to the mod event bus.
     */
    public static void init(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
