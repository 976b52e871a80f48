// Stand-in for Minecraft's ServerLevel: the integrated server's world, with the work queued for its next tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<Runnable> queued = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public void enqueue(Runnable work) {
        queued.add(work);
    }

    public void runQueued() {
        List<Runnable> work = new ArrayList<>(queued);
        queued.clear();
        work.forEach(Runnable::run);
    }
}
