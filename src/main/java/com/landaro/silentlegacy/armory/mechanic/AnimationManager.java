/*
 * Applies the gun arm poses to a player model in a fixed order: aiming first, then gun reload,
 * then magazine reload. Each later step blends from the arm angles the earlier steps left.
 */
package com.landaro.silentlegacy.armory.mechanic;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;

/**
 * 动画管理器
 * 统一管理所有手臂动画效果
 */
public class AnimationManager {
    
    /**
     * 应用所有动画效果到手臂模型
     */
    public static void applyAllAnimations(PlayerModel<?> model, AbstractClientPlayer player, float ageInTicks) {
        // 按顺序应用动画，后应用的会覆盖先应用的
        
        // 1. 瞄准动画（覆盖基本持枪姿势）
       GunAim.applyGunAimingAnimation(model, player, ageInTicks);
        
        // 2. 换弹动画（瞄准时不覆盖右手，但可以影响左手位置）
        GunReload.applyGunReloadAnimation(model, player, ageInTicks);
        MagazineReload.applyMagazineReloadAnimation(model, player, ageInTicks);
    }
    
}
