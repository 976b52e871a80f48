/*
 * Runs after vanilla posing of each player model. For the local player in first person, it hides
 * the whole model while swimming, or otherwise just the head and hat layer. Then, for any client
 * player, it passes the model, the player and the tick age to AnimationManager.applyAllAnimations.
 * Because it runs at the tail of setupAnim, its changes override what vanilla set this frame.
 */
package com.landaro.silentlegacy.mixin;

import com.landaro.silentlegacy.armory.mechanic.AnimationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class BodyVisibilityMixin {

    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void adjustFirstPersonView(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        PlayerModel<?> playerModel = (PlayerModel<?>) (Object) this;
        Minecraft minecraft = Minecraft.getInstance();

        boolean isLocalPlayerFirstPerson = entity instanceof Player && entity == minecraft.player && minecraft.options.getCameraType().isFirstPerson();

        if (isLocalPlayerFirstPerson) {
            Player player = (Player) entity;

            // isVisuallySwimming covers the swimming pose even when isSwimming is false, so either
            // one hides the model.
            boolean isSwimming = player.isSwimming() || player.isVisuallySwimming();

            if (isSwimming) {
                setAllPartsVisibility(playerModel, false);
            } else {
                // Hiding only the head and hat keeps them out of the camera's view, while the
                // torso, arms and legs are still drawn.
                playerModel.head.visible = false;
                playerModel.hat.visible = false;
            }
        }
        // Otherwise the flags stay as the renderer set them before setupAnim, from the skin
        // settings and the game mode.

        if (entity instanceof AbstractClientPlayer clientPlayer) {
            // Applies to every client player, not just the local one, and comes after the
            // visibility changes above.
            AnimationManager.applyAllAnimations(playerModel, clientPlayer, ageInTicks);
        }
    }

    /**
     * Sets all twelve parts, each base part and its outer layer, to one flag.
     */
    private void setAllPartsVisibility(PlayerModel<?> model, boolean visible) {
        model.head.visible = visible;
        model.hat.visible = visible;
        model.body.visible = visible;
        model.rightArm.visible = visible;
        model.leftArm.visible = visible;
        model.rightLeg.visible = visible;
        model.leftLeg.visible = visible;
        model.jacket.visible = visible;
        model.rightSleeve.visible = visible;
        model.leftSleeve.visible = visible;
        model.rightPants.visible = visible;
        model.leftPants.visible = visible;
    }
}
