/*
 * Makes the camera always report itself as detached, so the local player's own body is rendered in
 * first person.
 */
package com.landaro.silentlegacy.mixin;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public class BodyMixin {
    @Inject(method = "isDetached", at = @At("HEAD"), cancellable = true)
    private void makePlayerBodyVisible(CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable callback cancels the original method.
        cir.setReturnValue(true); 
    }

}
