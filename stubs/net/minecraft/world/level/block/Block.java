// Stand-in for Minecraft's Block: the mod registers no blocks.
package net.minecraft.world.level.block;

public class Block {
}
