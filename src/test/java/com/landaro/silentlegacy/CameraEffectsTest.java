/*
 * Checks that the camera's angles for each frame carry the recoil offset and the reload look-down,
 * while the player's own rotation is left alone. Recoil is triggered with the gun in slot 0 and
 * followed over ticks until it has decayed. The look-down is started and stopped directly through
 * the player's UUID.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.mechanic.CameraManager;
import com.landaro.silentlegacy.armory.mechanic.GunRecoil;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Each frame's camera angles carry the recoil offsets and the reload look-down. */
class CameraEffectsTest extends GameTest {
    @Test
    void recoilEasesInThenDecaysToNothing() {
        mc.player.getInventory().setItem(0, new ItemStack(SilentLegacyItems.DAYBREAK_45.get()));
        GunRecoil.triggerRecoil();
        run("mouse 0 0", "mouse 0 0", "mouse 0 0");
        assertEquals(0.0f, mc.camera.getXRot(), "frames with no time between them leave the recoil as it is");
        run("tick");
        float first = mc.camera.getXRot();
        run("tick");
        // Negative pitch looks up in Minecraft, so the second tick has raised the view further
        // than the first.
        assertTrue(first < 0.0f && mc.camera.getXRot() < first, "pitch kicks up over ticks: " + first + ", " + mc.camera.getXRot());
        // The offset lives only on the camera, and the player's pitch stays at 0.
        assertEquals(0.0f, mc.player.getXRot());

        // After 200 ticks the recoil is gone and both camera angles are back at 0.
        run("tick 200");
        assertFalse(GunRecoil.hasActiveRecoil());
        assertEquals(0.0f, mc.camera.getXRot());
        assertEquals(0.0f, mc.camera.getYRot());
    }

    @Test
    void lookDownEasesToSixtyLocksAndClears() {
        UUID id = mc.player.getUUID();
        CameraManager.startReloadLookDown(id);
        run("mouse 0 0");
        // A frame with no tick since the start leaves the pitch at 0.
        assertEquals(0.0f, mc.camera.getXRot());
        run("tick");
        // After one tick the pitch is at 27, which is 45% of the 60 target, and it reaches 60
        // after three ticks in all.
        assertEquals(27.0f, mc.camera.getXRot(), 1e-4f);
        run("tick 2");
        assertEquals(60.0f, mc.camera.getXRot());
        // While the look-down is locked, a look to pitch 10 is overridden and the player's pitch
        // stays at 60.
        run("look 0 10", "mouse 0 0");
        assertEquals(60.0f, mc.player.getXRot());

        CameraManager.stopReloadLookDown(id);
        run("look 0 10", "mouse 0 0");
        // Once stopped, the lock is gone and the look to 10 shows on the camera at once.
        assertEquals(10.0f, mc.camera.getXRot());
        // An update after the stop does not turn the look-down back on.
        CameraManager.updateReloadLookDown(id, true);
        assertFalse(CameraManager.isLookingDown(id));
    }
}
