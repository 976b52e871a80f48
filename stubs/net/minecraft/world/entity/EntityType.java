// Stand-in for Minecraft's EntityType: the mod registers no entity types.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
