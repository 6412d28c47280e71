// Stand-in for the game's Music: a sound event and the quiet ticks it waits before it starts.
package net.minecraft.sounds;

public class Music {
    private final SoundEvent event;
    private final int minDelay;

    public Music(SoundEvent event, int minDelay) {
        this.event = event;
        this.minDelay = minDelay;
    }

    public SoundEvent getEvent() {
        return event;
    }

    public int getMinDelay() {
        return minDelay;
    }
}
