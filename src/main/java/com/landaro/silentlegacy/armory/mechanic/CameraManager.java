/*
 * Tilts the local player's view down to a fixed pitch while a gun reload runs. Reload code starts
 * and stops a per-player state keyed by UUID. Each camera-angle event then advances that state by
 * the real time elapsed and blends the pitch from where the player was looking toward 60 degrees.
 * It writes that pitch to both the player and the event, and drops the state once it is no longer
 * reloading. Only the local player's entry is read while rendering, so entries for other UUIDs
 * stay until reset.
 */
package com.landaro.silentlegacy.armory.mechanic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * 摄像机管理器
 * 专门负责处理换弹时的视角变换逻辑
 */
@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class CameraManager {
    
    // 摄像机状态控制
    private static final Map<UUID, CameraReloadState> playerCameraStates = new HashMap<>();
    
    // 固定的低头角度（不使用随机数）
    private static final float FIXED_LOOK_DOWN_PITCH = 60.0f; // 固定向下60度
    
    // 平滑过渡参数
    private static final float TRANSITION_SPEED = 0.15f; // 过渡速度
    /**
     * With a step of 0.15 per frame at 60 fps, progress is about 0.90 after six such frames and
     * reaches 1.0 on the seventh, so the lock takes effect after seven frames' time.
     */
    private static final float LOCK_THRESHOLD = 0.95f; // 锁定阈值
    
    /**
     * 玩家摄像机状态
     */
    private static class CameraReloadState {
        /**
         * isReloading gates every override. isLocked freezes progress once it crosses the
         * threshold, so update stops changing it.
         */
        boolean isReloading = false;
        boolean isLocked = false;
        float startPitch = 0.0f;
        float transitionProgress = 0.0f;
        
        /**
         * Restarting resets progress to zero and takes the current pitch as the new blend start. A
         * second start mid-transition therefore begins again from wherever the view is.
         */
        void startReload(float currentPitch) {
            this.isReloading = true;
            this.isLocked = false;
            this.startPitch = currentPitch;
            this.transitionProgress = 0.0f;
        }
        
        /**
         * Progress and startPitch are kept, but getCurrentPitch now returns NaN and the next
         * camera event removes the state. The player's pitch stays where the override last put it
         * and is not returned to startPitch.
         */
        void stopReload() {
            this.isReloading = false;
            this.isLocked = false;
        }
        
        void update(float frames) {
            if (isReloading && !isLocked) {
                // Advances by the time since the last frame, counted in frames at 60 fps, so the
                // transition takes as long at any frame rate.
                transitionProgress = Math.min(1.0f, transitionProgress + TRANSITION_SPEED * frames);
                if (transitionProgress >= LOCK_THRESHOLD) {
                    isLocked = true;
                }
            }
        }
        
        /**
         * 获取当前应该设置的 pitch 值
         */
        float getCurrentPitch() {
            if (!isReloading) {
                return Float.NaN; // 不覆盖
            }
            
            // Before the lock the pitch is interpolated: from a start of 0 degrees at progress
            // 0.45 it is 0.45 * 60 = 27 degrees. Once locked it is exactly 60.
            if (isLocked) {
                // 已锁定，保持固定角度
                return FIXED_LOOK_DOWN_PITCH;
            } else {
                // 正在过渡，使用插值
                return Mth.lerp(transitionProgress, startPitch, FIXED_LOOK_DOWN_PITCH);
            }
        }
        
        /**
         * 是否需要强制设置摄像机角度
         */
        boolean shouldOverrideCamera() {
            return isReloading;
        }
        
        boolean isActive() {
            return isReloading;
        }
    }
    
    /**
     * 开始低头换弹动画
     */
    public static void startReloadLookDown(UUID playerId) {
        // The start pitch comes from the local client player whatever UUID is passed. Nothing
        // starts while no player is loaded.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        
        float currentPitch = mc.player.getXRot();
        
        // computeIfAbsent reuses an existing entry, so a repeated start resets that entry instead
        // of adding a second one.
        CameraReloadState state = playerCameraStates.computeIfAbsent(playerId, k -> new CameraReloadState());
        state.startReload(currentPitch);
    }
    
    /**
     * 为枪械换弹开始低头动画
     */
    public static void startGunReloadLookDown(UUID playerId) {
        startReloadLookDown(playerId);
    }
    
    /**
     * 停止低头换弹动画
     */
    public static void stopReloadLookDown(UUID playerId) {
        // A missing entry is ignored. The entry itself is removed by the next camera event, not
        // here.
        CameraReloadState state = playerCameraStates.get(playerId);
        if (state != null) {
            state.stopReload();
        }
    }
    
    /**
     * 停止枪械换弹低头动画
     */
    public static void stopGunReloadLookDown(UUID playerId) {
        stopReloadLookDown(playerId);
    }
    
    /**
     * 更新低头换弹状态
     */
    public static void updateReloadLookDown(UUID playerId, boolean isReloading) {
        // Only changes of the flag act: true starts a reload and false stops one. With no existing
        // entry nothing happens, so this method cannot begin a look-down on its own.
        CameraReloadState state = playerCameraStates.get(playerId);
        if (state != null) {
            if (isReloading && !state.isReloading) {
                // 开始换弹
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null) {
                    state.startReload(mc.player.getXRot());
                }
            } else if (!isReloading && state.isReloading) {
                // 停止换弹
                state.stopReload();
            }
        }
    }
    
    /**
     * 核心：在相机角度计算时修改俯视角度
     * 这个事件会在每一帧渲染前被调用，确保视角的锁定状态
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        // Paused frames skip the update entirely, so progress does not advance while the game is
        // paused.
        if (mc.player == null || mc.isPaused()) return;
        
        UUID playerId = mc.player.getUUID();
        CameraReloadState state = playerCameraStates.get(playerId);
        
        if (state != null) {
            // 更新状态
            state.update(mc.getTimer().getRealtimeDeltaTicks() * 3.0f);
            
            // 如果需要强制设置摄像机角度
            if (state.shouldOverrideCamera()) {
                // Setting the player's rotation as well as the event's pitch makes the look-down
                // apply to the player's actual view direction, not only to the rendered frame.
                float targetPitch = state.getCurrentPitch();
                
                if (!Float.isNaN(targetPitch)) {
                    // 设置玩家的实际视角
                    mc.player.setXRot(targetPitch);
                    
                    // 同时设置摄像机的角度（确保渲染的是正确的视角）
                    event.setPitch(targetPitch);
                }
                
            }
            
            // 清理已完成的状态
            if (!state.isReloading) {
                // A state is dropped on the first unpaused frame after it stops, which is why the
                // stop methods only clear flags.
                playerCameraStates.remove(playerId);
                
            }
        }
    }
    
    /**
     * 检查玩家是否正在低头换弹
     */
    public static boolean isLookingDown(UUID playerId) {
        CameraReloadState state = playerCameraStates.get(playerId);
        return state != null && state.isReloading;
    }
    
    /**
     * 获取动画强度（0.0 - 1.0）
     */
    public static float getAnimationStrength(UUID playerId) {
        // Strength is all or nothing: 1 for the whole reload, including the transition, and 0
        // otherwise.
        CameraReloadState state = playerCameraStates.get(playerId);
        if (state != null && state.isReloading) {
            return 1.0f; // 换弹时用于其他动画系统的强度
        }
        return 0.0f;
    }
    
    /**
     * 重置玩家的摄像机动画状态
     */
    public static void resetCameraAnimation(UUID playerId) {
        // Removing the entry ends any override at once, with no transition back.
        playerCameraStates.remove(playerId);
    }
    
    /**
     * 重置所有摄像机动画状态
     */
    public static void resetAllCameraAnimations() {
        playerCameraStates.clear();
    }
    
}
