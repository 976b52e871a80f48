// Stand-in for Minecraft's ClickType: how a menu slot is clicked.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    THROW,
    CLONE
}
