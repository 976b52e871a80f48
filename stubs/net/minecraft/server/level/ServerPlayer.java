// Stand-in for Minecraft's ServerPlayer: the integrated server's copy of the player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, Inventory inventory) {
        super(level, uuid, inventory);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
