// Stand-in for Minecraft's Player: inventory, menu, abilities, food and item cooldowns.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final InventoryMenu inventoryMenu;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, UUID uuid, Inventory inventory) {
        super(level, uuid);
        this.inventory = inventory;
        this.inventoryMenu = new InventoryMenu(inventory);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always gives an empty stack here, unlike Minecraft, which returns the
        // off-hand item.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** The action bar line (or chat line) the player is shown. */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    /** Throws the stack into the world in front of the player. */
    public void drop(ItemStack stack, boolean randomly) {
        // Only prints the stack; Minecraft spawns an item entity in the world.
        System.out.println("dropped " + stack.getCount() + " x " + Registry.get(Registries.ITEM).getKey(stack.getItem()));
    }
}
