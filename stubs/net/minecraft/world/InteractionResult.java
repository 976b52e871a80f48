// Stand-in for Minecraft's InteractionResult: PASS lets the interaction go on to other handlers.
package net.minecraft.world;

public enum InteractionResult {
    PASS
}
