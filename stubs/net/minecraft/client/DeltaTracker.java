// Stand-in for Minecraft's DeltaTracker: the time between rendered frames, counted in game ticks.
package net.minecraft.client;

public interface DeltaTracker {
    float getRealtimeDeltaTicks();

    /** The client's clock: the stand-in client's time passes only with its game ticks. */
    class Timer implements DeltaTracker {
        private int ticksSinceFrame;
        private float realtimeDeltaTicks;

        public void tick() {
            ticksSinceFrame++;
        }

        /** A frame starts: the ticks passed since the previous frame become its delta. */
        public void startFrame() {
            realtimeDeltaTicks = ticksSinceFrame;
            ticksSinceFrame = 0;
        }

        @Override
        public float getRealtimeDeltaTicks() {
            return realtimeDeltaTicks;
        }
    }
}
