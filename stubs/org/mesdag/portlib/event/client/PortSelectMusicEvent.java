// Stand-in for the porting library's music event: the music to play next, null for none.
package org.mesdag.portlib.event.client;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.Music;
import net.minecraftforge.eventbus.api.Event;

public class PortSelectMusicEvent extends Event {
    private final SoundInstance playingMusic;
    private Music music;

    public PortSelectMusicEvent(Music music, SoundInstance playingMusic) {
        this.music = music;
        this.playingMusic = playingMusic;
    }

    public SoundInstance getPlayingMusic() {
        return playingMusic;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }
}
