// Stand-in for Minecraft's ModelPart: a model part's rotation in radians and its visibility.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;

    public void copyFrom(ModelPart other) {
        this.xRot = other.xRot;
        this.yRot = other.yRot;
        this.zRot = other.zRot;
    }
}
