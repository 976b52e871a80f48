// Stand-in for Blaze3D's RenderSystem: GuiGraphics always blends here, so these set nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
