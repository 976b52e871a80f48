/*
 * Checks that the gun is not a tool: it refuses to start breaking a block, mines at speed 0,
 * yields no drops, and a right click returns PASS, as read from the use result the client prints.
 */
package com.landaro.silentlegacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** The gun breaks and harvests nothing, and right click passes. */
class GunIsNoToolTest extends GameTest {
    @Test
    void gunCannotBreakOrHarvestAndRightClickPasses() {
        Gun gun = SilentLegacyItems.DAYBREAK_45.get();
        ItemStack stack = new ItemStack(gun);
        // A default BlockState is passed to every check.
        BlockState stone = new BlockState();
        assertFalse(gun.canAttackBlock(stone, mc.level, new BlockPos(0, 0, 1), mc.player));
        assertEquals(0.0f, gun.getDestroySpeed(stack, stone));
        assertFalse(gun.isCorrectToolForDrops(stack, stone));

        mc.player.getInventory().setItem(0, stack);
        // PASS lets the right click fall through to the game's other handling.
        assertTrue(run("click right").contains("use: PASS"));
    }
}
