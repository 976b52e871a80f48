/*
 * Represents one skill: a fixed id, text, category and position, plus a level that rises by one
 * per unlock up to maxLevel. Prerequisite and connection ids are plain strings that the owning
 * tree resolves. The adders return the node, so they can be chained after construction.
 */
package com.landaro.silentlegacy.skills;

import java.util.ArrayList;
import java.util.List;

public class SkillNode {

    /**
     * The name field is separate from Enum.name(): getName returns a label such as Marksmanship,
     * while name() still gives the constant.
     */
    public enum SkillCategory {
        MARKSMANSHIP("Marksmanship", 0xFF4A90E2),    
        COMBAT("Combat", 0xFFE74C3C),                 
        SURVIVAL("Survival", 0xFF2ECC71),             
        STEALTH("Stealth", 0xFF9B59B6);               

        private final String name;
        private final int color;

        SkillCategory(String name, int color) {
            this.name = name;
            this.color = color;
        }

        public String getName() { return name; }
        public int getColor() { return color; }
    }

    private final String id;
    private final String name;
    private final String description;
    private final int maxLevel;
    private final SkillCategory category;
    private final float x;
    private final float y;
    /**
     * Prerequisites are checked by SkillTree.canUnlockSkill; SkillTree adds the same id to both
     * lists for each node.
     */
    private final List<String> prerequisites = new ArrayList<>();
    private final List<String> connections = new ArrayList<>();
    /**
     * Level 0 means locked; any level above 0 counts as unlocked.
     */
    private int currentLevel = 0;
    private boolean isKeystone = false;

    public SkillNode(String id, String name, String description, int maxLevel, SkillCategory category, float x, float y) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.maxLevel = maxLevel;
        this.category = category;
        this.x = x;
        this.y = y;
    }

    public SkillNode addPrerequisite(String skillId) {
        this.prerequisites.add(skillId);
        return this;
    }

    public SkillNode addConnection(String skillId) {
        this.connections.add(skillId);
        return this;
    }

    public SkillNode setKeystone(boolean keystone) {
        this.isKeystone = keystone;
        return this;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getMaxLevel() { return maxLevel; }
    public int getCurrentLevel() { return currentLevel; }
    public SkillCategory getCategory() { return category; }
    public float getX() { return x; }
    public float getY() { return y; }
    /**
     * These return the live lists, so callers can change a node's prerequisites and connections
     * directly.
     */
    public List<String> getPrerequisites() { return prerequisites; }
    public List<String> getConnections() { return connections; }
    public boolean isKeystone() { return isKeystone; }

    public boolean isUnlocked() { return currentLevel > 0; }
    public boolean isMaxLevel() { return currentLevel >= maxLevel; }

    /**
     * At the cap this does nothing and reports nothing, so SkillTree checks isMaxLevel before
     * spending points.
     */
    public void unlock() {
        if (currentLevel < maxLevel) {
            currentLevel++;
        }
    }

    /**
     * Every level of every node costs one point.
     */
    public int getCost() {
        return 1;
    }
}
