/*
 * Drives the skills screen with typed input on the 960 x 540 GUI and reads the drawn text. It
 * checks the available points, the hovered node's name and description, and the unlock sound in
 * the printed output. Node positions are fixed, so the mouse commands address nodes by their
 * centres.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.client.Inventory;
import com.landaro.silentlegacy.client.gui.SkillsScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

/** K opens the skill constellation; clicks unlock what points and prerequisites allow. */
class SkillsScreenTest extends GameTest {
    // Node centres on the 960 x 540 GUI: the start node at the centre, Steady Aim and Focus to its right.
    private static final String OVER_STEADY_AIM = "mouse 531 270";
    /**
     * Focus sits 25 px right of Steady Aim, which is 51 px right of the centre at x 480.
     */
    private static final String OVER_FOCUS = "mouse 556 270";

    private static List<String> frameText() {
        return game.lastFrame().texts.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void unlocksOnlyWhatPrerequisitesAllowThenClosesOnEscape() {
        run("key K");
        assertInstanceOf(SkillsScreen.class, mc.screen);
        assertTrue(frameText().contains("99"));

        run(OVER_FOCUS, "click left");
        assertTrue(frameText().contains("99"), "Focus needs Steady Aim first");

        run(OVER_STEADY_AIM);
        assertTrue(frameText().containsAll(List.of("Steady Aim", "-10% weapon sway")));
        // The command's printed output is returned, and it carries the click sound that was
        // played.
        String out = run("click left");
        assertTrue(frameText().contains("98"));
        assertTrue(out.contains("sound minecraft:ui.button.click"), out);

        run(OVER_FOCUS, "click left");
        assertTrue(frameText().contains("97"));

        run("key ESCAPE");
        assertNull(mc.screen);
    }

    @Test
    void skillsKeyDoesNothingWhileAnotherScreenIsOpen() {
        // Opening the vanilla inventory ends with the mod's Inventory screen open. K then goes to
        // that screen's keyPressed and opens no skills screen.
        run("key E", "key K");
        assertInstanceOf(Inventory.class, mc.screen);
    }

    @Test
    void rightDragPansTheConstellation() {
        // A right-drag of 51 px moves the start node from the centre to 531 270, so the hover text
        // there names Legend instead of Steady Aim.
        run("key K", "mouse 480 270", "drag 51 0", "mouse 531 270");
        assertEquals("Legend", frameText().get(frameText().size() - 2));
    }
}
