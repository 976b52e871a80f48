/*
 * Replaces the player's inventory view with a screen that draws the 27 main slots in a 9x3 grid
 * above a 9-slot hotbar, all sized from a scale derived from the window. render works out the
 * layout and records the slot under the cursor in hoveredSlot, while getSlotAt repeats the same
 * layout math for clicks, so the two must change together. Clicks and the drop key are sent to the
 * game mode as clicks on the player's inventory menu, with hotbar indices 0-8 mapped to menu slots
 * 36-44. Closing sends a click outside the window so a carried stack is not left on the cursor.
 */
package com.landaro.silentlegacy.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

/**
 * Custom inventory screen that displays the hotbar at bottom and the 27 main inventory slots above it.
 * No player preview.
 */
public class Inventory extends Screen {
    
    // Slot colors
    private static final int HOTBAR_BG = 0x90000000;
    private static final int HIGHLIGHT_COLOR = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    
    private final Player player;
    private final Minecraft minecraft;
    /**
     * Index of the inventory slot under the cursor as of the last rendered frame, or -1 for none;
     * keyPressed reads it so the drop key acts on the hovered slot.
     */
    private int hoveredSlot = -1;
    
    public Inventory(Player player) {
        super(Component.literal("Inventory"));
        this.player = player;
        this.minecraft = Minecraft.getInstance();
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Recomputed by renderSlot for the slot under the cursor
        hoveredSlot = -1;
        
        RenderSystem.enableBlend();
        
        // Scale relative to 1080p, clamped to [0.5, 1]
        float scale = Math.min(this.width / 1920f, this.height / 1080f);
        scale = Math.max(0.5f, Math.min(scale, 1.0f));
        
        int slotSize = (int)(36 * scale);
        int spacing = (int)(2 * scale);
        
        // Hotbar at the bottom, vitals bar above it
        int hotbarY = this.height - (int)(50 * scale);
        // Same y that Overlay uses for its health and hunger bars, so the grid is placed clear of
        // them.
        int vitalsY = hotbarY - (int)(4 * scale) - (int)(8 * scale); // Vitals bar above hotbar
        
        // Inventory grid: 9 slots wide like the hotbar, 3 rows
        int gridWidth = 9; // Keep 9 slots wide like hotbar
        int gridHeight = 3; // 3 rows
        
        // Position above the vitals bar
        int invStartY = vitalsY - (int)(4 * scale) - (gridHeight * (slotSize + spacing)) + (int)(2 * scale);
        
        // Center the grid horizontally
        int gridTotalWidth = gridWidth * slotSize + (gridWidth - 1) * spacing;
        // Width 1920 at scale 1 gives a grid 340 wide, so invStartX = (1920 - 340) / 2 = 790; the
        // hotbar reuses it so columns line up.
        int invStartX = (this.width - gridTotalWidth) / 2;
        
        // Render inventory slots (9x3 grid = 27 slots)
        drawSlots(guiGraphics, mouseX, mouseY, 9, 27, invStartX, invStartY, slotSize, spacing);
        
        // Render hotbar slots at bottom
        drawSlots(guiGraphics, mouseX, mouseY, 0, 9, invStartX, hotbarY, slotSize, spacing);
        
        // Draw title above inventory grid
        guiGraphics.drawCenteredString(this.font, "Inventory", this.width / 2, invStartY - 20, TEXT_COLOR);
        
        // Draw carried item last so it is on top of everything
        ItemStack carried = player.inventoryMenu.getCarried();
        if (!carried.isEmpty()) {
            guiGraphics.renderItem(carried, mouseX - 8, mouseY - 8);
            guiGraphics.renderItemDecorations(this.font, carried, mouseX - 8, mouseY - 8);
        }
                
        RenderSystem.disableBlend();
    }
    
    /**
     * Positions are taken from the offset i - startIndex, so the first drawn slot sits at startX,
     * startY; for example i = 20 with startIndex 9 gives offset 11, column 2, row 1.
     */
    private void drawSlots(GuiGraphics guiGraphics, int mouseX, int mouseY, int startIndex, int count, 
                           int startX, int startY, int slotSize, int spacing) {
        for (int i = startIndex; i < startIndex + count; i++) {
            int idx = i - startIndex;
            int col = idx % 9;
            int row = idx / 9;
            int x = startX + col * (slotSize + spacing);
            int y = startY + row * (slotSize + spacing);
            
            renderSlot(guiGraphics, i, x, y, slotSize, mouseX, mouseY);
        }
    }
    
    private void renderSlot(GuiGraphics guiGraphics, int slotIndex, int x, int y, int size, int mouseX, int mouseY) {
        // Bounds are half-open, so the spacing gap between slots counts as no slot for hovering.
        boolean hovered = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        
        // Check if this is the selected hotbar slot (hotbar slots 0-8)
        boolean selected = slotIndex < 9 && player.getInventory().selected == slotIndex;
        
        int bgColor = (hovered || selected) ? 0x80FFFFFF : HOTBAR_BG;
        guiGraphics.fill(x, y, x + size, y + size, bgColor);
        
        if (hovered || selected) {
            // Four 1-pixel fills draw the border: top, bottom, left, right.
            guiGraphics.fill(x, y, x + size, y + 1, HIGHLIGHT_COLOR);
            guiGraphics.fill(x, y + size - 1, x + size, y + size, HIGHLIGHT_COLOR);
            guiGraphics.fill(x, y, x + 1, y + size, HIGHLIGHT_COLOR);
            guiGraphics.fill(x + size - 1, y, x + size, y + size, HIGHLIGHT_COLOR);
        }
        
        // Render Item
        ItemStack item = player.getInventory().getItem(slotIndex);
        if (!item.isEmpty()) {
            // Centres the 16-pixel item icon; a 36-pixel slot gives a 10-pixel offset.
            int itemX = x + (size - 16) / 2;
            int itemY = y + (size - 16) / 2;
            
            guiGraphics.renderItem(item, itemX, itemY);
            guiGraphics.renderItemDecorations(this.font, item, itemX, itemY);
        }
        
        if (hovered) {
            hoveredSlot = slotIndex;
        }
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Uses getSlotAt rather than hoveredSlot, so the hit test follows the current window size.
        int slot = getSlotAt(mouseX, mouseY);
        
        if (slot >= 0 && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryMouseClick(
                player.inventoryMenu.containerId,
                slot < 9 ? (36 + slot) : slot, // Map hotbar to menu indices
                button,
                getClickType(button),
                player
            );
            return true;
        }
        
        // Without a slot hit or a game mode, the click falls through to the default screen
        // handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }
    
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Closing goes through onClose so the carried stack is handled before the screen goes.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        
        // Handle drop key over slots
        if (minecraft.options.keyDrop.matches(keyCode, scanCode) && hoveredSlot >= 0) {
            if (minecraft.gameMode != null) {
                // With THROW, button 1 throws the whole stack and button 0 throws a single item.
                boolean all = hasShiftDown();
                int menuSlot = hoveredSlot < 9 ? (36 + hoveredSlot) : hoveredSlot;
                minecraft.gameMode.handleInventoryMouseClick(
                    player.inventoryMenu.containerId,
                    menuSlot,
                    all ? 1 : 0,
                    ClickType.THROW,
                    player
                );
                return true;
            }
        }
        
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
    
    @Override
    public void onClose() {
        // Drop carried item on close
        if (minecraft.gameMode != null) {
            // Slot -999 with PICKUP and button 0 puts the whole carried stack down outside the
            // window.
            minecraft.gameMode.handleInventoryMouseClick(
                player.inventoryMenu.containerId,
                -999, // Outside window
                0,
                ClickType.PICKUP,
                player
            );
        }
        
        super.onClose();
    }
    
    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
    
    /**
     * Returns an inventory index, 0-8 for the hotbar or 9-35 for the grid, or -1 for no slot. The
     * hotbar is tested first.
     */
    private int getSlotAt(double mouseX, double mouseY) {
        float scale = Math.min(this.width / 1920f, this.height / 1080f);
        scale = Math.max(0.5f, Math.min(scale, 1.0f));
        int size = (int)(36 * scale);
        int spacing = (int)(2 * scale);
        
        // Horizontal centering
        int totalW = 9 * size + 8 * spacing;
        int startX = (this.width - totalW) / 2;
        
        // Hotbar bottom
        int hotY = this.height - (int)(50 * scale);
        if (mouseY >= hotY && mouseY < hotY + size) {
            for (int i = 0; i < 9; i++) {
                int x = startX + i * (size + spacing);
                if (mouseX >= x && mouseX < x + size) return i;
            }
        }
        
        // Inventory grid, same position as in render
        int vitalsY = hotY - (int)(4 * scale) - (int)(8 * scale);
        int invY = vitalsY - (int)(4 * scale) - 3 * (size + spacing) + (int)(2 * scale);
        // Unlike the hover test, points in a spacing gap map to the slot before the gap; at scale
        // 1, mouseY = invY + 40 and mouseX = startX + 75 give row 1, column 1, slot 19.
        if (mouseY >= invY && mouseY < invY + 3 * (size + spacing)) {
            int row = (int)((mouseY - invY) / (size + spacing));
            // Math.floor rather than a cast keeps points left of the grid negative, so -5 / 38
            // becomes -1 and is rejected instead of truncating to column 0.
            int col = (int)Math.floor((mouseX - startX) / (size + spacing));
            if (col >= 0 && col < 9) return 9 + row * 9 + col;
        }
        
        return -1;
    }
    
    private ClickType getClickType(int button) {
        // The middle button (2) maps to CLONE, and every other button uses PICKUP.
        if (button == 2) return ClickType.CLONE;
        return ClickType.PICKUP;
    }
    

}
