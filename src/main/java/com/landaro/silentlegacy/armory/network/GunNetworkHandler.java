/*
 * Registers the mod's three client-to-server payloads, for firing, loading a magazine and
 * reloading a gun, when NeoForge collects payload handlers on the mod bus. Each one gets its type,
 * its codec and its static handle method. The typed sendToServer overloads let client code send
 * each packet through PacketDistributor.
 */
package com.landaro.silentlegacy.armory.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.MOD)
public class GunNetworkHandler {
    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string between client and server during connection to
        // check that both sides agree on these payloads.
        PayloadRegistrar registrar = event.registrar("1.0.0");

        // Выстрел
        registrar.playToServer(
                GunFirePacket.TYPE,
                GunFirePacket.STREAM_CODEC,
                GunFirePacket::handle
        );

        // Обновление магазина (загрузка патронов)
        registrar.playToServer(
                MagazineUpdatePacket.TYPE,
                MagazineUpdatePacket.STREAM_CODEC,
                MagazineUpdatePacket::handle
        );

        // Перезарядка оружия
        registrar.playToServer(
                GunReloadPacket.TYPE,
                GunReloadPacket.STREAM_CODEC,
                GunReloadPacket::handle
        );
    }

    /**
     * One overload per packet type, so only the three registered payloads can be sent through this
     * class.
     */
    public static void sendToServer(GunFirePacket packet) {
        PacketDistributor.sendToServer(packet);
    }

    public static void sendToServer(MagazineUpdatePacket packet) {
        PacketDistributor.sendToServer(packet);
    }

    public static void sendToServer(GunReloadPacket packet) {
        PacketDistributor.sendToServer(packet);
    }
}
