// Stand-in for Minecraft's PlayerRenderer: a mixin target only; no renderer runs here.
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
