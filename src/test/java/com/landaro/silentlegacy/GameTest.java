package com.landaro.silentlegacy;

import com.landaro.silentlegacy.armory.items.Magazine;
import com.landaro.silentlegacy.registry.SilentLegacyItems;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in client with the mod once per test JVM (Surefire forks one per test class),
 * and gives each test a fresh player: empty inventory, no screen, looking straight ahead.
 */
public abstract class GameTest {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    protected static Main game;
    protected static Minecraft mc;

    @BeforeAll
    static void startGame() {
        if (game == null) {
            PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    OUTPUT.write(b);
                    console.write(b);
                }
            }, true));
            game = Main.start();
            mc = Minecraft.getInstance();
        }
    }

    @BeforeEach
    void freshPlayer() {
        mc.setScreen(null);
        Collections.fill(mc.player.getInventory().items, ItemStack.EMPTY);
        mc.player.getInventory().selected = 0;
        mc.serverLevel.getEntities().clear();
        run("look 0 0", "tick 20");
    }

    protected static ItemStack magazineWith(int bullets) {
        ItemStack magazine = new ItemStack(SilentLegacyItems.MAGAZINE.get());
        Magazine.setBulletCount(magazine, bullets);
        return magazine;
    }

    /** Runs the commands as typed into the client and returns what it printed. */
    protected static String run(String... commands) {
        OUTPUT.reset();
        for (String command : commands) {
            game.run(command);
        }
        return OUTPUT.toString();
    }
}
