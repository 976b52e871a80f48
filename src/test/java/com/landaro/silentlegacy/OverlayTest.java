/*
 * Renders HUD frames through the game harness and checks the mod's overlay by sampling pixels and
 * the recorded text of the last frame. Coordinates follow the class comment's layout: hotbar slot
 * n starts at x 395 + 19n. The vitals bars reuse that grid, with health on the first six cells and
 * hunger from cell six.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * The custom HUD replaces the vanilla one. On the 960 x 540 GUI the scale is 0.5: slots of
 * 18 px, 1 px apart, the hotbar from x 395 at y 515, the vitals bars 4 px high at y 509.
 */
class OverlayTest extends GameTest {
    private static final int WHITE = 0xFFFFFFFF;

    private static int pixel(int x, int y) {
        return game.lastFrame().image.getRGB(x, y);
    }

    /**
     * Returns the first text drawn with exactly this content, or fails with every text of the
     * frame listed.
     */
    private static GuiGraphics.Text text(String content) {
        return game.lastFrame().texts.stream().filter(t -> t.text().equals(content)).findFirst().orElseThrow(() -> new AssertionError(
                content + " not drawn in " + game.lastFrame().texts.stream().map(GuiGraphics.Text::text).toList()));
    }

    @Test
    void hotbarVitalsAndCrosshairReplaceTheVanillaHud() {
        mc.player.hurt(mc.level.damageSources().mobProjectile(null, null), 10.0f);
        run("select 2", "tick");
        assertFalse(game.lastFrame().texts.stream().anyMatch(t -> t.text().equals("vanilla HUD")));
        // x 438 lies 5 px into slot 2, the selected slot, so it is white; slot 0 at x 400 is not.
        assertEquals(WHITE, pixel(395 + 2 * 19 + 5, 515));
        assertTrue(pixel(395 + 5, 515) != WHITE);

        // Health 10 of 20 fills 3 of 6 segments; full food fills all 3 of its segments.
        assertEquals(0xFFDC143C, pixel(395 + 2 * 19 + 17, 510));
        // x 453 is one pixel into the fourth health segment, just past x 450, the third segment's
        // last crimson pixel.
        assertTrue(pixel(395 + 3 * 19 + 1, 510) != 0xFFDC143C);
        // Hunger starts at x 509; x 564 ends its third segment and x 567 lies past it.
        int hunger = 395 + 6 * 19;
        assertEquals(0xFFFF8C00, pixel(hunger + 1, 510));
        assertEquals(0xFFFF8C00, pixel(hunger + 2 * 19 + 17, 510));
        assertTrue(pixel(hunger + 3 * 19 + 1, 510) != 0xFFFF8C00);
        assertEquals(WHITE, pixel(480, 270));

        run("key F5");
        assertTrue(pixel(480, 270) != WHITE);
        // F5 cycles through three camera types, so two more presses bring the view back to first
        // person.
        run("key F5", "key F5");
    }

    @Test
    void clockReadsDayTimeAndTurnsRedAtNight() {
        // Tick 0 reads 06:00, 13500 reads 19:30 and 18000 wraps to 00:00, one hour per 1000 ticks
        // from 06:00; the last two readings are drawn red.
        int[][] ticksAndColour = { { 0, WHITE }, { 13500, 0xFFFF6B6B }, { 18000, 0xFFFF6B6B } };
        List<String> readings = List.of("06:00", "19:30", "00:00");
        for (int i = 0; i < readings.size(); i++) {
            run("time " + ticksAndColour[i][0], "tick");
            assertEquals(ticksAndColour[i][1], text(readings.get(i)).color());
        }
    }

    @Test
    void ammoShowsLoadedCountOrDashesOnlyWithTheGun() {
        run("tick");
        assertFalse(game.lastFrame().texts.stream().anyMatch(t -> t.text().equals("--")));
        ItemStack gun = new ItemStack(SilentLegacyItems.DAYBREAK_45.get());
        mc.player.getInventory().setItem(0, gun);
        run("tick");
        // The stub font gives 6 px a glyph, so "--" is 12 px wide and ends at x 950; "5/7" is 18
        // px wide and ends there too, so the readout is right-aligned.
        assertEquals(950, text("--").x() + 12);
        Gun.setLoadedMagazine(gun, magazineWith(5));
        run("tick");
        assertEquals(950, text("5/7").x() + 18);
    }
}
