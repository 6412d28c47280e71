// Stand-in for the game's audio channel: it keeps the volume last set.
package com.mojang.blaze3d.audio;

public class Channel {
    private float volume;

    public void m_83666_(float volume) {
        this.volume = volume;
    }

    public float volume() {
        return volume;
    }
}
