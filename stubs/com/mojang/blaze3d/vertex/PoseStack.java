// Stand-in for Blaze3D's PoseStack: here only the translation a renderer applies.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public double x;
    public double y;
    public double z;

    public void translate(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }
}
