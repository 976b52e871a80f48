// Stand-in for Minecraft's InventoryMenu: menu slots 9-35 are the main inventory, 36-44 the hotbar.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu {
    public final int containerId = 0;
    private final Inventory inventory;
    private ItemStack carried = ItemStack.EMPTY;

    public InventoryMenu(Inventory inventory) {
        this.inventory = inventory;
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** Slot -999 is outside the window: a pickup there drops the carried stack. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (slotId == -999) {
            if (type == ClickType.PICKUP && !carried.isEmpty()) {
                player.drop(carried, true);
                carried = ItemStack.EMPTY;
            }
            return;
        }
        // Slots 0-8 reach the hotbar here; in Minecraft they are crafting and armor slots.
        int index = slotId >= 36 ? slotId - 36 : slotId;
        ItemStack slot = inventory.getItem(index);
        if (type == ClickType.THROW && carried.isEmpty() && !slot.isEmpty()) {
            player.drop(slot.split(button == 1 ? slot.getCount() : 1), true);
        } else if (type == ClickType.PICKUP) {
            if (carried.isEmpty()) {
                carried = slot;
                inventory.setItem(index, ItemStack.EMPTY);
            } else if (slot.isEmpty()) {
                inventory.setItem(index, carried);
                carried = ItemStack.EMPTY;
            } else if (ItemStack.isSameItemSameComponents(slot, carried)) {
                int moved = Math.min(carried.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                carried.shrink(moved);
            } else {
                inventory.setItem(index, carried);
                carried = slot;
            }
        }
    }
}
