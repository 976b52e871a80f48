// Stand-in for Minecraft's Camera: the angles the last frame was rendered with.
package net.minecraft.client;

public class Camera {
    private float xRot;
    private float yRot;

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }
}
