/*
 * Shifts the local player's model a quarter block back along their body facing, in first person
 * only, so the body sits behind the viewpoint.
 */
package com.landaro.silentlegacy.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public class BodyPositionMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void adjustFirstPersonPlayerPosition(AbstractClientPlayer player, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        Minecraft minecraft = Minecraft.getInstance();
        boolean isLocalPlayerFirstPerson = player == minecraft.player && minecraft.options.getCameraType().isFirstPerson();

        if (isLocalPlayerFirstPerson) {
            float previousBodyYaw = player.yBodyRotO;
            float currentBodyYaw = player.yBodyRot;

            // Blends last tick's and this tick's body yaw by the frame fraction, so the offset
            // turns smoothly; a fraction of 0.5 between 80 and 90 gives 85.
            float smoothBodyYaw = Mth.lerp(partialTicks, previousBodyYaw, currentBodyYaw);

            double radians = Math.toRadians(smoothBodyYaw);
            // Minecraft's forward vector for a yaw is (-sin, cos), so (sin, -cos) times 0.25
            // points behind the body; a yaw of 0 gives (0, -0.25).
            double backwardX = Math.sin(radians) * 0.25;
            double backwardZ = -Math.cos(radians) * 0.25;

            // This runs before the renderer's own rotations, so the shift follows world axes.
            poseStack.translate(backwardX, 0, backwardZ);
        }
    }
}
