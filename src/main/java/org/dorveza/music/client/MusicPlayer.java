package org.dorveza.music.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

import org.dorveza.music.ConfluenceMusic;
import org.dorveza.music.common.init.CMMusics;
import org.jetbrains.annotations.Nullable;
import org.mesdag.portlib.event.client.PortSelectMusicEvent;

/**
 * Music scheduler driven by {@link PortSelectMusicEvent}. Picks a track for the current
 * {@link MusicSelection}, crossfades between tracks, and starts the fade-in once the
 * committed track is playing via {@link #applyPendingFadeIn}.
 */
public final class MusicPlayer {

    /** Ticks the same target must be seen before replacing current. */
    private static final int CHANGE_CONFIRM_TICKS = 10;

    /** One fading out sound; {@code track} is set when it was the {@link #committed} track. */
    private record FadingOut(SoundInstance instance, @Nullable CMMusics.CachedLocationMusic track,
                             @Nullable MusicSelection selection, float volume) {}

    // FIELDS
    private float volume = 1.0f;
    /**
     * The sound that the volume field currently drives. It is null until a committed track is
     * found playing.
     */
    @Nullable private SoundInstance fadedInstance;
    private boolean fadingIn;
    /** Track last committed to the event; {@code null} while silent. */
    @Nullable private CMMusics.CachedLocationMusic committed;
    /** Sounds currently fading out. */
    private final List<FadingOut> fadingOut = new ArrayList<>(2);

    // Pending change to avoid jitter from tick to tick.
    @Nullable private MusicSelection pendingSelection;
    /**
     * Counts down the calls to confirmChange for pendingSelection.
     */
    private int pendingTicks;

    /**
     * Starts at CHANGE_CONFIRM_TICKS, so after construction or reset the first track waits 10
     * quiet ticks and starts on the 11th.
     */
    private int waitTicks = CHANGE_CONFIRM_TICKS;

    /**
     * The selection the current music belongs to, compared with each new selection to detect a
     * change.
     */
    @Nullable private MusicSelection lastSelection;

    /** Cached pick for {@link #pickedSelection}; re-picked only when the selection changes. */
    @Nullable private CMMusics.CachedLocationMusic picked;
    @Nullable private MusicSelection pickedSelection;

    /** Drive logic by {@link MusicEnvironment} and vanilla {@link net.minecraft.client.sounds.MusicManager}. */
    public void tick(MusicEnvironment env, PortSelectMusicEvent event, Minecraft minecraft) {
        // Runs before any early return, so outgoing sounds keep fading on every tick.
        tickFadingOut(minecraft);
        MusicSelection selection = MusicResolver.resolve(env);

        // Pick only on change.
        if (selection != this.pickedSelection) {
            this.pickedSelection = selection;
            this.picked = selection == null ? null
                    : MusicRepository.pick(minecraft.f_91074_.m_217043_(), selection);
        }
        CMMusics.CachedLocationMusic desired = this.picked;
        var currentPlaying = event.getPlayingMusic();

        // Music is currently playing.
        if (isPlaying(minecraft, currentPlaying)) {
            // Selection changed.
            if (selection != lastSelection) {
                if (sameTrack(desired, currentPlaying)) { // already playing the desired track
                    pendingSelection = null;
                    lastSelection = selection;
                    waitTicks = CMClientConfigs.nextSongDelay; // restart wait timer.
                    fadeIn(minecraft, currentPlaying); // no fade-out
                } else { // different track
                    // Music of another namespace, or vanilla music when it may not be replaced,
                    // keeps playing and the pending change is dropped.
                    if (!shouldReplace(currentPlaying)) {
                        pendingSelection = null;
                        fadeIn(minecraft, currentPlaying); // leave music we don't own playing.
                        return;
                    }
                    if (!confirmChange(selection)) return; // wait until the change has been confirmed

                    // Returning to a selection whose track is still fading out brings that track
                    // back instead of starting a new one.
                    FadingOut back = findResumable(minecraft, selection);
                    // Without a resumable track, a crossfade starts only when nothing is fading
                    // out. Until then the confirmed change retries each tick, since pendingTicks
                    // stays at or below zero.
                    if (back != null) resume(minecraft, event, selection, currentPlaying, back);
                    else if (fadingOut.isEmpty()) crossfade(minecraft, event, selection, desired, currentPlaying);
                }
                return;
            }
            // No desired music change.
            pendingSelection = null;
            fadeIn(minecraft, currentPlaying);
            waitTicks = CMClientConfigs.nextSongDelay;
            return;
        }

        // Nothing is playing.
        pendingSelection = null;
        // False on the first pass after reset, when lastSelection is null, so the initial start
        // still honours waitTicks.
        boolean selectionChanged = lastSelection != null && lastSelection != selection;
        lastSelection = selection;
        if (desired == null) { // no track for this selection.
            suppressVanillaMusic(event);
            waitTicks = CMClientConfigs.nextSongDelay;
            return;
        }

        // Boss music and a changed selection skip the delay between songs.
        if (selectionChanged || desired.getType() == CMMusics.Type.BOSS) {
            waitTicks = 0; // start immediately on change or for boss music.
        }
        // With a delay of n, the track starts on the (n+1)th quiet tick.
        if (waitTicks-- > 0) {
            suppressVanillaMusic(event);
            return;
        }

        // pick a fresh track.
        desired = MusicRepository.pick(minecraft.f_91074_.m_217043_(), selection);
        this.picked = desired;
        commit(event, selection, desired);
    }

    public void reset(Minecraft minecraft) {
        // A sound that keeps playing is handed back at full volume, as fadeIn takes it later.
        if (fadedInstance != null) setVolume(minecraft, fadedInstance, 1);
        resetFade();
        for (FadingOut fading : fadingOut) {
            // Sounds still fading are stopped outright instead of finishing their fade.
            minecraft.m_91106_().m_120399_(fading.instance());
        }
        fadingOut.clear();
        pendingSelection = null;
        lastSelection = null;
        picked = null;
        pickedSelection = null;
        // Same initial wait as a new player.
        waitTicks = CHANGE_CONFIRM_TICKS;
    }

    // PRIVATE METHODS:

    /** Hands the outgoing sound to {@link #fadingOut}, clears vanilla's current music and commits the new track. */
    private void crossfade(Minecraft minecraft, PortSelectMusicEvent event, @Nullable MusicSelection selection,
                           @Nullable CMMusics.CachedLocationMusic desired, SoundInstance outgoing) {
        // A sound this player was not fading starts its fade-out from full volume.
        float from = this.fadedInstance == outgoing ? this.volume : 1.0f;
        // Only the committed track keeps its track field, and findResumable skips entries without
        // one, so foreign music is never resumed.
        fadingOut.add(new FadingOut(outgoing,
                sameTrack(committed, outgoing) ? committed : null, lastSelection, from));
        minecraft.m_91397_().f_120179_ = null;
        commit(event, selection, desired);
    }

    /** Return the first still-audible {@link FadingOut} track for {@code selection}, or {@code null}. */
    @Nullable
    private FadingOut findResumable(Minecraft minecraft, @Nullable MusicSelection selection) {
        // A null selection never resumes.
        if (selection == null) return null;
        for (FadingOut candidate : fadingOut) {
            if (candidate.volume() > 0 && candidate.track() != null && candidate.selection() == selection
                    && isPlaying(minecraft, candidate.instance())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Fade back into {@code back}: hands the current outgoing sound to {@link #fadingOut} at its current volume and
     * restores {@code back} as the committed track, fading in from its saved volume.
     */
    private void resume(Minecraft minecraft, PortSelectMusicEvent event, @Nullable MusicSelection selection,
                        SoundInstance outgoing, FadingOut back) {
        CMMusics.CachedLocationMusic track = back.track();
        if (track == null) return;
        // Saved before lastSelection is overwritten, so the outgoing entry records the selection
        // it belonged to.
        var previousSelection = this.lastSelection;

        // Removed first, so tickFadingOut stops lowering the resumed sound.
        fadingOut.remove(back);
        fadingOut.add(new FadingOut(outgoing,
                sameTrack(committed, outgoing) ? committed : null, previousSelection,
                fadedInstance == outgoing ? this.volume : 1.0f));

        // Restore vanilla's current music reference.
        minecraft.m_91397_().f_120179_ = back.instance();
        event.setMusic(track);

        committed = track;
        picked = track;
        pickedSelection = selection;
        fadedInstance = back.instance();
        // The fade-in continues from where the fade-out left off rather than from silence.
        volume = back.volume();
        fadingIn = true;
        pendingSelection = null;
        lastSelection = selection;
        waitTicks = CMClientConfigs.nextSongDelay;
        ConfluenceMusic.LOGGER.debug("[MusicPlayer] resume {} ({} -> {}) vol={}", track.getLocation(), previousSelection, selection, volume);
    }

    /**
     * Lower every {@link #fadingOut} sound by one step; sounds that reach zero are stopped and removed.
     */
    private void tickFadingOut(Minecraft minecraft) {
        if (fadingOut.isEmpty()) return;
        float step = CMClientConfigs.lastSongFadeOutStep;
        // Iterates backwards so that removing by index does not skip the next entry.
        for (int i = fadingOut.size() - 1; i >= 0; i--) {
            FadingOut fading = fadingOut.get(i);
            // For example, a step of 0.05 takes a full-volume sound to silence in 20 ticks.
            float newVolume = Mth.m_14036_(fading.volume() - step, 0, 1);
            setVolume(minecraft, fading.instance(), newVolume);
            if (newVolume <= 0) {
                fadingOut.remove(i);
                minecraft.m_91106_().m_120399_(fading.instance());
                ConfluenceMusic.LOGGER.debug("[MusicPlayer] faded out {}", fading.instance().m_7904_());
            } else {
                // store the new volume
                fadingOut.set(i, new FadingOut(fading.instance(), fading.track(), fading.selection(), newVolume));
            }
        }
    }

    /**
     * Debounce the song change against tick to tick jitter. Re-arms if the target shifts and
     * returns true once the selection has been stable for {@link #CHANGE_CONFIRM_TICKS} calls.
     */
    private boolean confirmChange(@Nullable MusicSelection selection) {
        // A new target re-arms the counter. With 10 ticks, the first call returns false and the
        // change is confirmed on the 10th call after it.
        if (pendingSelection != selection) {
            pendingSelection = selection;
            pendingTicks = CHANGE_CONFIRM_TICKS;
            return false;
        }
        return --pendingTicks <= 0;
    }

    /** Commit {@code track} to the event, or suppress vanilla music when it is null. */
    private void commit(PortSelectMusicEvent event, @Nullable MusicSelection selection, @Nullable CMMusics.CachedLocationMusic track) {
        // This also clears committed, which is set again below.
        resetFade();
        committed = track;
        if (track != null) {
            event.setMusic(track);
            fadingIn = true;
            // fadedInstance stays null; applyPendingFadeIn binds it once the committed track is
            // actually playing.
            volume = 0;
        } else {
            suppressVanillaMusic(event);
        }
        lastSelection = selection;
        waitTicks = CMClientConfigs.nextSongDelay;
    }

    /**
     * Binds the fade only while a fade-in is pending, no sound is bound yet, and the current
     * sound's location matches the committed track.
     */
    public void applyPendingFadeIn(Minecraft minecraft) {
        CMMusics.CachedLocationMusic pending = committed;
        if (!fadingIn || fadedInstance != null || pending == null) return;
        SoundInstance active = minecraft.m_91397_().f_120179_;
        if (active == null || !pending.getLocation().equals(active.m_7904_())) return;
        fadedInstance = active;
        volume = 0;
        // Silenced right away so the new track does not play for a moment at full volume.
        setVolume(minecraft, active, 0);
    }

    /** Raise {@link #volume} by one step; announces the track once it is fully faded in. */
    private boolean fadeIn(Minecraft minecraft, SoundInstance currentPlaying) {
        // A newly seen sound starts at 0 if a fade-in is pending; otherwise it is taken to be at
        // full volume already.
        if (fadedInstance != currentPlaying) {
            fadedInstance = currentPlaying;
            volume = fadingIn ? 0 : 1;
        }
        // Already full means no step and no announcement, so the toast shows once per fade-in.
        if (volume >= 1) {
            fadingIn = false;
            return true;
        }
        // The fade-in reuses the fade-out step, so both take the same number of ticks.
        float step = CMClientConfigs.lastSongFadeOutStep;
        volume = Mth.m_14036_(volume + step, 0, 1);
        setVolume(minecraft, currentPlaying, volume);
        if (volume >= 1) {
            fadingIn = false;
            announce(currentPlaying);
        }
        return volume >= 1;
    }

    private static void announce(SoundInstance sound) {
        ResourceLocation id = sound.m_7904_();
        // Only this mod's tracks get a toast.
        if ("confluence_music".equals(id.m_135827_())) {
            MusicToast.show(MusicTitles.of(id));
        }
    }

    private void resetFade() {
        fadingIn = false;
        fadedInstance = null;
        committed = null;
        volume = 1;
    }

    private static void setVolume(Minecraft minecraft, SoundInstance sound, float factor) {
        var handle = minecraft.m_91106_().f_120349_.f_120226_.get(sound);
        if (handle == null) return; // sound instance is not playing on any channel.
        // The factor scales the clamped music-category base level, so 0 mutes the sound and 1
        // restores it.
        float vanilla = Mth.m_14036_(sound.m_7769_() * minecraft.f_91066_.m_92147_(SoundSource.MUSIC), 0, 1);
        handle.m_120154_(channel -> channel.m_83666_(vanilla * factor));
    }

    private static boolean isPlaying(Minecraft minecraft, @Nullable SoundInstance sound) {
        if (sound == null) return false;
        var handle = minecraft.m_91106_().f_120349_.f_120226_.get(sound);
        return handle != null && !handle.m_120151_();
    }

    /** Check whether the CachedLocationMusic location matches the playing sound. */
    private static boolean sameTrack(@Nullable CMMusics.CachedLocationMusic track, SoundInstance current) {
        return track != null && track.getLocation().equals(current.m_7904_());
    }

    /**
     * Our own tracks may always be replaced; vanilla music only when "deny vanilla music" is set in the client config.
     */
    private static boolean shouldReplace(SoundInstance current) {
        ResourceLocation id = current.m_7904_();
        if ("confluence_music".equals(id.m_135827_())) {
            return true;
        }
        // Tracks of any other namespace are never replaced.
        return CMClientConfigs.denyVanillaMusic && "minecraft".equals(id.m_135827_());
    }

    /** Silence vanilla music when the client config denies it. */
    private static void suppressVanillaMusic(PortSelectMusicEvent event) {
        // Without this config setting, the event's music is left as it is.
        if (CMClientConfigs.denyVanillaMusic) {
            event.setMusic(null);
        }
    }
}
