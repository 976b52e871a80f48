/*
 * Draws a pannable skill tree as a client screen and turns left clicks on its nodes into unlock
 * attempts. Each frame, render fills a dark backdrop, draws every connection as a pixel line, then
 * draws every node as a colored square and records which node lies under the cursor.
 * renderHoverText and mouseClicked both read that recorded id, so a click acts on whatever was
 * hovered in the last rendered frame. Right-button drags add to a float camera offset, which
 * render rounds to whole pixels and adds to every node position.
 */
package com.landaro.silentlegacy.client.gui;

import com.landaro.silentlegacy.skills.SkillNode;
import com.landaro.silentlegacy.skills.SkillTree;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import org.lwjgl.glfw.GLFW;

/**
 * Skills screen with constellation-style skill tree.
 */
public class SkillsScreen extends Screen {
    
    /**
     * Colors are packed ARGB ints with alpha in the top byte, so 0xF0 makes the backdrop nearly
     * opaque and 0x80 makes inactive connections half transparent.
     */
    private static final int BACKGROUND_COLOR = 0xF0000000;
    private static final int CONNECTION_COLOR = 0x80FFFFFF;
    private static final int CONNECTION_ACTIVE_COLOR = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int SELECTED_TEXT_COLOR = 0xFFFFD700;
    
    private final SkillTree skillTree;
    /**
     * Rewritten on every render pass; null means no node was under the cursor in the last frame.
     */
    private String hoveredSkillId = null;
    
    // Camera offset
    private float cameraX = 0.0f;
    /**
     * Accumulated right-drag distance in GUI pixels, kept as floats so small fractional deltas
     * still add up; render rounds them before use.
     */
    private float cameraY = 0.0f;
    /**
     * Set between a right-button press and release; mouseDragged only pans while it is true.
     */
    private boolean isDragging = false;
    
    public SkillsScreen() {
        super(Component.literal("Skills"));
        this.skillTree = new SkillTree();
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters: backdrop, then lines and nodes, then hover text last so the
        // tooltip covers anything beneath it.
        this.renderBackground(guiGraphics);
        
        // Enable blending for semi-transparent rendering
        RenderSystem.enableBlend();
        // Blending stays on for the whole frame so the alpha byte of the colors takes effect; it
        // is switched off again at the end of render.
        RenderSystem.defaultBlendFunc();
        
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        // Rounding keeps node positions on whole pixels while the float fields keep the fraction,
        // e.g. cameraX 12.6 gives an offset of 13.
        int modX = Math.round(cameraX);
        int modY = Math.round(cameraY);
        
        // Render skill constellation
        renderSkillConstellation(guiGraphics, centerX, centerY, this.width, this.height, mouseX, mouseY, modX, modY);
        
        // UI Overlay (skill info)
        renderUIOverlay(guiGraphics, mouseX, mouseY);
        
        // Render name and description when hovering over a skill
        renderHoverText(guiGraphics, centerX, centerY, modX, modY);
        
        // Disable blending
        RenderSystem.disableBlend();
    }
    
    private void renderBackground(GuiGraphics guiGraphics) {
        // Dark background
        guiGraphics.fill(0, 0, this.width, this.height, BACKGROUND_COLOR);
    }
    
    private void renderSkillConstellation(GuiGraphics guiGraphics, int centerX, int centerY, int width, int height, int mouseX, int mouseY, int cameraX, int cameraY) {
        // Two passes: every line is drawn before any node so the squares cover line ends.
        // Connection ids with no matching node are skipped silently.
        Map<String, SkillNode> nodes = skillTree.getNodes();
        
        // Render connections first (behind nodes)
        for (SkillNode node : nodes.values()) {
            for (String connectionId : node.getConnections()) {
                SkillNode connectedNode = nodes.get(connectionId);
                if (connectedNode != null) {
                    renderConnection(guiGraphics, node, connectedNode, centerX, centerY, width, height, cameraX, cameraY);
                }
            }
        }
        
        // Render nodes
        hoveredSkillId = null;
        // The hover id is cleared just above and then set by each node under the cursor; if
        // squares overlap, the last one in map iteration order wins.
        for (SkillNode node : nodes.values()) {
            boolean isHovered = renderSkillNode(guiGraphics, node, centerX, centerY, width, height, mouseX, mouseY, cameraX, cameraY);
            if (isHovered) {
                hoveredSkillId = node.getId();
            }
        }
    }
    
    private void renderConnection(GuiGraphics guiGraphics, SkillNode from, SkillNode to, int centerX, int centerY, int width, int height, int cameraX, int cameraY) {
        // Screen position is center + (coordinate − 0.5) × 320 + camera offset, e.g. x 0.75 on a
        // 400-wide screen with no pan gives 200 + 80 = 280. The same mapping appears in
        // renderSkillNode and renderHoverText, so all three must change together.
        int spacing = 80;
        int fromX = centerX + (int) ((from.getX() - 0.5f) * spacing * 4) + cameraX;
        int fromY = centerY + (int) ((from.getY() - 0.5f) * spacing * 4) + cameraY;
        int toX = centerX + (int) ((to.getX() - 0.5f) * spacing * 4) + cameraX;
        int toY = centerY + (int) ((to.getY() - 0.5f) * spacing * 4) + cameraY;
        
        // Determine color based on unlock status
        boolean isActive = from.isUnlocked() && to.isUnlocked();
        // A connection is drawn bright only when both of its endpoints are unlocked.
        int color = isActive ? CONNECTION_ACTIVE_COLOR : CONNECTION_COLOR;
        
        // Draw line
        drawLine(guiGraphics, fromX, fromY, toX, toY, color);
    }
    
    private boolean renderSkillNode(GuiGraphics guiGraphics, SkillNode node, int centerX, int centerY, int width, int height, int mouseX, int mouseY, int cameraX, int cameraY) {
        int spacing = 80;
        int nodeX = centerX + (int) ((node.getX() - 0.5f) * spacing * 4) + cameraX;
        int nodeY = centerY + (int) ((node.getY() - 0.5f) * spacing * 4) + cameraY;
        // halfSize 9 is also hard-coded in renderHoverText for placing the tooltip below the
        // square.
        int size = 18;
        int halfSize = size / 2;
        
        // Check if cursor is over skill
        boolean isHovered = mouseX >= nodeX - halfSize && mouseX <= nodeX + halfSize &&
                             mouseY >= nodeY - halfSize && mouseY <= nodeY + halfSize;
        
        // Background color based on skill status
        int backgroundColor;
        // Status decides the color in priority order: unlocked nodes take their category color,
        // otherwise gold if canUnlockSkill allows it, otherwise gray. Each shift builds an ARGB
        // value with full alpha, e.g. the blue case is 0xFF4488FF.
        if (node.isUnlocked()) {
            // Unlocked - bright color based on category
            switch (node.getCategory()) {
                case MARKSMANSHIP:
                    backgroundColor = (255 << 24) | (68 << 16) | (136 << 8) | 255; // Blue
                    break;
                case COMBAT:
                    backgroundColor = (255 << 24) | (255 << 16) | (68 << 8) | 68;   // Red
                    break;
                case SURVIVAL:
                    backgroundColor = (255 << 24) | (68 << 16) | (255 << 8) | 68;   // Green
                    break;
                case STEALTH:
                    backgroundColor = (255 << 24) | (170 << 16) | (68 << 8) | 255;  // Purple
                    break;
                default:
                    backgroundColor = (255 << 24) | (0 << 16) | (170 << 8) | 0;      // Green (default)
                    break;
            }
        } else if (skillTree.canUnlockSkill(node.getId())) {
            // Available - gold
            backgroundColor = (255 << 24) | (255 << 16) | (170 << 8) | 0;
        } else {
            // Locked - gray
            backgroundColor = (255 << 24) | (68 << 16) | (68 << 8) | 68;
        }
        
        // Hover effect - brighten
        if (isHovered) {
            // Hovering raises each color channel by 40 percent, capped at 255.
            backgroundColor = brightenColor(backgroundColor, 0.4f);
        }
        
        // Draw square
        drawSquare(guiGraphics, nodeX, nodeY, halfSize, backgroundColor);
        
        // Border
        int borderColor = 0xFFFFFFFF;
        // The outline is drawn after the fill so it stays visible on top of it.
        drawSquareOutline(guiGraphics, nodeX, nodeY, halfSize, borderColor);
        
        // Keystone icon (diamond)
        if (node.isKeystone()) {
            String keystoneText = "\u2666";
        // Text is centered on the node by subtracting half its pixel width and half the font line
        // height.
        guiGraphics.drawString(font, keystoneText, nodeX - font.width(keystoneText) / 2, nodeY - font.lineHeight / 2, 0xFFFFFFFF);
        }
        
        // If it's the start node, show available points
        if (node.getId().equals("start")) {
            // The node is identified by the literal id "start", and its label shows the tree's
            // unspent points.
            String pointsText = String.valueOf(skillTree.getAvailablePoints());
        guiGraphics.drawString(font, pointsText, nodeX - font.width(pointsText) / 2, nodeY - font.lineHeight / 2, 0xFFFFFFFF);
        }
        
        // If it's multi-level, show progress
        if (node.getMaxLevel() > 1) {
            int barWidth = 3;
            int barSpacing = 5;
            // Pips are 3 px wide every 5 px, and the last one has no trailing gap, e.g. max level
            // 3 gives 3 × 5 − 2 = 13 px, centered under the square.
            int barWidthTotal = node.getMaxLevel() * barSpacing - (barSpacing - barWidth);
            int barStartX = nodeX - barWidthTotal / 2;
            int barY = nodeY + halfSize + 3;
            
            for (int i = 0; i < node.getMaxLevel(); i++) {
                int barX = barStartX + i * barSpacing;
                // Pips with index below the current level are gold, so level 2 of 3 fills the
                // first two.
                int barColor = i < node.getCurrentLevel() ? SELECTED_TEXT_COLOR : 0xFF444444;
                guiGraphics.fill(barX, barY, barX + barWidth, barY + barWidth, barColor);
            }
        }
        
        return isHovered;
    }
    
    private void renderUIOverlay(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Available skill points are already shown on the start node
    }
    
    private void renderHoverText(GuiGraphics guiGraphics, int centerX, int centerY, int cameraX, int cameraY) {
        if (hoveredSkillId != null) {
            // Looked up again by id so the node position is recomputed with the shared mapping; a
            // stale id that no longer resolves draws nothing.
            SkillNode hoveredNode = skillTree.getNode(hoveredSkillId);
            if (hoveredNode != null) {
                int spacing = 80;
                int nodeX = centerX + (int) ((hoveredNode.getX() - 0.5f) * spacing * 4) + cameraX;
                int nodeY = centerY + (int) ((hoveredNode.getY() - 0.5f) * spacing * 4) + cameraY;
                int halfSize = 9;
                
                // Render name and description below the node
                String nameText = hoveredNode.getName();
                String descText = hoveredNode.getDescription();
                
                int nameWidth = font.width(nameText);
                int descWidth = font.width(descText);
                // The backdrop spans the wider of the two lines plus 4 px on each side, and its 22
                // px height covers the name row at textY + 2 and the description row at textY +
                // 12.
                int maxWidth = Math.max(nameWidth, descWidth);
                
                int textX = nodeX - maxWidth / 2;
                int textY = nodeY + halfSize + 3;
                int textPadding = 4;
                
                // Semi-transparent background for text
                guiGraphics.fill(textX - textPadding, textY, textX + maxWidth + textPadding, textY + 22, 0xC0000000);
                
                // Name
                guiGraphics.drawString(font, nameText, nodeX - nameWidth / 2, nodeY + halfSize + 5, 0xFFFFFFFF);
                
                // Description (gray)
                guiGraphics.drawString(font, descText, nodeX - descWidth / 2, nodeY + halfSize + 15, 0xFFAAAAAA);
            }
        }
    }
    
    /**
     * Plots single pixels while stepping along the longer axis, so steps = max(|dx|, |dy|) leaves
     * no gaps; e.g. (0,0) to (4,2) yields (0,0), (1,0), (2,1), (3,1), (4,2), since integer
     * division truncates.
     */
    private void drawLine(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int steps = Math.max(dx, dy);
        
        for (int i = 0; i <= steps; i++) {
            int x = x1 + (x2 - x1) * i / steps;
            int y = y1 + (y2 - y1) * i / steps;
            guiGraphics.fill(x, y, x + 1, y + 1, color);
        }
    }
    
    /**
     * fill excludes its right and bottom edges, so the square covers exactly 2 × halfSize pixels
     * per side.
     */
    private void drawSquare(GuiGraphics guiGraphics, int centerX, int centerY, int halfSize, int color) {
        guiGraphics.fill(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize, color);
    }
    
    /**
     * Four 1-px strips lying inside the same area as drawSquare: top, bottom, left, right.
     */
    private void drawSquareOutline(GuiGraphics guiGraphics, int centerX, int centerY, int halfSize, int color) {
        guiGraphics.fill(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY - halfSize + 1, color);
        guiGraphics.fill(centerX - halfSize, centerY + halfSize - 1, centerX + halfSize, centerY + halfSize, color);
        guiGraphics.fill(centerX - halfSize, centerY - halfSize, centerX - halfSize + 1, centerY + halfSize, color);
        guiGraphics.fill(centerX + halfSize - 1, centerY - halfSize, centerX + halfSize, centerY + halfSize, color);
    }
    
    /**
     * Fills every pixel whose Manhattan distance from the center is at most size; size 2 gives 1 +
     * 3 + 5 + 3 + 1 = 13 pixels.
     */
    private void drawDiamond(GuiGraphics guiGraphics, int centerX, int centerY, int size, int color) {
        for (int x = -size; x <= size; x++) {
            for (int y = -size; y <= size; y++) {
                if (Math.abs(x) + Math.abs(y) <= size) {
                    guiGraphics.fill(centerX + x, centerY + y, centerX + x + 1, centerY + y + 1, color);
                }
            }
        }
    }
    
    private void drawDiamondOutline(GuiGraphics guiGraphics, int centerX, int centerY, int size, int color) {
        for (int x = -size; x <= size; x++) {
            for (int y = -size; y <= size; y++) {
                int dist = Math.abs(x) + Math.abs(y);
                // Keeps only the band whose distance is size or size − 1, giving an outline
                // roughly two pixels thick.
                if (dist <= size && dist >= size - 1) {
                    guiGraphics.fill(centerX + x, centerY + y, centerX + x + 1, centerY + y + 1, color);
                }
            }
        }
    }
    
    private void drawBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int color) {
        // Four 1-px strips drawn inside the rectangle from (x, y) to (x + width, y + height).
        guiGraphics.fill(x, y, x + width, y + 1, color);
        guiGraphics.fill(x, y + height - 1, x + width, y + height, color);
        guiGraphics.fill(x, y, x + 1, y + height, color);
        guiGraphics.fill(x + width - 1, y, x + width, y + height, color);
    }
    
    /**
     * Alpha is kept; each color channel is multiplied by 1 + factor and capped at 255, e.g.
     * 0xFF4488FF with 0.4 becomes R 95, G 190, B 255.
     */
    private int brightenColor(int color, float factor) {
        int a = (color >> 24) & 0xFF;
        int r = (int) Math.min(255, ((color >> 16) & 0xFF) * (1.0f + factor));
        int g = (int) Math.min(255, ((color >> 8) & 0xFF) * (1.0f + factor));
        int b = (int) Math.min(255, (color & 0xFF) * (1.0f + factor));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left click is consumed whenever a node was hovered, even if it cannot be unlocked; the
        // click sound plays only when canUnlockSkill allows the unlock.
        if (button == 0) { // Left click
            if (hoveredSkillId != null) {
                // Try to unlock skill
                if (skillTree.canUnlockSkill(hoveredSkillId)) {
                    skillTree.unlockSkill(hoveredSkillId);
                    playClickSound();
                }
                return true;
            }
        } else if (button == 1) { // Right click
            // Start dragging camera
            isDragging = true;
            return true;
        }
        
        return super.mouseClicked(mouseX, mouseY, button);
    }
    
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drag deltas are added one to one, so the tree follows the cursor pixel for pixel.
        if (isDragging && button == 1) {
            cameraX += deltaX;
            cameraY += deltaY;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }
    
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 1) {
            // Releasing the right button ends panning, and the release is still passed on to the
            // base screen.
            isDragging = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }
    
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling is ignored
        return false;
    }
    
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Either Escape or the key bound to the inventory closes the screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || this.minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            // ESC or the inventory key closes the screen
            this.onClose();
            return true;
        }
        
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
    
    private void playClickSound() {
        this.minecraft.getSoundManager().play(
            SimpleSoundInstance.forUI(
                SoundEvents.UI_BUTTON_CLICK, 1.0f));
    }
    
    @Override
    public boolean isPauseScreen() {
        // Returning false means opening this screen does not pause the game.
        return false;
    }
}
