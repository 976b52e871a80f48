/*
 * Exercises SkillManager's static per-player store and the SkillTree it returns, without the game
 * harness. The manager hands out the live tree, so points awarded through SkillManager and skills
 * unlocked on the tree both show in the manager's queries and Effects multipliers. Those
 * multipliers stay at 1.0 while nothing is unlocked. The player id is random per test instance, so
 * the static store carries no state between tests.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.skills.SkillManager;
import com.landaro.silentlegacy.skills.SkillTree;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** SkillManager keeps a tree per player; SkillTree's unlock rules. */
class SkillRecordsTest {
    private final UUID player = UUID.randomUUID();

    @Test
    void oneTreePerPlayerWithPointsLevelsAndEffects() {
        assertFalse(SkillManager.hasSkill(player, "scavenger"));
        assertEquals(1.0f, SkillManager.Effects.getAimSpeedMultiplier(player));

        SkillTree tree = SkillManager.getPlayerSkills(player);
        assertSame(tree, SkillManager.getPlayerSkills(player));
        assertNotSame(tree, SkillManager.getPlayerSkills(UUID.randomUUID()));
        SkillManager.awardSkillPoints(player, 5);
        // A new tree starts with 99 points, so the award of 5 gives 104 on the same object.
        assertEquals(104, tree.getAvailablePoints());

        tree.unlockSkill("steady_aim");
        tree.unlockSkill("quick_draw");
        // A second unlock of the same skill raises its level to 2 instead of being refused.
        tree.unlockSkill("quick_draw");
        tree.unlockSkill("scavenger");
        assertTrue(SkillManager.hasSkill(player, "quick_draw"));
        assertEquals(2, SkillManager.getSkillLevel(player, "quick_draw"));
        assertEquals(0, SkillManager.getSkillLevel(player, "no_such_skill"));
        assertEquals(1.5f, SkillManager.Effects.getAimSpeedMultiplier(player));
        assertEquals(1.25f, SkillManager.Effects.getAmmoFindMultiplier(player));
        assertEquals(1.0f, SkillManager.Effects.getHeadshotMultiplier(player));
        tree.unlockSkill("focus");
        tree.unlockSkill("marksman");
        tree.unlockSkill("light_step");
        assertEquals(2.0f, SkillManager.Effects.getHeadshotMultiplier(player));
        assertEquals(0.3f, SkillManager.Effects.getMovementNoiseReduction(player));

        SkillManager.clearPlayerSkills(player);
        // Clearing drops the tree, so the next lookup builds a fresh one with 99 points, not what
        // the old one held.
        assertEquals(99, SkillManager.getPlayerSkills(player).getAvailablePoints());
    }

    @Test
    void unlockingNeedsAPointUnlockedPrerequisitesAndRoomBelowMaxLevel() {
        SkillTree tree = new SkillTree();
        // Both calls fail by returning false: Focus lacks Steady Aim, and an unknown id is refused
        // rather than throwing.
        assertFalse(tree.unlockSkill("focus"));
        assertFalse(tree.unlockSkill("no_such_skill"));
        assertTrue(tree.unlockSkill("steady_aim"));
        assertEquals(98, tree.getAvailablePoints());

        assertTrue(tree.unlockSkill("focus"));
        assertTrue(tree.unlockSkill("focus"));
        // Points remain, so the refusal comes from Focus having reached its maximum level of 2.
        assertFalse(tree.canUnlockSkill("focus"));
        assertEquals(2, tree.getNode("focus").getCurrentLevel());

        // Adding the negative balance brings the points to 0; without a point the unlock fails and
        // the level stays at 1.
        tree.addSkillPoints(-tree.getAvailablePoints());
        assertFalse(tree.unlockSkill("steady_aim"));
        assertEquals(1, tree.getNode("steady_aim").getCurrentLevel());
    }
}
