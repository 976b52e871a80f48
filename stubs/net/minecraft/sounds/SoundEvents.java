// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("ui.button.click"));
}
