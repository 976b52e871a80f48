/*
 * Runs a client-side gun reload made of a timed countdown, arm poses, a look-down camera and a
 * request to the server when it ends. startGunReloadAnimation begins a per-player state only when
 * the gun has no loaded magazine and the inventory holds a magazine with ammo. Each client player
 * tick then checks the held gun and counts down 60 ticks, playing the reload sound near the start.
 * At zero it sends GunReloadPacket and stops, which also releases CameraManager's look-down. Arm
 * strengths ease through prepare, working and return phases, which applyGunReloadAnimation turns
 * into arm angles, and the state is removed once both arms are back near rest.
 */
package com.landaro.silentlegacy.armory.mechanic;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.network.GunNetworkHandler;
import com.landaro.silentlegacy.armory.network.GunReloadPacket;
import com.landaro.silentlegacy.registry.SilentLegacyItems;
import com.landaro.silentlegacy.registry.SilentLegacySounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 枪械换弹系统
 * 处理枪械本体的装弹动作，支持换弹动画
 */
@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class GunReload {
    
    // 枪械换弹状态管理
    private static final Map<UUID, GunReloadState> playerGunReloadStates = new HashMap<>();
    
    /**
     * 枪械换弹状态
     */
    private static class GunReloadState {
        /**
         * isReloading marks the countdown. The state outlives it while the arms ease back during
         * phase 2.
         */
        boolean isReloading = false;
        int ticksRemaining = 0;
        int animationPhase = 0; // 0: 准备, 1: 换弹中, 2: 完成
        /**
         * The stack being reloaded. It is compared by item type each tick and replaced by the
         * stack currently held.
         */
        ItemStack gunStack = ItemStack.EMPTY;
        
        // 左手动画
        float leftArmAnimation = 0.0f;
        
        // 右手动画  
        float rightArmAnimation = 0.0f;
        
        // 动画过渡目标值
        float targetLeftArmAnimation = 0.0f;
        /**
         * Targets are 1 and 0.8 while reloading and 0 after a stop. The eased values above are
         * blend weights, which can briefly exceed 1 during the working phase.
         */
        float targetRightArmAnimation = 0.0f;
        
        /**
         * 开始枪械换弹动画
         */
        void startGunReload(ItemStack gun, UUID playerId) {
            // Calling this again while a reload runs restarts the countdown at 60, the phase at 0
            // and the camera transition.
            this.isReloading = true;
            this.gunStack = gun;
            this.ticksRemaining = 60; // 3秒换弹时间
            this.targetLeftArmAnimation = 1.0f;
            this.targetRightArmAnimation = 0.8f;
            this.animationPhase = 0;
            // The look-down starts with the reload, using the local player's current pitch.
            CameraManager.startGunReloadLookDown(playerId);
        }
        
        /**
         * 停止换弹动画
         */
        void stopGunReload(UUID playerId) {
            // Targets drop to zero so phase 2 eases the arms home. The camera is released at the
            // same moment.
            this.isReloading = false;
            this.targetLeftArmAnimation = 0.0f;
            this.targetRightArmAnimation = 0.0f;
            this.animationPhase = 2;
            CameraManager.stopGunReloadLookDown(playerId);
        }
        
        /**
         * 更新动画
         */
        void update(UUID playerId) {
            Minecraft mc = Minecraft.getInstance();
            // The countdown runs against the local client player, read from Minecraft.getInstance
            // rather than from playerId.
            if (isReloading && mc.player != null) {
                // 检查手中物品是否仍然是当前枪
                ItemStack currentHeld = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
                // isSameItem compares item types, so switching to another stack of the same gun
                // item keeps the reload running. Any other item cancels it without sending the
                // packet.
                if (!ItemStack.isSameItem(currentHeld, this.gunStack) || 
                    !(currentHeld.getItem() instanceof Gun)) {
                    stopGunReload(playerId);
                    return;
                }
                
                // 更新gunStack引用（可能物品实例变化）
                this.gunStack = currentHeld;
                
                // 播放枪械换弹音效（只在开始时播放一次）
                if (this.ticksRemaining == 59) {
                    // The check runs before the decrement. The first tick takes the count from 60
                    // to 59, so the sound plays once, on the second tick.
                    mc.player.level().playSound(
                        mc.player,
                        mc.player.blockPosition(),
                        SilentLegacySounds.GUN_RELOAD.get(),
                        SoundSource.PLAYERS,
                        0.6f,
                        1.0f
                    );
                }
                
                // 更新换弹计时器
                ticksRemaining--;
                
                // 当倒计时到0时，完成换弹
                if (ticksRemaining <= 0) {
                    // 发送换弹完成包，在服务器端处理换弹和消耗弹药
                    GunNetworkHandler.sendToServer(new GunReloadPacket());
                    
                    // 停止客户端动画
                    stopGunReload(playerId);
                }
            }
            
            // 根据阶段更新动画
            switch (animationPhase) {
                // Eases 25% per tick toward the targets. The left arm passes 0.9 on the ninth tick
                // (1 - 0.75⁹ ≈ 0.92) and the right passes 0.7 on the eighth (0.8 × 0.90 ≈ 0.72),
                // so the working phase begins on tick nine.
                case 0: // 准备阶段 - 双手移动到位
                    leftArmAnimation = Mth.lerp(0.25f, leftArmAnimation, targetLeftArmAnimation);
                    rightArmAnimation = Mth.lerp(0.25f, rightArmAnimation, targetRightArmAnimation);
                    
                    if (leftArmAnimation > 0.9f && rightArmAnimation > 0.7f) {
                        animationPhase = 1;
                    }
                    break;
                    
                case 1: // 换弹阶段 - 精细操作动画
                    // 双手随换弹进度轻微摆动
                    float reloadProgress = 1.0f - (ticksRemaining / 60.0f);
                    float workingMotion = (float) Math.sin(reloadProgress * Math.PI * 3) * 0.15f;
                    
                    leftArmAnimation = Mth.lerp(0.1f, leftArmAnimation, 
                        targetLeftArmAnimation + workingMotion);
                    rightArmAnimation = Mth.lerp(0.1f, rightArmAnimation, 
                        targetRightArmAnimation + workingMotion * 0.5f);
                    break;
                    
                // After a stop the arms lose 20% per tick. From 1.0 and 0.8, both are under 0.1
                // after 11 ticks (0.8¹¹ ≈ 0.086); phase 0 then keeps easing them toward the zeroed
                // targets.
                case 2: // 完成阶段 - 双手回到原位
                    leftArmAnimation = Mth.lerp(0.2f, leftArmAnimation, 0.0f);
                    rightArmAnimation = Mth.lerp(0.2f, rightArmAnimation, 0.0f);
                    
                    if (leftArmAnimation < 0.1f && rightArmAnimation < 0.1f) {
                        // Returning to phase 0 lets a later start begin with the prepare phase.
                        // With zero targets, that phase simply continues the fade.
                        animationPhase = 0;
                    }
                    break;
            }
        }
    }
    
    /**
     * 开始枪械换弹动画（公共接口）
     */
    public static void startGunReloadAnimation(ItemStack gunStack, Player player) {
        startGunReload(gunStack, player);
    }
    
    /**
     * 客户端每tick更新换弹状态
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only client-side ticks drive the countdown and the animation.
        if (!event.getEntity().level().isClientSide) return;
        
        UUID playerId = event.getEntity().getUUID();
        GunReloadState state = playerGunReloadStates.get(playerId);
        
        if (state != null) {
            state.update(playerId);
            
            // 清理完成的状态
            if (!state.isReloading && 
                Math.abs(state.leftArmAnimation) < 0.01f && 
                Math.abs(state.rightArmAnimation) < 0.01f) {
                // The state is removed only after the reload has stopped and both arms are within
                // 0.01 of rest, so applyGunReloadAnimation keeps seeing the fading values until
                // then.
                playerGunReloadStates.remove(playerId);
            }
        }
    }
    
    /**
     * 开始枪械换弹
     */
    private static void startGunReload(ItemStack gunStack, Player player) {
        UUID playerId = player.getUUID();
        // The cast requires a Gun item; a stack holding any other item throws ClassCastException.
        Gun gun = (Gun) gunStack.getItem();
        
        // 检查枪械是否需要换弹
        ItemStack currentMagazine = Gun.getLoadedMagazine(gunStack);
        // A gun that already has a loaded magazine component never starts a reload. Neither does a
        // gun whose owner has no magazine with ammo among the main inventory items.
        if (!currentMagazine.isEmpty()) {
            return; // 枪械已有装载的弹匣组件，不需要换弹
        }
        
        // 检查玩家背包中是否有已装载弹药的弹匣
        boolean hasLoadedMagazines = player.getInventory().items.stream()
            .anyMatch(stack -> stack.getItem() == SilentLegacyItems.MAGAZINE.get() && 
                              Magazine.hasAmmo(stack));
        
        if (!hasLoadedMagazines) {
            return; // 没有已装载弹药的弹匣可用
        }
        
        // 开始换弹动画
        GunReloadState state = playerGunReloadStates.computeIfAbsent(playerId, k -> new GunReloadState());
        state.startGunReload(gunStack, playerId);
    }
    
    /**
     * 应用枪械换弹动画
     */
    public static void applyGunReloadAnimation(PlayerModel<?> model, 
                                               AbstractClientPlayer player, 
                                               float ageInTicks) {
        UUID playerId = player.getUUID();
        GunReloadState state = playerGunReloadStates.get(playerId);
        
        // Nothing is drawn for players without a state, or once both strengths have reached zero
        // or below.
        if (state == null || (state.leftArmAnimation <= 0.0f && state.rightArmAnimation <= 0.0f)) {
            return;
        }
        
        // 计算换弹进度（基于剩余时间）
        float reloadProgress = state.isReloading ? 
            (1.0f - (float) state.ticksRemaining / 60.0f) : 1.0f;
        
        // 应用左手动画
        if (state.leftArmAnimation > 0.0f) {
            // Progress is 1 once the reload stops, so sin(2π) adds no magazine wobble during the
            // return phase. While reloading, the wobble makes one full swing of ±0.08 radians.
            float magazineMotion = (float) Math.sin(reloadProgress * Math.PI * 2) * 0.08f;
            
            // At full strength the left arm aims at about (-0.5, 0.7, -0.2) radians plus the
            // wobble. The strength also weights the blend from the model's own pose, so at 0.5 the
            // arm moves halfway toward a half-shifted target.
            float leftXRot = 0.3f + state.leftArmAnimation * -0.8f + magazineMotion;
            float leftYRot = 0.4f + state.leftArmAnimation * 0.3f;
            float leftZRot = 0.2f + state.leftArmAnimation * -0.4f;
            
            model.leftArm.xRot = Mth.lerp(state.leftArmAnimation, model.leftArm.xRot, leftXRot);
            model.leftArm.yRot = Mth.lerp(state.leftArmAnimation, model.leftArm.yRot, leftYRot);
            model.leftArm.zRot = Mth.lerp(state.leftArmAnimation, model.leftArm.zRot, leftZRot);
            model.leftSleeve.copyFrom(model.leftArm);
        }
        
        // 应用右手动画（瞄准时不覆盖）
        if (state.rightArmAnimation > 0.0f) {
            // One half sine over the reload lifts the right arm by up to 0.08 radians at the
            // midpoint.
            float gunAdjustment = (float) Math.sin(reloadProgress * Math.PI) * 0.08f;
            
            // At its full strength of 0.8, the right-arm target is about (-0.62, -0.44, -0.26)
            // radians before the adjustment.
            float rightXRot = -0.3f + state.rightArmAnimation * -0.4f + gunAdjustment;
            float rightYRot = -0.2f + state.rightArmAnimation * -0.3f;
            float rightZRot = -0.1f + state.rightArmAnimation * -0.2f;
            
            float aimingStrength = GunAim.getAimingStrength(playerId);
            // GunAim runs earlier in the frame, so an aim strength of 0.3 or more keeps its
            // right-arm pose. Below that, the reload pose is blended over it.
            if (aimingStrength < 0.3f) {
                model.rightArm.xRot = Mth.lerp(state.rightArmAnimation, model.rightArm.xRot, rightXRot);
                model.rightArm.yRot = Mth.lerp(state.rightArmAnimation, model.rightArm.yRot, rightYRot);
                model.rightArm.zRot = Mth.lerp(state.rightArmAnimation, model.rightArm.zRot, rightZRot);
                model.rightSleeve.copyFrom(model.rightArm);
            }
        }
    }
    
    /**
     * 获取枪械换弹左手动画强度
     */
    public static float getGunReloadLeftArmAnimation(UUID playerId) {
        // The strength getters return 0 when the player has no state.
        GunReloadState state = playerGunReloadStates.get(playerId);
        return state != null ? state.leftArmAnimation : 0.0f;
    }
    
    /**
     * 获取枪械换弹右手动画强度
     */
    public static float getGunReloadRightArmAnimation(UUID playerId) {
        GunReloadState state = playerGunReloadStates.get(playerId);
        return state != null ? state.rightArmAnimation : 0.0f;
    }
    
    /**
     * 检查玩家是否正在换弹
     */
    public static boolean isGunReloading(UUID playerId) {
        // GunAim uses this to refuse aiming during the countdown. The return phase after the
        // countdown does not count as reloading.
        GunReloadState state = playerGunReloadStates.get(playerId);
        return state != null && state.isReloading;
    }
    
}
