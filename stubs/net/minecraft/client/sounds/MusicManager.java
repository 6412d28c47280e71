// Stand-in for the game's MusicManager: each tick it asks PortSelectMusicEvent what to play.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.common.MinecraftForge;

import org.mesdag.portlib.event.client.PortSelectMusicEvent;

public class MusicManager {
    /** The game's own music, which waits 100 quiet ticks before it starts. */
    public static final Music GAME = new Music(new SoundEvent(new ResourceLocation("music.game")), 100);

    private final Minecraft minecraft;
    public SoundInstance f_120179_;
    private int quietTicks;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** One game tick: forgets stopped music, posts the event, then starts its music once it has waited. */
    public void m_120183_() {
        SoundManager sounds = minecraft.m_91106_();
        if (f_120179_ != null && !sounds.m_120403_(f_120179_)) f_120179_ = null;
        PortSelectMusicEvent event = new PortSelectMusicEvent(GAME, f_120179_);
        MinecraftForge.EVENT_BUS.post(event);
        if (f_120179_ != null) {
            quietTicks = 0;
            return;
        }
        quietTicks++;
        Music music = event.getMusic();
        if (music != null && quietTicks > music.getMinDelay()) {
            f_120179_ = new SimpleSoundInstance(music.getEvent().m_11660_());
            sounds.m_120367_(f_120179_);
        }
    }
}
