/*
 * Builds a fixed layout of twenty-one skill nodes and tracks the points spent raising them. The
 * constructor makes a central start node with four arms around it. Each arm is a chain of four
 * nodes ending in a keystone, plus one side branch off the chain's first node. canUnlockSkill
 * checks that the id exists, the points suffice, the level is below its cap and every prerequisite
 * is unlocked. unlockSkill runs that check, then spends one point and raises one level. The map
 * and its nodes are returned directly, so callers share this tree's state.
 */
package com.landaro.silentlegacy.skills;

import com.landaro.silentlegacy.skills.SkillNode.SkillCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillTree {

    private final Map<String, SkillNode> nodes = new HashMap<>();
    /**
     * This is enough to max every node: start is already at its cap, and the other twenty nodes
     * have 44 levels, each costing one point.
     */
    private int availablePoints = 99; 

    public SkillTree() {
        initializeSkillConstellation();
    }

    private void initializeSkillConstellation() {

        // Unlocked directly at no cost so the tree has a root; each arm's first node requires it.
        addNode("start", "Legend", "Your legacy begins here", 1, SkillCategory.SURVIVAL, 0.5f, 0.5f)
                .unlock();

        // Layout step in coordinate units around start at (0.5, 0.5); steady_aim sits two steps
        // right, at 0.66.
        float spacing = 0.08f;

        // Marksmanship grows toward larger x, combat toward smaller y, survival toward larger y
        // and stealth toward smaller x.
        addNode("steady_aim", "Steady Aim", "-10% weapon sway", 3, SkillCategory.MARKSMANSHIP, 
                0.5f + spacing * 2, 0.5f)
                .addPrerequisite("start")
                .addConnection("start");

        addNode("focus", "Focus", "Hold breath longer", 2, SkillCategory.MARKSMANSHIP, 
                0.5f + spacing * 3, 0.5f)
                .addPrerequisite("steady_aim")
                .addConnection("steady_aim");

        addNode("marksman", "Marksman", "+15% headshot damage", 3, SkillCategory.MARKSMANSHIP, 
                0.5f + spacing * 4, 0.5f)
                .addPrerequisite("focus")
                .addConnection("focus");

        // Side branch placed one step off the main line, beside focus; like focus, it needs only
        // steady_aim.
        addNode("quick_draw", "Quick Draw", "-20% ADS time", 2, SkillCategory.MARKSMANSHIP, 
                0.5f + spacing * 3, 0.5f + spacing)
                .addPrerequisite("steady_aim")
                .addConnection("steady_aim");

        // Keystones have one level and need one level of each earlier node in the chain, so
        // deadeye costs four points from a new tree: steady_aim, focus, marksman, then itself.
        addNode("deadeye", "Deadeye", "Highlight weak points", 1, SkillCategory.MARKSMANSHIP, 
                0.5f + spacing * 5, 0.5f)
                .addPrerequisite("marksman")
                .addConnection("marksman")
                .setKeystone(true);

        addNode("thick_skin", "Thick Skin", "+10 HP", 3, SkillCategory.COMBAT, 
                0.5f, 0.5f - spacing * 2)
                .addPrerequisite("start")
                .addConnection("start");

        addNode("armor_up", "Armor Up", "-5% damage taken", 3, SkillCategory.COMBAT, 
                0.5f, 0.5f - spacing * 3)
                .addPrerequisite("thick_skin")
                .addConnection("thick_skin");

        addNode("juggernaut", "Juggernaut", "Immune to knockback", 2, SkillCategory.COMBAT, 
                0.5f, 0.5f - spacing * 4)
                .addPrerequisite("armor_up")
                .addConnection("armor_up");

        // Side branch beside armor_up, one step toward smaller x.
        addNode("adrenaline", "Adrenaline", "+10% fire rate", 2, SkillCategory.COMBAT, 
                0.5f - spacing, 0.5f - spacing * 3)
                .addPrerequisite("thick_skin")
                .addConnection("thick_skin");

        addNode("rampage", "Rampage", "Kill streak damage", 1, SkillCategory.COMBAT, 
                0.5f, 0.5f - spacing * 5)
                .addPrerequisite("juggernaut")
                .addConnection("juggernaut")
                .setKeystone(true);

        addNode("scavenger", "Scavenger", "+20% ammo from pickups", 3, SkillCategory.SURVIVAL, 
                0.5f, 0.5f + spacing * 2)
                .addPrerequisite("start")
                .addConnection("start");

        addNode("field_medic", "Field Medic", "+2 HP/sec regen", 3, SkillCategory.SURVIVAL, 
                0.5f, 0.5f + spacing * 3)
                .addPrerequisite("scavenger")
                .addConnection("scavenger");

        addNode("endurance", "Endurance", "+25% stamina", 2, SkillCategory.SURVIVAL, 
                0.5f, 0.5f + spacing * 4)
                .addPrerequisite("field_medic")
                .addConnection("field_medic");

        // Side branch beside field_medic, one step toward larger x.
        addNode("pack_rat", "Pack Rat", "+2 inventory slots", 2, SkillCategory.SURVIVAL, 
                0.5f + spacing, 0.5f + spacing * 3)
                .addPrerequisite("scavenger")
                .addConnection("scavenger");

        addNode("phoenix", "Phoenix", "Self-revive once", 1, SkillCategory.SURVIVAL, 
                0.5f, 0.5f + spacing * 5)
                .addPrerequisite("endurance")
                .addConnection("endurance")
                .setKeystone(true);

        addNode("light_step", "Light Step", "-20% footstep volume", 3, SkillCategory.STEALTH, 
                0.5f - spacing * 2, 0.5f)
                .addPrerequisite("start")
                .addConnection("start");

        addNode("shadow_blend", "Shadow Blend", "Harder to detect", 2, SkillCategory.STEALTH, 
                0.5f - spacing * 3, 0.5f)
                .addPrerequisite("light_step")
                .addConnection("light_step");

        addNode("assassinate", "Assassinate", "+50% stealth damage", 3, SkillCategory.STEALTH, 
                0.5f - spacing * 4, 0.5f)
                .addPrerequisite("shadow_blend")
                .addConnection("shadow_blend");

        // Side branch beside shadow_blend, one step toward smaller y.
        addNode("sixth_sense", "Sixth Sense", "Detect nearby enemies", 2, SkillCategory.STEALTH, 
                0.5f - spacing * 3, 0.5f - spacing)
                .addPrerequisite("light_step")
                .addConnection("light_step");

        addNode("phantom", "Phantom", "Brief invisibility", 1, SkillCategory.STEALTH, 
                0.5f - spacing * 5, 0.5f)
                .addPrerequisite("assassinate")
                .addConnection("assassinate")
                .setKeystone(true);
    }

    /**
     * A repeated id would replace the earlier node in the map; the node is returned so the caller
     * can chain its settings.
     */
    private SkillNode addNode(String id, String name, String description, int maxLevel, 
                              SkillCategory category, float x, float y) {
        SkillNode node = new SkillNode(id, name, description, maxLevel, category, x, y);
        nodes.put(id, node);
        return node;
    }

    /**
     * Returns the live map, so changes made through it or its nodes affect this tree.
     */
    public Map<String, SkillNode> getNodes() { return nodes; }
    public SkillNode getNode(String id) { return nodes.get(id); }
    public int getAvailablePoints() { return availablePoints; }

    public boolean canUnlockSkill(String skillId) {
        SkillNode skill = nodes.get(skillId);
        if (skill == null) return false;
        if (availablePoints < skill.getCost()) return false;
        if (skill.isMaxLevel()) return false;

        for (String prereqId : skill.getPrerequisites()) {
            SkillNode prereq = nodes.get(prereqId);
            // A prerequisite id missing from the map blocks the unlock rather than being skipped.
            if (prereq == null || !prereq.isUnlocked()) return false;
        }

        return true;
    }

    /**
     * Each successful call buys one level, so taking steady_aim to 3 takes three calls and three
     * points; on a failed check nothing changes.
     */
    public boolean unlockSkill(String skillId) {
        if (!canUnlockSkill(skillId)) return false;

        SkillNode skill = nodes.get(skillId);
        // Points are spent before unlock, but the check above has already excluded the capped case
        // where unlock would do nothing.
        availablePoints -= skill.getCost();
        skill.unlock();
        return true;
    }

    /**
     * The amount is added as is: a negative one lowers the balance, and canUnlockSkill then
     * refuses costs above it.
     */
    public void addSkillPoints(int points) {
        this.availablePoints += points;
    }

    /**
     * Follows HashMap iteration order, not the order the nodes were added, and toList gives an
     * unmodifiable list.
     */
    public List<SkillNode> getNodesByCategory(SkillCategory category) {
        return nodes.values().stream()
                .filter(node -> node.getCategory() == category)
                .toList();
    }

    /**
     * A new tree returns just the start node, which the constructor unlocks.
     */
    public List<SkillNode> getUnlockedNodes() {
        return nodes.values().stream()
                .filter(SkillNode::isUnlocked)
                .toList();
    }

    /**
     * A new tree holds four keystones, one ending each arm.
     */
    public List<SkillNode> getKeystoneNodes() {
        return nodes.values().stream()
                .filter(SkillNode::isKeystone)
                .toList();
    }
}
