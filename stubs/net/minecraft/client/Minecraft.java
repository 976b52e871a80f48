// Stand-in for Minecraft's Minecraft: the client with its level and player, and the integrated server's level and player.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Camera camera = new Camera();
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer player;
    public final ServerLevel serverLevel = new ServerLevel();
    /** The same player on the integrated server: same id and the very same inventory. */
    public final ServerPlayer serverPlayer;
    public final DeltaTracker.Timer timer = new DeltaTracker.Timer();
    public Screen screen;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() {
        instance = this;
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
        Inventory inventory = new Inventory();
        this.player = new LocalPlayer(level, id, inventory);
        this.serverPlayer = new ServerPlayer(serverLevel, id, inventory);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * Decided from the open screen on each call here; Minecraft instead keeps a pause flag set
     * during its tick, and only in singleplayer.
     */
    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    /** Listeners may replace or cancel a new screen; null closes the open one. */
    public void setScreen(Screen newScreen) {
        if (newScreen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(newScreen));
            if (event.isCanceled()) {
                return;
            }
            newScreen = event.getNewScreen();
        }
        // The old screen's removed() is not called here, while Minecraft calls it before
        // switching.
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}
