// Stand-in for the game's options: the music volume.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public float musicVolume = 1.0F;

    public float m_92147_(SoundSource source) {
        return musicVolume;
    }
}
