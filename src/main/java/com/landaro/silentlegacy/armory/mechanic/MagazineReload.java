/*
 * Runs on the client only and loads bullets into a held magazine one at a time while posing the
 * player's left arm. A reload key press in onKeyInput either creates or reuses a per-player
 * ReloadState through startReload, or passes a held Gun to GunReload. Each client player tick
 * calls ReloadState.update, which sends one MagazineUpdatePacket per 20-tick cycle and stops when
 * the count runs out or the held item changes. The entry is dropped once the arm has eased back to
 * rest. The static getters read the same map, so the model hook applyMagazineReloadAnimation sees
 * the current pose during rendering.
 */
package com.landaro.silentlegacy.armory.mechanic;

import com.landaro.silentlegacy.armory.items.Gun;
import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.armory.network.GunNetworkHandler;
import com.landaro.silentlegacy.armory.network.MagazineUpdatePacket;
import com.landaro.silentlegacy.client.SilentLegacyKeybinds;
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
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Registered on the game bus for the client dist only, so these handlers never run on a dedicated
 * server.
 */
@EventBusSubscriber(modid = "silentlegacy", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class MagazineReload {
   /**
    * Last press state of the reload key, shared by all calls, so one press starts at most one
    * reload.
    */
   private static boolean wasRPressed = false;
   /**
    * Written only by startReload, which is reached only for the local player, so other entities
    * never get an entry; the tick handler removes entries.
    */
   private static final Map<UUID, ReloadState> playerReloadStates = new HashMap<>();

   @SubscribeEvent
   public static void onKeyInput(InputEvent.Key event) {
      Minecraft mc = Minecraft.getInstance();
      if (mc.player != null) {
         if (SilentLegacyKeybinds.RELOAD_KEY.matches(event.getKey(), event.getScanCode())) {
            // Only a press counts. Repeat and release count as not pressed, so holding the key
            // never retriggers.
            boolean isPressed = event.getAction() == GLFW.GLFW_PRESS;
            // A screen blocks only the start, so a release made there still clears the flag.
            if (isPressed && !wasRPressed && mc.screen == null) {
               ItemStack heldItem = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
               if (heldItem.getItem() == SilentLegacyItems.MAGAZINE.get()) {
                  startReload(heldItem, mc.player);
               } else if (heldItem.getItem() instanceof Gun) {
                  GunReload.startGunReloadAnimation(heldItem, mc.player);
               }
            }

            // Updated for every reload-key event, including those ignored above, so the next real
            // press is seen as a new one.
            wasRPressed = isPressed;
         }
      }
   }

   @SubscribeEvent
   public static void onPlayerTick(PlayerTickEvent.Post event) {
      // Other players tick here too, but the lookup finds nothing for them because only the local
      // player's UUID is ever stored.
      if (event.getEntity().level().isClientSide) {
         UUID playerId = event.getEntity().getUUID();
         ReloadState state = playerReloadStates.get(playerId);
         if (state != null) {
            state.update(playerId);
            // Removal waits for the arm to fade almost to zero, not just for the reload to end, so
            // the lowering motion finishes before the getters fall back to 0 and false.
            if (!state.isReloading && Math.abs(state.leftArmAnimation) < 0.01F) {
               playerReloadStates.remove(playerId);
            }
         }

      }
   }

   private static void startReload(ItemStack magazineStack, Player player) {
      UUID playerId = player.getUUID();
      ReloadState state = playerReloadStates.get(playerId);
      // A second press during an active reload, or on a full magazine, does nothing.
      if ((state == null || !state.isReloading) && !Magazine.isFull(magazineStack)) {
         // Counts bullets only in the main inventory list; the server takes them later, so this
         // total only decides whether to start and how many cycles to run.
         int availableBullets = player.getInventory().items.stream()
            .mapToInt(stack -> stack.getItem() == SilentLegacyItems.BULLET.get() ? stack.getCount() : 0).sum();
         if (availableBullets != 0) {
            // MAX_BULLETS is the magazine capacity, 7. For example, 3 loaded and 10 available gives
            // min(4, 10) = 4 bullets, which take 80 ticks.
            int bulletsToLoad = Math.min(Magazine.MAX_BULLETS - Magazine.getBulletCount(magazineStack), availableBullets);
            // computeIfAbsent reuses a state that is still fading out, so the arm rises again from
            // its current pose instead of snapping to zero.
            playerReloadStates.computeIfAbsent(playerId, k -> new ReloadState()).startReload(magazineStack, bulletsToLoad, playerId);
         }
      }
   }

   public static float getLeftArmAnimation(UUID playerId) {
      ReloadState state = playerReloadStates.get(playerId);
      return state != null ? state.leftArmAnimation : 0.0F;
   }

   /**
    * Fraction of the current 20-tick bullet cycle already done; for example ticksRemaining 35
    * gives 35 % 20 = 15, so (20 - 15) / 20 = 0.25.
    */
   public static float getReloadProgress(UUID playerId) {
      ReloadState state = playerReloadStates.get(playerId);
      return state != null && state.isReloading ? (20 - state.ticksRemaining % 20) / 20.0F : 0.0F;
   }

   public static boolean isReloading(UUID playerId) {
      ReloadState state = playerReloadStates.get(playerId);
      return state != null && state.isReloading;
   }

   /**
    * Blends a reload pose over whatever arm angles the model already holds; with no active state
    * the weight is 0 and the model is untouched.
    */
   public static void applyMagazineReloadAnimation(PlayerModel<?> model, AbstractClientPlayer player, float ageInTicks) {
      UUID playerId = player.getUUID();
      float reloadAnimation = getLeftArmAnimation(playerId);
      if (reloadAnimation > 0.0F) {
         float reloadProgress = getReloadProgress(playerId);
         // One full sine cycle per bullet, giving a swing of up to 0.15 radians.
         float bulletMovement = (float)Math.sin(reloadProgress * Math.PI * 2) * 0.15F;
         // With full weight and no swing, the left arm targets xRot -1.4, yRot 0.8 and zRot -0.5.
         float baseXRot = -1.0F + reloadAnimation * -0.4F + bulletMovement;
         float baseYRot = 0.3F + reloadAnimation * 0.5F;
         float baseZRot = -0.2F + reloadAnimation * -0.3F + bulletMovement * 0.3F;
         if (isReloading(playerId)) {
            // Uses wall-clock time, so this small jitter keeps moving between ticks and does not
            // depend on the partial tick.
            float workingMotion = (float)Math.sin(System.currentTimeMillis() * 0.01F) * 0.05F;
            baseXRot += workingMotion;
            baseYRot += workingMotion * 0.5F;
         }

         // The same weight both sets the target and blends toward it, so the pose fades in and out
         // smoothly with leftArmAnimation.
         model.leftArm.xRot = Mth.lerp(reloadAnimation, model.leftArm.xRot, baseXRot);
         model.leftArm.yRot = Mth.lerp(reloadAnimation, model.leftArm.yRot, baseYRot);
         model.leftArm.zRot = Mth.lerp(reloadAnimation, model.leftArm.zRot, baseZRot);
         float aimingStrength = GunAim.getAimingStrength(playerId);
         // The right arm is shifted only while aiming and once the left arm is more than 30%
         // raised.
         if (aimingStrength > 0.0F && reloadAnimation > 0.3F) {
            float rightArmAdjust = reloadAnimation * 0.3F;
            model.rightArm.yRot += rightArmAdjust * 0.2F;
            model.rightArm.zRot -= rightArmAdjust * 0.1F;
            model.rightArm.xRot += bulletMovement * 0.1F;
            // Sleeves are copied after the arm changes so the outer skin layer follows the new
            // rotation.
            model.rightSleeve.copyFrom(model.rightArm);
         }

         model.leftSleeve.copyFrom(model.leftArm);
      }

   }

   /**
    * animationPhase 0 raises the arm toward its target, 1 holds it with a small sway, and 2 lowers
    * it to zero.
    */
   private static class ReloadState {
      boolean isReloading = false;
      int ticksRemaining = 0;
      int bulletsToLoad = 0;
      int animationPhase = 0;
      ItemStack magazineStack;
      float leftArmAnimation;
      float targetLeftArmAnimation;

      private ReloadState() {
         this.magazineStack = ItemStack.EMPTY;
         this.leftArmAnimation = 0.0F;
         this.targetLeftArmAnimation = 0.0F;
      }

      void startReload(ItemStack magazine, int bullets, UUID playerId) {
         this.isReloading = true;
         this.bulletsToLoad = bullets;
         this.magazineStack = magazine;
         // Twenty ticks per bullet, which is the cycle that update and getReloadProgress both
         // count in.
         this.ticksRemaining = bullets * 20;
         this.targetLeftArmAnimation = 1.0F;
         this.animationPhase = 0;
         CameraManager.startReloadLookDown(playerId);
      }

      void stopReload(UUID playerId) {
         this.isReloading = false;
         this.bulletsToLoad = 0;
         this.targetLeftArmAnimation = 0.0F;
         // Phase 2 starts the lowering even if the arm never reached the hold phase.
         this.animationPhase = 2;
         CameraManager.stopReloadLookDown(playerId);
      }

      void update(UUID playerId) {
         Minecraft mc = Minecraft.getInstance();
         if (this.isReloading && mc.player != null) {
            ItemStack currentHeld = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
            // Switching to another item or another magazine type stops the reload at once; bullets
            // already sent stay loaded.
            if (!ItemStack.isSameItem(currentHeld, this.magazineStack) || currentHeld.getItem() != SilentLegacyItems.MAGAZINE.get()) {
               this.stopReload(playerId);
               return;
            }

            // Keeps the stack now in hand, so the bullet count below is read from it.
            this.magazineStack = currentHeld;
            // The sound plays at the start of each cycle, one tick before the counter leaves a
            // multiple of 20.
            if (this.ticksRemaining % 20 == 0 && this.bulletsToLoad > 0) {
               mc.player.level().playSound(mc.player, mc.player.blockPosition(), SilentLegacySounds.MAGAZINE_RELOAD.get(), SoundSource.PLAYERS, 0.6F, 1.0F);
            }

            --this.ticksRemaining;
            // Example with 2 bullets: ticksRemaining starts at 40, packets go out when it reaches
            // 20 and 0, and the second packet also triggers the stop.
            if (this.ticksRemaining % 20 == 0 && this.bulletsToLoad > 0) {
               int currentBullets = Magazine.getBulletCount(this.magazineStack);
               if (currentBullets < Magazine.MAX_BULLETS) {
                  // Sends the count the client sees plus one; the server caps it and takes the
                  // bullet. A full magazine sends nothing but still uses up the cycle.
                  GunNetworkHandler.sendToServer(new MagazineUpdatePacket(currentBullets + 1));
               }

               --this.bulletsToLoad;
            }

            if (this.ticksRemaining <= 0 || this.bulletsToLoad <= 0) {
               this.stopReload(playerId);
            }
         }

         // Runs on every tick, even after the reload stops, because it drives the fade-out that
         // the tick handler waits for before removing the entry.
         switch(this.animationPhase) {
         case 0:
            this.leftArmAnimation = Mth.lerp(0.3F, this.leftArmAnimation, this.targetLeftArmAnimation);
            // At rate 0.3 from zero, this takes seven ticks, since 1 - 0.7^7 is about 0.92.
            if (this.leftArmAnimation > 0.9F) {
               this.animationPhase = 1;
            }
            break;
         case 1:
            // The target sways by up to 0.1 around 1 while bullets are loaded.
            float bulletAnimation = (float)Math.sin(System.currentTimeMillis() * 0.005F) * 0.1F;
            this.leftArmAnimation = Mth.lerp(0.15F, this.leftArmAnimation, this.targetLeftArmAnimation + bulletAnimation);
            break;
         case 2:
            this.leftArmAnimation = Mth.lerp(0.2F, this.leftArmAnimation, 0.0F);
            // Switching back to phase 0 keeps lerping toward a target of 0, so the value keeps
            // falling until the tick handler drops the state.
            if (this.leftArmAnimation < 0.1F) {
               this.animationPhase = 0;
            }
         }

      }
   }
}
