/*
 * Subscribes a client-only handler to the mod bus for the client setup event; its body is empty,
 * so the event causes no work.
 */
package com.landaro.silentlegacy.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetupHandler {

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
    }
}
