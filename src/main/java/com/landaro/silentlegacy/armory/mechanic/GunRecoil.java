/*
 * Kicks the client camera up and sideways on each triggerRecoil call made while the local player
 * holds a gun, then lets it ease back. triggerRecoil adds a randomised kick, enlarged by recent
 * shots, to the target offsets. Each camera-angle event eases the current offsets toward the
 * targets, pulls the targets back toward zero, and adds the current offsets to that frame's
 * angles. All state is static and shared, so it describes a single shooter.
 */
package com.landaro.silentlegacy.armory.mechanic;

import com.landaro.silentlegacy.armory.items.Gun;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * 枪械后坐力系统
 * 实现真实的后坐力效果，射击时有垂直和水平后移
 */
@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class GunRecoil {
    
    // 后坐力相关变量
    private static float currentYawOffset = 0.0f;
    /**
     * Targets receive the kicks from shots. The current values chase them and are what the camera
     * shows, so a kick appears over a few frames rather than in one jump.
     */
    private static float currentPitchOffset = 0.0f;
    private static float targetYawOffset = 0.0f;
    private static float targetPitchOffset = 0.0f;
    
    // 后坐力参数
    private static final float BASE_VERTICAL_RECOIL = 2.5f;
    private static final float BASE_HORIZONTAL_RECOIL = 1.2f;
    private static final float RANDOM_FACTOR = 0.6f;
    private static final float RECOVERY_SPEED = 0.12f;
    private static final float RECOIL_SMOOTHING = 0.25f;
    
    // 连续射击相关变量
    private static float accumulatedVertical = 0.0f;
    /**
     * The accumulated values record recent firing and enlarge later kicks. lastShotTime is in
     * wall-clock milliseconds and starts at 0, so the first shot sees a very long gap and full
     * decay.
     */
    private static float accumulatedHorizontal = 0.0f;
    private static long lastShotTime = 0;
    private static final long ACCUMULATION_DECAY_TIME = 1000; // 1秒衰减
    
    /**
     * 触发枪械后坐力（客户端视角效果）
     */
    public static void triggerRecoil() {
        Minecraft mc = Minecraft.getInstance();
        // Nothing happens without a player or when the main-hand item is not a Gun.
        if (mc.player == null) return;
        
        ItemStack gunStack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
        if (gunStack.getItem() instanceof Gun gun) {
            long currentTime = System.currentTimeMillis();
            float timeSinceLastShot = (currentTime - lastShotTime) / 1000.0f;
            
            // 时间衰减累积效果
            if (timeSinceLastShot > 0.1f) { // 0.1秒后开始衰减
                // Decay scales with the gap between shots. Under 0.1 s there is none; at 0.5 s the
                // accumulations keep 60%; from 1 s on they keep 20%.
                float decayFactor = Math.min(1.0f, timeSinceLastShot / 1.0f); // 1秒完全衰减
                accumulatedVertical *= (1.0f - decayFactor * 0.8f);
                accumulatedHorizontal *= (1.0f - decayFactor * 0.8f);
            }
            
            // 计算基础后坐力
            float verticalRecoil = BASE_VERTICAL_RECOIL * gun.getRecoilMultiplier();
            // The horizontal direction is picked left or right at random for each shot before its
            // size is varied.
            float horizontalRecoil = BASE_HORIZONTAL_RECOIL * gun.getHorizontalSpread() * 
                                   (Math.random() > 0.5 ? 1 : -1);
            
            // 添加随机变化
            verticalRecoil += (Math.random() - 0.5) * 2.0 * RANDOM_FACTOR * gun.getRecoilMultiplier();
            // Each kick also gets an even random spread of up to ±0.6 times its multiplier. With a
            // recoil multiplier of 1, the vertical kick falls between 1.9 and 3.1 before
            // accumulation.
            horizontalRecoil += (Math.random() - 0.5) * 2.0 * RANDOM_FACTOR * gun.getHorizontalSpread();
            
            // 连续射击递增效果
            float accumulationMultiplier = 1.0f + (accumulatedVertical * 0.15f) + 
                                         (Math.abs(accumulatedHorizontal) * 0.1f);
            // Example: with accumulatedVertical 4 and accumulatedHorizontal -2 the multiplier is 1
            // + 0.6 + 0.2 = 1.8, which scales both kicks.
            verticalRecoil *= accumulationMultiplier;
            horizontalRecoil *= accumulationMultiplier;
            
            // 更新累积值
            accumulatedVertical += verticalRecoil * 0.3f;
            accumulatedHorizontal += horizontalRecoil * 0.2f;
            
            // 限制最大累积
            float maxVertical = 8.0f * gun.getRecoilMultiplier();
            float maxHorizontal = 6.0f * gun.getHorizontalSpread();
            // Vertical accumulation is capped only from above, since a positive multiplier always
            // gives a vertical kick of at least 1.9 times it. Horizontal accumulation is clamped
            // in both directions.
            accumulatedVertical = Math.min(accumulatedVertical, maxVertical);
            accumulatedHorizontal = Mth.clamp(accumulatedHorizontal, -maxHorizontal, maxHorizontal);
            
            // 应用到目标后坐力
            targetPitchOffset += verticalRecoil;
            targetYawOffset += horizontalRecoil;
            
            // 限制总后坐力范围
            float maxTotalVertical = 15.0f * gun.getRecoilMultiplier();
            float maxTotalHorizontal = 10.0f * gun.getHorizontalSpread();
            // The totals are capped at 15 times the recoil multiplier upward and 10 times the
            // spread either way, however fast the shots come.
            targetPitchOffset = Math.min(targetPitchOffset, maxTotalVertical);
            targetYawOffset = Mth.clamp(targetYawOffset, -maxTotalHorizontal, maxTotalHorizontal);
            
            lastShotTime = currentTime;
            
        }
    }
    
    /**
     * 客户端每帧更新 - 只处理后坐力视觉效果
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.isPaused()) return;
        
        // The rates are per frame at 60 fps, three frames a tick, so they are compounded over the
        // real time since the last frame and recoil lasts as long at any frame rate.
        float frames = mc.getTimer().getRealtimeDeltaTicks() * 3.0f;
        // Example: at 60 fps frames is 1 and smoothing is 0.25. At 30 fps frames is 2 and
        // smoothing is 1 - 0.75² = 0.4375, the same as two 60 fps frames.
        float smoothing = 1.0f - (float) Math.pow(1.0f - RECOIL_SMOOTHING, frames);
        float recovery = 1.0f - (float) Math.pow(1.0f - RECOVERY_SPEED, frames);
        
        // 平滑过渡到目标后坐力偏移
        currentPitchOffset = Mth.lerp(smoothing, currentPitchOffset, targetPitchOffset);
        currentYawOffset = Mth.lerp(smoothing, currentYawOffset, targetYawOffset);
        
        // 后坐力恢复
        targetPitchOffset = Mth.lerp(recovery, targetPitchOffset, 0.0f);
        // Targets recover after the current values have chased them, so a fresh kick still shows
        // before it decays. Recovery keeps 88% of the target per 60 fps frame.
        targetYawOffset = Mth.lerp(recovery, targetYawOffset, 0.0f);
        
        // 直接应用后坐力偏移到相机角度
        if (Math.abs(currentPitchOffset) > 0.01f || Math.abs(currentYawOffset) > 0.01f) {
            // Only this frame's camera angles change. The player's rotation is not touched. Pitch
            // grows downward, so the kick is subtracted to raise the view.
            event.setPitch(event.getPitch() - currentPitchOffset);
            event.setYaw(event.getYaw() + currentYawOffset);
        }
        
        // 清理极小值
        if (Math.abs(currentPitchOffset) < 0.01f && Math.abs(targetPitchOffset) < 0.01f) {
            // Each axis snaps to zero separately once both its current and target values are under
            // 0.01, ending the long tail of the exponential easing.
            currentPitchOffset = 0.0f;
            targetPitchOffset = 0.0f;
        }
        if (Math.abs(currentYawOffset) < 0.01f && Math.abs(targetYawOffset) < 0.01f) {
            currentYawOffset = 0.0f;
            targetYawOffset = 0.0f;
        }
    }
    
    /**
     * 重置后坐力状态
     */
    public static void resetRecoil() {
        // Clears offsets and accumulation at once, without easing. lastShotTime is kept.
        currentYawOffset = 0.0f;
        currentPitchOffset = 0.0f;
        targetYawOffset = 0.0f;
        targetPitchOffset = 0.0f;
        accumulatedVertical = 0.0f;
        accumulatedHorizontal = 0.0f;
    }
    
    /**
     * 检查是否有活跃的后坐力
     */
    public static boolean hasActiveRecoil() {
        // Targets count too, so recoil reports as active between a shot and the first frame that
        // moves the current offsets.
        return Math.abs(currentPitchOffset) > 0.01f || Math.abs(currentYawOffset) > 0.01f ||
               Math.abs(targetPitchOffset) > 0.01f || Math.abs(targetYawOffset) > 0.01f;
    }
}
