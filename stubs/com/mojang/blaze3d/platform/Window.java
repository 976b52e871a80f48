// Stand-in for Blaze3D's Window: a 1920 x 1080 window at GUI scale 2, and the shift key's state.
package com.mojang.blaze3d.platform;

public class Window {
    public boolean shiftDown;

    public int getGuiScaledWidth() {
        return 960;
    }

    public int getGuiScaledHeight() {
        return 540;
    }
}
