package com.landaro.silentlegacy.client;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.mechanic.GunAim;
import com.landaro.silentlegacy.armory.mechanic.GunRecoil;
import com.landaro.silentlegacy.armory.network.GunFirePacket;
import com.landaro.silentlegacy.armory.network.GunNetworkHandler;
import com.landaro.silentlegacy.client.gui.SkillsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientEventHandler {
    
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        // Replace vanilla inventory with our custom one
        if (event.getScreen() instanceof InventoryScreen && !(event.getScreen() instanceof Inventory)) {
            Minecraft mc = Minecraft.getInstance();
            // Skips the swap while the player is absent or in creative (instabuild), so those
            // cases keep the vanilla screen.
            if (mc.player != null && !mc.player.getAbilities().instabuild) {
                // Creative mode keeps the vanilla inventory
                event.setNewScreen(new Inventory(mc.player));
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // A fresh press of the skills key with no screen open opens the skill tree
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.screen == null && event.getAction() == GLFW.GLFW_PRESS
                && SilentLegacyKeybinds.SKILLS_KEY.matches(event.getKey(), event.getScanCode())) {
            mc.setScreen(new SkillsScreen());
        }
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        // Attacking with a gun in the main hand fires it instead of swinging or breaking blocks
        Minecraft mc = Minecraft.getInstance();
        if (event.isAttack() && mc.player != null
                && mc.player.getItemInHand(InteractionHand.MAIN_HAND).getItem() instanceof Gun gun) {
            event.setCanceled(true);
            // The server spends the bullet and traces the shot; the client only kicks the camera and arm
            if (!mc.player.getCooldowns().isOnCooldown(gun) && gun.hasAmmo(mc.player)) {
                GunNetworkHandler.sendToServer(new GunFirePacket());
                GunRecoil.triggerRecoil();
                GunAim.triggerArmRecoil(mc.player);
                mc.player.getCooldowns().addCooldown(gun, gun.getCooldownTicks());
            }
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Don't render hand in first-person
        Minecraft mc = Minecraft.getInstance();
        // Only first person hides the hand; third-person views are left alone.
        if (mc.options.getCameraType().isFirstPerson()) {
            event.setCanceled(true);
        }
    }
}
