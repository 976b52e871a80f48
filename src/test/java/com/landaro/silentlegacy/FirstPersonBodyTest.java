/*
 * Checks the first-person body mixins without a Mixin weaver. It reads the mixin config and the
 * reference to it in mods.toml from the classpath, then calls each handler by reflection with the
 * arguments its target would pass. renderShift sets the body yaw, runs the position handler on a
 * fresh PoseStack and returns it so the translation can be read. Vanilla F5 cycles three
 * perspectives, so the test presses it twice more at the end to get back to first person.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.landaro.silentlegacy.mixin.BodyMixin;
import com.landaro.silentlegacy.mixin.BodyPositionMixin;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mixins are listed in the config mods.toml names. No Mixin launcher weaves them here, so
 * their handlers are called as the woven targets would call them.
 */
class FirstPersonBodyTest extends GameTest {
    /**
     * Returns the first declared method with the given name, whatever its parameters, so handler
     * names must be unique within a mixin class. setAccessible lets private handlers be called,
     * and NoSuchMethodException is thrown when no method matches.
     */
    private static Object call(Object mixin, String name, Object... args) throws Exception {
        for (Method method : mixin.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                // The args must match the handler's parameters in type and order, or invoke
                // throws.
                return method.invoke(mixin, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static PoseStack renderShift(float bodyYaw) throws Exception {
        PoseStack pose = new PoseStack();
        // Current and previous body yaw are both set, so any interpolation between them yields the
        // same yaw.
        mc.player.yBodyRot = bodyYaw;
        mc.player.yBodyRotO = bodyYaw;
        // The arguments are in the order the render target passes them, and the CallbackInfo is
        // built as not cancellable.
        call(new BodyPositionMixin(), "adjustFirstPersonPlayerPosition", mc.player, 0.0f, 1.0f, pose, (MultiBufferSource) null, 0, new CallbackInfo("render", false));
        return pose;
    }

    @Test
    void configListsTheMixinsAndModsTomlNamesIt() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        String toml = new String(loader.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        // This matches exact text including the newline, so reformatting the toml breaks the
        // check.
        assertTrue(toml.contains("[[mixins]]\nconfig=\"silentlegacy.mixins.json\""));
        var config = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("silentlegacy.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String pkg = config.get("package").getAsString();
        List<String> mixins = config.getAsJsonArray("client").asList().stream().map(e -> e.getAsString()).toList();
        // The check requires exactly these three client mixins, in this order.
        assertEquals(List.of("BodyMixin", "BodyPositionMixin", "BodyVisibilityMixin"), mixins);
        for (String mixin : mixins) {
            // Class.forName throws ClassNotFoundException if a listed name has no class in the
            // configured package.
            Class.forName(pkg + "." + mixin);
        }
    }

    @Test
    void cameraIsDetachedModelShiftsBackAndHandIsHiddenInFirstPersonOnly() throws Exception {
        // This is a cancellable callback whose return value starts as false.
        CallbackInfoReturnable<Boolean> detached = new CallbackInfoReturnable<>("isDetached", true, false);
        call(new BodyMixin(), "makePlayerBodyVisible", detached);
        // The handler makes isDetached report true, so the body is rendered in first person.
        assertTrue(detached.getReturnValue());

        // At yaw 0 the model moves 0.25 back along -z, and at yaw 90 the same shift lands on +x,
        // so the shift follows the body's facing.
        assertEquals(-0.25, renderShift(0.0f).z, 1e-6);
        assertEquals(0.25, renderShift(90.0f).x, 1e-6);
        // post returns the event, and a cancelled RenderHandEvent means the vanilla first-person
        // hand is not drawn.
        assertTrue(NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled());

        run("key F5");
        // In third person there is no shift, and the hand event goes through.
        assertEquals(0.0, renderShift(0.0f).z);
        assertFalse(NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled());
        // Two more presses complete the cycle back to first person.
        run("key F5", "key F5");
    }
}
