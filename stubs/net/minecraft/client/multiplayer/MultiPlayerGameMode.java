// Stand-in for Minecraft's MultiPlayerGameMode: menu clicks go straight to the player's menu, as on the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        player.inventoryMenu.clicked(slotId, button, type, player);
    }
}
