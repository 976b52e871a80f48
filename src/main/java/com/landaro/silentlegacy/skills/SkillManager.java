/*
 * Keeps one skill tree per player UUID in a static HashMap and turns skill levels into gameplay
 * multipliers. getPlayerSkills and awardSkillPoints create a tree on first use. hasSkill,
 * getSkillLevel and the Effects methods instead return false or zero for unknown players without
 * creating one. The map has no synchronization.
 */
package com.landaro.silentlegacy.skills;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SkillManager {

    private static final Map<UUID, SkillTree> playerSkills = new HashMap<>();

    public static SkillTree getPlayerSkills(UUID playerId) {
        // A new tree comes with start unlocked and 99 points.
        return playerSkills.computeIfAbsent(playerId, k -> new SkillTree());
    }

    public static void awardSkillPoints(UUID playerId, int points) {
        SkillTree skillTree = getPlayerSkills(playerId);
        skillTree.addSkillPoints(points);
    }

    public static boolean hasSkill(UUID playerId, String skillId) {
        SkillTree skillTree = playerSkills.get(playerId);
        if (skillTree == null) return false;

        SkillNode skill = skillTree.getNode(skillId);
        return skill != null && skill.isUnlocked();
    }

    public static int getSkillLevel(UUID playerId, String skillId) {
        SkillTree skillTree = playerSkills.get(playerId);
        if (skillTree == null) return 0;

        SkillNode skill = skillTree.getNode(skillId);
        // Unknown players and unknown skill ids both give level 0, so each effect falls back to
        // its base value.
        return skill != null ? skill.getCurrentLevel() : 0;
    }

    public static class Effects {

        public static float getRecoilReduction(UUID playerId) {
            int level = getSkillLevel(playerId, "recoil_control");
            // Each level takes 0.15 off, so level 2 gives 1.0 - 0.3 = 0.7.
            return 1.0f - (level * 0.15f); 
        }

        public static float getAimSpeedMultiplier(UUID playerId) {
            int level = getSkillLevel(playerId, "quick_draw");
            return 1.0f + (level * 0.25f); 
        }

        public static float getAccuracyMultiplier(UUID playerId) {
            int level = getSkillLevel(playerId, "steady_aim");
            return 1.0f + (level * 0.1f); 
        }

        public static float getReloadSpeedMultiplier(UUID playerId) {
            int level = getSkillLevel(playerId, "combat_reload");
            return 1.0f + (level * 0.2f); 
        }

        public static boolean canHeadshot(UUID playerId) {
            return hasSkill(playerId, "marksman");
        }

        public static float getHeadshotMultiplier(UUID playerId) {
            // Any unlocked marksman level doubles the value; higher levels add nothing here.
            return canHeadshot(playerId) ? 2.0f : 1.0f; 
        }

        public static float getMovementNoiseReduction(UUID playerId) {
            int level = getSkillLevel(playerId, "light_step");
            // This is a reduction starting at 0, not a multiplier; light_step at its cap of 3
            // gives 0.9.
            return level * 0.3f; 
        }

        public static float getAmmoFindMultiplier(UUID playerId) {
            int level = getSkillLevel(playerId, "scavenger");
            return 1.0f + (level * 0.25f); 
        }
    }

    /**
     * After clearing, the next getPlayerSkills call rebuilds a player's tree with default points.
     */
    public static void clearAllSkills() {
        playerSkills.clear();
    }

    public static void clearPlayerSkills(UUID playerId) {
        playerSkills.remove(playerId);
    }
}
