// Stand-in for the game's SoundManager: plays and stops sounds; nothing is heard.
package net.minecraft.client.sounds;

import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

public class SoundManager {
    public final SoundEngine f_120349_ = new SoundEngine();
    private final Options options;

    public SoundManager(Options options) {
        this.options = options;
    }

    /** Plays a sound at its volume times the music volume. */
    public void m_120367_(SoundInstance sound) {
        var handle = new ChannelAccess.ChannelHandle();
        // Every sound is scaled by the music volume here; the game scales each sound by its own
        // category's volume.
        handle.channel.m_83666_(Mth.m_14036_(sound.m_7769_() * options.m_92147_(SoundSource.MUSIC), 0, 1));
        f_120349_.f_120226_.put(sound, handle);
    }

    public void m_120399_(SoundInstance sound) {
        var handle = f_120349_.f_120226_.remove(sound);
        if (handle != null) handle.stopped = true;
    }

    public void m_120407_() {
        List.copyOf(f_120349_.f_120226_.keySet()).forEach(this::m_120399_);
    }

    public boolean m_120403_(SoundInstance sound) {
        return f_120349_.f_120226_.containsKey(sound);
    }
}
