/*
 * Raises the right arm of the local player's model to point the gun along the view while the use
 * key is held with a gun in the main hand. It also adds a short upward kick when recoil is
 * triggered. Each render call computes a target pose and eases a per-player state toward it, or
 * back to zero when not aiming. The model arm is then blended toward that state by a strength
 * based on how far the arm is from rest. Aiming is refused while GunReload reports a reload, and
 * GunReload in turn reads getAimingStrength to decide whether to leave the right arm alone.
 */
package com.landaro.silentlegacy.armory.mechanic;

import com.landaro.silentlegacy.armory.items.Gun;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * 枪械瞄准系统
 * 长按右键时将枪放到身前，松开右键后归位
 * 支持后坐力效果
 */
public class GunAim {
    
    // 瞄准状态管理
    private static final Map<UUID, ArmRotationState> playerArmStates = new HashMap<>();
    
    // 动画过渡速度
    private static final float TRANSITION_SPEED = 0.15f;
    
    /**
     * 手臂旋转状态
     */
    private static class ArmRotationState {
        /**
         * Eased arm angles in radians. They start at rest (zero) and change only in update, once
         * per render call.
         */
        float currentXRot = 0.0f;
        float currentYRot = 0.0f;
        float currentZRot = 0.0f;
        
        // 后坐力补偿
        float recoilKick = 0.0f;
        /**
         * recoilKick follows targetRecoilKick, which a shot sets and which then decays on its own,
         * so one trigger gives a rise and then a fall.
         */
        float targetRecoilKick = 0.0f;
        
        /**
         * Each call moves 15% of the remaining distance, counted per call rather than per unit of
         * time. Example: moving from 0 toward -1.57, the X angle is about -0.24 after one call and
         * about -0.44 after two.
         */
        void update(float targetX, float targetY, float targetZ, boolean isAiming) {
            // 主动画过渡
            currentXRot = Mth.lerp(TRANSITION_SPEED, currentXRot, isAiming ? targetX : 0.0f);
            currentYRot = Mth.lerp(TRANSITION_SPEED, currentYRot, isAiming ? targetY : 0.0f);
            currentZRot = Mth.lerp(TRANSITION_SPEED, currentZRot, isAiming ? targetZ : 0.0f);
            
            // 后坐力恢复
            recoilKick = Mth.lerp(0.3f, recoilKick, targetRecoilKick);
            // The target fades 20% per call after recoilKick has moved 30% toward it. A kick of
            // 0.3 therefore makes recoilKick peak near 0.15 around the fourth call, then die away.
            targetRecoilKick = Mth.lerp(0.2f, targetRecoilKick, 0.0f); // 后坐力恢复
        }
        
        void triggerVisualRecoil(float intensity) {
            targetRecoilKick = intensity;
        }
        
        /**
         * Strength is the largest absolute angle divided by 0.2 radians, clamped to 0..1. An arm
         * at -1.0 gives 1 and one at -0.1 gives 0.5, so the blend fades out only over the last 0.2
         * radians of the return to rest.
         */
        float getAnimationStrength() {
            float maxRot = Math.max(Math.abs(currentXRot), 
                           Math.max(Math.abs(currentYRot), Math.abs(currentZRot)));
            return Mth.clamp(maxRot / 0.2f, 0.0f, 1.0f);
        }
    }
    
    /**
     * 检查玩家是否正在瞄准
     */
    public static boolean isPlayerAiming(AbstractClientPlayer player) {
        if (player == null) return false;
        
        // 检查是否正在换弹
        boolean isGunReloading = GunReload.isGunReloading(player.getUUID());
        if (isGunReloading) {
            return false; // 换弹时不能瞄准
        }
        
        // 检查是否同时按下右键且手持枪械
        // The use key is the local player's own, so it aims no other player.
        return player == Minecraft.getInstance().player && Minecraft.getInstance().options.keyUse.isDown() && 
               player.getItemInHand(InteractionHand.MAIN_HAND).getItem() instanceof Gun;
    }
    
    /**
     * 触发后坐力效果（手臂回复）
     */
    public static void triggerArmRecoil(AbstractClientPlayer player) {
        if (player == null) return;
        
        // Recoil applies only when this player already has a state, which applyGunAimingAnimation
        // creates on the first render. The kick is 0.3 times the held gun's recoil multiplier.
        ArmRotationState armState = playerArmStates.get(player.getUUID());
        if (armState != null) {
            ItemStack gunStack = player.getItemInHand(InteractionHand.MAIN_HAND);
            if (gunStack.getItem() instanceof Gun gun) {
                armState.triggerVisualRecoil(0.3f * gun.getRecoilMultiplier());
            }
        }
    }
    
    /**
     * 应用瞄准状态手臂动画
     */
    public static void applyGunAimingAnimation(PlayerModel<?> model, 
                                              AbstractClientPlayer player, 
                                              float ageInTicks) {
        boolean isAiming = isPlayerAiming(player);
        UUID playerId = player.getUUID();
        
        // A state is created for every player model rendered, aiming or not, and stays in the map.
        ArmRotationState armState = playerArmStates.computeIfAbsent(
            playerId, k -> new ArmRotationState());
        
        float targetXRot = 0f;
        float targetYRot = 0f;
        float targetZRot = 0f;
        
        if (isAiming) {
            // 身前持枪：手臂抬到胸前，枪口向前
            // 计算相对身体的头部朝向
            float relativeYaw = Mth.wrapDegrees(player.getYHeadRot() - player.yBodyRot);
            
            float yawRad = relativeYaw * Mth.DEG_TO_RAD;
            // Example: looking straight ahead (pitch 0) gives an X target of about -1.57 radians,
            // a quarter turn. Looking 30 degrees down gives 0.52 - 1.57 = -1.05.
            float pitchRad = player.getXRot() * Mth.DEG_TO_RAD;
            
            // 身前持枪姿势：
            // 1. 手臂抬到胸前水平位置
            // 2. 枪口对准玩家视线方向
            // 3. 支持俯仰角度（向上/向下瞄准）
            
            targetXRot = pitchRad - 1.5708f; // 基本抬起角度，跟随俯仰
            targetYRot = yawRad; // 水平瞄准
            targetZRot = 0.1f; // 轻微向前倾斜，更自然
        }
        
        // 更新状态
        armState.update(targetXRot, targetYRot, targetZRot, isAiming);
        
        // 应用动画（只影响右手）
        float animationStrength = armState.getAnimationStrength();
        
        // At zero strength the model's own arm pose is left untouched. Below full strength the arm
        // moves only part of the way from the pose the model already set.
        if (animationStrength > 0) {
            // 加上后坐力效果
            float finalXRot = armState.currentXRot + armState.recoilKick * 0.5f;
            float finalYRot = armState.currentYRot;
            float finalZRot = armState.currentZRot + armState.recoilKick * 0.3f;
            
            model.rightArm.xRot = Mth.lerp(animationStrength, model.rightArm.xRot, finalXRot);
            model.rightArm.yRot = Mth.lerp(animationStrength, model.rightArm.yRot, finalYRot);
            model.rightArm.zRot = Mth.lerp(animationStrength, model.rightArm.zRot, finalZRot);
            model.rightSleeve.copyFrom(model.rightArm);
        }
    }
    
    /**
     * 获取瞄准状态强度（用于其他系统协调）
     */
    public static float getAimingStrength(UUID playerId) {
        // Players with no state report 0, which GunReload treats as not aiming.
        ArmRotationState armState = playerArmStates.get(playerId);
        return armState != null ? armState.getAnimationStrength() : 0.0f;
    }
    
}
