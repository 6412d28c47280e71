/*
 * Builds a fixed registry when the class initialises. For each name in NAMES it creates a sound
 * event in the add-on's namespace, wraps it in a CachedLocationMusic, marks it BOSS when the name
 * is in BOSS_TRACKS, and indexes it by the sound's location. After that, get only reads; nothing
 * is added later.
 */
package org.dorveza.music.common.init;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;

import org.dorveza.music.ConfluenceMusic;
import org.jetbrains.annotations.Nullable;

/**
 * The add-on's tracks: a sound event confluence_music:&lt;name&gt; and its music each.
 */
public final class CMMusics {
    private static final List<String> NAMES = List.of(
            "alt_overworld_night", "alt_overworld_night_2", "alt_underground", "blizzard", "boss_1",
            "brain_of_cthulhu_phase_1", "brain_of_cthulhu_phase_2", "creative_mode", "desert",
            "dungeon_floor_1", "dungeon_floor_2", "eater_of_worlds", "eerie", "jungle_day", "jungle_night",
            "morning_rain", "mushrooms", "ocean_day", "ocean_night", "overworld_day", "overworld_night",
            "sandstorm", "snow", "space_day", "space_night", "the_corruption", "the_crimson", "the_end",
            "the_hallow_day", "town_day", "town_night", "underground", "underground_corruption",
            "underground_crimson", "underworld", "wall_of_flesh", "windy_day");
    /**
     * Takes effect only for names that are also in NAMES, since only those are ever built.
     */
    private static final Set<String> BOSS_TRACKS = Set.of(
            "boss_1", "brain_of_cthulhu_phase_1", "brain_of_cthulhu_phase_2", "eater_of_worlds", "wall_of_flesh");
    private static final Map<ResourceLocation, CachedLocationMusic> BY_LOCATION = new HashMap<>();

    static {
        for (String name : NAMES) {
            var music = new CachedLocationMusic(new SoundEvent(ConfluenceMusic.asResource(name)),
                    BOSS_TRACKS.contains(name) ? Type.BOSS : Type.NORMAL);
            // Keyed by the location read back from the music. For example, "desert" becomes the
            // key confluence_music:desert, which is the form a selections file must use.
            BY_LOCATION.put(music.getLocation(), music);
        }
    }

    private CMMusics() {
    }

    /** The track with this sound location, or null when there is none. */
    public static @Nullable CachedLocationMusic get(ResourceLocation location) {
        // Gives null for any location outside the fixed list, including every id in another
        // namespace.
        return BY_LOCATION.get(location);
    }

    public enum Type { NORMAL, BOSS }

    /** Music with no delays of its own, since MusicPlayer does the waiting; keeps its sound's location. */
    public static final class CachedLocationMusic extends Music {
        private final ResourceLocation location;
        private final Type type;

        public CachedLocationMusic(SoundEvent event, Type type) {
            super(event, 0);
            // The location is read from the event once, here, and getLocation returns this copy.
            this.location = event.m_11660_();
            this.type = type;
        }

        public ResourceLocation getLocation() {
            return location;
        }

        public Type getType() {
            return type;
        }
    }
}
