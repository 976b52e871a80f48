// Stand-in for Minecraft's PlayerModel: the parts of the player model that are posed and hidden.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Parts here are bare new ModelParts; the game takes them from a baked model root.
 */
public class PlayerModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart();
    public final ModelPart hat = new ModelPart();
    public final ModelPart body = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightLeg = new ModelPart();
    public final ModelPart leftLeg = new ModelPart();
    public final ModelPart jacket = new ModelPart();
    public final ModelPart rightSleeve = new ModelPart();
    public final ModelPart leftSleeve = new ModelPart();
    public final ModelPart rightPants = new ModelPart();
    public final ModelPart leftPants = new ModelPart();
}
