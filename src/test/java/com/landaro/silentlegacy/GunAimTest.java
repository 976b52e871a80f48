/*
 * Checks that holding right click with the gun raises the right arm to the view pitch after the
 * model's own animation. It also checks that neither another player nor a reloading player counts
 * as aiming. Poses are read from poseAfterFrames, which animates frame by frame and keeps only the
 * last model.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.landaro.silentlegacy.armory.mechanic.AnimationManager;
import com.landaro.silentlegacy.armory.mechanic.GunAim;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.UUID;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Holding right click with the gun raises the right arm toward the look direction, after setupAnim. */
class GunAimTest extends GameTest {
    /**
     * Each frame calls applyAllAnimations on a new model with i as the time value and returns the
     * model from the last call. With frames at 0, the initial model is returned untouched.
     */
    private static PlayerModel<?> poseAfterFrames(int frames) {
        PlayerModel<?> model = new PlayerModel<>();
        for (int i = 0; i < frames; i++) {
            model = new PlayerModel<>();
            AnimationManager.applyAllAnimations(model, mc.player, i);
        }
        return model;
    }

    @Test
    void rightArmFollowsThePitchWhileAimingAndNotWhileReloading() {
        mc.player.getInventory().setItem(0, new ItemStack(SilentLegacyItems.DAYBREAK_45.get()));
        run("look 0 -30", "hold right");
        PlayerModel<?> model = poseAfterFrames(80);
        // A pitch of -30° is about -0.5236 rad, and subtracting 1.5708 (π/2) gives about -2.094,
        // which points the arm along the view.
        assertEquals(-30.0f * (float) Math.PI / 180.0f - 1.5708f, model.rightArm.xRot, 0.01f);
        // The sleeve takes exactly the arm's angle.
        assertEquals(model.rightArm.xRot, model.rightSleeve.xRot);
        assertEquals(0.0f, model.leftArm.xRot);
        AbstractClientPlayer other = new AbstractClientPlayer(mc.level, UUID.randomUUID(), new Inventory()) {
        };
        other.getInventory().setItem(0, new ItemStack(SilentLegacyItems.DAYBREAK_45.get()));
        // Another client player holding the gun is not aiming; the held right button belongs to
        // the local player only.
        assertFalse(GunAim.isPlayerAiming(other));

        run("release right");
        // Once the button is released, the arm is back at rest within 80 frames.
        assertEquals(0.0f, poseAfterFrames(80).rightArm.xRot, 0.01f);

        mc.player.getInventory().setItem(1, magazineWith(3));
        // R with an unloaded gun and a loaded magazine starts a reload, which ends aiming even
        // though right is still held.
        run("hold right", "key R");
        assertFalse(GunAim.isPlayerAiming(mc.player));
        // Releasing the button keeps the held state from carrying into later steps.
        run("release right");
    }
}
