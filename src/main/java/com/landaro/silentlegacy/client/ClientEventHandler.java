package com.landaro.silentlegacy.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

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
    public static void onRenderHand(RenderHandEvent event) {
        // Don't render hand in first-person
        Minecraft mc = Minecraft.getInstance();
        // Only first person hides the hand; third-person views are left alone.
        if (mc.options.getCameraType().isFirstPerson()) {
            event.setCanceled(true);
        }
    }
}
