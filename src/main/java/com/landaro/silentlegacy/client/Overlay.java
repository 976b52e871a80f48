package com.landaro.silentlegacy.client;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Custom HUD overlay that replaces the vanilla Minecraft HUD.
 * Renders a bottom-center hotbar, health and hunger bars above it, a time display and gun ammo stats.
 */
@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class Overlay {
    
    // Color constants
    private static final int HEALTH_COLOR = 0xFFDC143C;
    private static final int HUNGER_COLOR = 0xFFFF8C00;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int BAR_BG = 0x80000000;
    
    // Slot colors
    private static final int HOTBAR_BG = 0x90000000;
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    
    /**
     * Read once when the class loads; the subscriber exists only on the client.
     */
    private static final Minecraft minecraft = Minecraft.getInstance();
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        // Returns before cancelling, so without a player the vanilla HUD still renders.
        if (minecraft.options.hideGui || minecraft.player == null) {
            return;
        }
        
        // Cancel vanilla HUD rendering
        event.setCanceled(true);
        
        GuiGraphics guiGraphics = event.getGuiGraphics();
        Player player = minecraft.player;
        
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        
        // Scale relative to 1080p using the smaller of both axes
        float scale = Math.min(screenWidth / 1920f, screenHeight / 1080f);
        scale = Math.max(0.5f, Math.min(scale, 1.0f)); // Cap at 1.0 for high res, min 0.5
        
        // Check if in inventory - hide hotbar in inventory
        boolean inInventory = minecraft.screen instanceof InventoryScreen || minecraft.screen instanceof Inventory;
        
        RenderSystem.enableBlend();
        
        // Render custom hotbar at bottom-center (hidden in inventory)
        if (!inInventory) {
            renderMinimalHotbar(guiGraphics, player, screenWidth, screenHeight, scale);
        }
        
        // Render health and hunger bars (always visible, above hotbar)
        renderVitals(guiGraphics, player, screenWidth, screenHeight, scale);
        
        // Render time display at top-left (always visible)
        renderTimeDisplay(guiGraphics, screenWidth, screenHeight);
        
        // Render gun ammo stats at bottom-right
        renderGunStats(guiGraphics, player, screenWidth, screenHeight, scale);
        
        // Render simple dot crosshair at center (first-person only, not in inventory)
        if (!inInventory && minecraft.options.getCameraType().isFirstPerson()) {
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;
            // Draw 2x2 white square
            guiGraphics.fill(centerX - 1, centerY - 1, centerX + 1, centerY + 1, SELECTED_COLOR);
        }
        
        RenderSystem.disableBlend();
    }
    
    private static void renderVitals(GuiGraphics guiGraphics, Player player, int screenWidth, int screenHeight, float scale) {
        int slotSize = (int)(36 * scale);
        int spacing = (int)(2 * scale);
        
        // Calculate hotbar Y position
        int totalHotbarWidth = 9 * slotSize + 8 * spacing;
        int hotbarStartX = (screenWidth - totalHotbarWidth) / 2; // Centered
        // Must match renderMinimalHotbar and Inventory.render so the bars line up over the slots.
        int hotbarY = screenHeight - (int)(50 * scale);
        
        // Place vitals above hotbar
        int vitalSpacing = (int)(4 * scale);
        int vitalHeight = (int)(8 * scale);
        int vitalsY = hotbarY - vitalSpacing - vitalHeight;
        
        // Health is above the first 6 slots, hunger above the last 3
        
        float health = player.getHealth();
        float maxHealth = player.getMaxHealth();
        int foodLevel = player.getFoodData().getFoodLevel();
        
        // Render Health Bar (6 bars)
        // Slots 0-5
        renderBars(guiGraphics, hotbarStartX, vitalsY, slotSize, spacing, vitalHeight, health, maxHealth, 6, HEALTH_COLOR);
        
        // Render Hunger Bar (3 bars)
        // Slots 6-8
        int hungerStartX = hotbarStartX + (6 * slotSize) + (6 * spacing); // Align with 7th slot (start index 6)
        // Food level is 0-20, spread over 3 bars
        
        renderBars(guiGraphics, hungerStartX, vitalsY, slotSize, spacing, vitalHeight, foodLevel, 20.0f, 3, HUNGER_COLOR);
    }
    
    private static void renderBars(GuiGraphics guiGraphics, int startX, int y, int slotSize, int spacing, int height, float current, float max, int count, int color) {
        // count must be non-zero. A max of 0 makes every fill ratio non-finite.
        float valuePerBar = max / count;
        
        for (int i = 0; i < count; i++) {
            int x = startX + i * (slotSize + spacing);
            
            // Background for this section
            guiGraphics.fill(x, y, x + slotSize, y + height, HOTBAR_BG);
            
            // Calculate fill amount for this specific segment
            float barStartValue = i * valuePerBar;
            
            // A segment whose start is at or above current stays background only. The fill clamps
            // to 1, so values above max never overflow a segment.
            if (current > barStartValue) {
                float fillAmount = Math.min(1.0f, (current - barStartValue) / valuePerBar);
                // The cast truncates, so a partly filled segment never rounds up to full width.
                int fillWidth = (int)(slotSize * fillAmount);
                
                guiGraphics.fill(x, y, x + fillWidth, y + height, color);
            }
        }
    }
    
    /**
     * Render normal hotbar at bottom-center.
     */
    private static void renderMinimalHotbar(GuiGraphics guiGraphics, Player player, int screenWidth, int screenHeight, float scale) {
        int slotSize = (int)(36 * scale);
        int spacing = (int)(2 * scale);
        int totalWidth = 9 * slotSize + 8 * spacing;
        int startX = (screenWidth - totalWidth) / 2;
        int y = screenHeight - (int)(50 * scale);
        
        // Draw hotbar backgrounds
        for (int i = 0; i < 9; i++) {
            int slotX = startX + i * (slotSize + spacing);
            boolean isSelected = player.getInventory().selected == i;
            
            // Select bg color
            int bgColor = isSelected ? 0x80FFFFFF : HOTBAR_BG;
            guiGraphics.fill(slotX, y, slotX + slotSize, y + slotSize, bgColor);
            
            // Selection Highlight
            if (isSelected) {
                // Border
                guiGraphics.fill(slotX, y, slotX + slotSize, y + 1, SELECTED_COLOR); // Top
                guiGraphics.fill(slotX, y + slotSize - 1, slotX + slotSize, y + slotSize, SELECTED_COLOR); // Bottom
                guiGraphics.fill(slotX, y, slotX + 1, y + slotSize, SELECTED_COLOR); // Left
                guiGraphics.fill(slotX + slotSize - 1, y, slotX + slotSize, y + slotSize, SELECTED_COLOR); // Right
            }
            
            // Render items
            ItemStack itemStack = player.getInventory().getItem(i);
            if (!itemStack.isEmpty()) {
                int itemX = slotX + (slotSize - 16) / 2;
                int itemY = y + (slotSize - 16) / 2;
                
                guiGraphics.renderItem(itemStack, itemX, itemY);
                guiGraphics.renderItemDecorations(minecraft.font, itemStack, itemX, itemY);
            }
        }
    }
    /**
     * Render time display at top-left of screen.
     * Uses world time to calculate hours:minutes display.
     */
    private static void renderTimeDisplay(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        Font font = minecraft.font;
        
        // Get time of day from world (0-24000)
        long worldTime = minecraft.level.getDayTime();
        // A day is 24000 ticks, so 1000 ticks is one displayed hour.
        long dayTime = worldTime % 24000; // 24 minecraft hours per day
        
        // Convert to 24-hour format
        // Minecraft time: 0 = 6:00 AM, 6000 = 12:00 PM, 12000 = 6:00 PM, 18000 = 12:00 AM
        int hours = (int)((dayTime + 6000) / 1000) % 24; // Offset by 6 hours so tick 0 reads 06:00
        // Adding 6000 keeps the remainder within the hour; 13500 leaves 500, times 60/1000, so
        // "19:30".
        int minutes = (int)((dayTime + 6000) % 1000 * 60 / 1000); // Extract minutes from remaining
        
        // Format as HH:MM
        String timeText = String.format("%02d:%02d", hours, minutes);
        
        // Position at top-left with padding
        int x = 10;
        int y = 10;
        
        // Color changes based on time of day
        int timeColor = (hours >= 6 && hours < 18) ? 0xFFFFFFFF : 0xFFFF6B6B; // White during day, red at night
        
        guiGraphics.drawString(font, timeText, x, y, timeColor);
    }
    
    /**
     * Render gun ammo stats at the bottom-right of the screen.
     * Shows "current/max" for loaded magazine or "--" if no magazine.
     */
    private static void renderGunStats(GuiGraphics guiGraphics, Player player, int screenWidth, int screenHeight, float scale) {
        ItemStack heldItem = player.getItemInHand(InteractionHand.MAIN_HAND);
        
        // Check if holding a gun
        if (!(heldItem.getItem() instanceof Gun gun)) {
            return;
        }
        
        Font font = minecraft.font;
        int padding = 10;
        int x = screenWidth - padding;
        // Bottom-right corner with margin
        int y = screenHeight - padding - font.lineHeight;
        
        ItemStack loadedMag = Gun.getLoadedMagazine(heldItem);
        boolean hasLoadedMag = !loadedMag.isEmpty();
        // The count stays 0 without a magazine; the text then reads "--" regardless.
        int currentBullets = hasLoadedMag ? Magazine.getBulletCount(loadedMag) : 0;
        
        String ammoText;
        if (!hasLoadedMag) {
            ammoText = "--";
        } else {
            ammoText = currentBullets + "/" + Magazine.MAX_BULLETS;
        }
        
        int ammoColor = TEXT_COLOR;
        
        // Measure text width for right alignment and background
        int textWidth = font.width(ammoText);
        // Right-aligns: the text's right edge sits padding pixels from the screen edge.
        int textX = x - textWidth;
        
        // Draw semi-transparent background
        int bgPadding = 4;
        guiGraphics.fill(
            textX - bgPadding, y - bgPadding,
            textX + textWidth + bgPadding, y + font.lineHeight + bgPadding,
            HOTBAR_BG
        );
        
        guiGraphics.drawString(font, ammoText, textX, y, ammoColor);
    }
}
