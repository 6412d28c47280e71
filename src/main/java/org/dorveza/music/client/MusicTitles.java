/*
 * Maps a track name to the title MusicToast shows, held in one fixed table built at class load.
 * The key is the string taken from the track's ResourceLocation, so the lookup is an exact,
 * case-sensitive match. A name with no entry is shown unchanged.
 */
package org.dorveza.music.client;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The display title of each music track, drawn by {@link MusicToast} in-game.
 */
public final class MusicTitles {
    /**
     * Each entry pairs a track name with its display title, the text in parentheses and the
     * credited composers. The open hash map keeps no order, and putting the same key twice would
     * leave only the later title.
     */
    private static final Map<String, String> TITLES = Util.m_137469_(new Object2ObjectOpenHashMap<>(), map -> {
        map.put("alt_overworld_night", "Awakening Moonlight (\u6708\u7167\u65e0\u7720) - NoteWeaver");
        map.put("alt_overworld_night_2", "Hazy Hymn (\u5bb5\u5be4\u8292\u8292) - NoteWeaver");
        map.put("alt_underground", "A Rock March (\u5ca9\u5c42\u8fdc\u5f81) - NoteWeaver");
        map.put("blizzard", "Frozen Land (\u6c38\u51bb\u4e4b\u57df) - NoteWeaver");
        map.put("boss_1", "Old disasters in new world (\u5f02\u754c\u65e7\u5c7f) - NoteWeaver");
        // The phases of one boss are separate tracks with separate keys, so each suffix must match
        // its track name exactly.
        map.put("brain_of_cthulhu_phase_1", "The Brain Behind the Curtain (\u5e55\u540e\u9996\u8111) - NoteWeaver, Tunesmith42");
        map.put("brain_of_cthulhu_phase_2", "Destored Center (\u5931\u771f\u4e2d\u67a2) - NoteWeaver, Tunesmith42");
        map.put("creative_mode", "Creare Facereve (\u5f00\u5929\u8f9f\u5730) - NoteWeaver");
        map.put("desert", "Smoggy Sand (\u5927\u6f20\u5b64\u70df) - NoteWeaver");
        map.put("dungeon_floor_1", "Corrosive Souls, Creaking Skulls (\u9b42\u6028\u9885\u9e23) - NoteWeaver");
        map.put("dungeon_floor_2", "Comprehensive Confluence (\u516b\u65b9\u4e4b\u6c47) - NoteWeaver");
        map.put("eater_of_worlds", "Swallowing Down The World (\u541e\u4e16\u8150\u866c) - NoteWeaver");
        map.put("eerie", "Redmoon, Rumbling Star (\u6708\u7ea2\u661f\u843d) - NoteWeaver");
        map.put("jungle_day", "Sound Surround Silvae (\u6797\u6d77\u97f3\u6da7) - NoteWeaver");
        map.put("jungle_night", "Echos Through Deep Forest (\u5bc6\u6797\u8be1\u8a00) - NoteWeaver");
        map.put("morning_rain", "Moisturize Mistily (\u6da6\u7269\u65e0\u58f0) - NoteWeaver");
        map.put("mushrooms", "Glowing Drugs (\u8367\u5149\u81f4\u5e7b\u5242) - NoteWeaver");
        map.put("ocean_day", "Sail's Greeting (\u5e06\u53e9\u6c6a\u6d0b) - NoteWeaver");
        map.put("overworld_day", "Return Journey (\u518d\u4e34\u7684\u65c5\u9014) - NoteWeaver");
        map.put("overworld_night", "Silent Night, Silent Knight (\u5bc2\u591c\u5b64\u58eb) - NoteWeaver");
        map.put("sandstorm", "Blow a Billion (\u626c\u6c99\u4e07\u91cc) - NoteWeaver");
        map.put("snow", "Tundra Tour (\u96ea\u4e0a\u7a7a\u884c) - NoteWeaver");
        map.put("space_day", "Reaching Starryboard (\u624b\u53ef\u6458\u661f) - NoteWeaver");
        map.put("space_night", "Constellating Cradle (\u5929\u7a79\u6447\u7bee) - NoteWeaver");
        map.put("the_corruption", "Celestial Plague (\u5929\u884c\u75ab\u75a0) - NoteWeaver");
        map.put("the_crimson", "Bloodstained Landscape (\u8840\u67d3\u6c83\u571f) - NoteWeaver");
        map.put("the_end", "Ender Eremus (\u7ec8\u7707\u5f52\u589f) - NoteWeaver");
        map.put("the_hallow_day", "Glint Shard (\u715c\u721a\u7409\u7483) - NoteWeaver");
        map.put("town_night", "Warm Light at Night (\u665a\u95f4\u6696\u5149) - NoteWeaver");
        map.put("underground", "Discover in Depth (\u63a2\u6e0a\u5bfb\u6e90) - NoteWeaver");
        map.put("underground_corruption", "Eroded Chasms (\u866b\u8680\u8150\u6e0a) - NoteWeaver");
        map.put("underground_crimson", "Inner of Blood (\u8840\u8089\u6df1\u5904) - NoteWeaver");
        map.put("underworld", "Demoniac Core Of Hell (\u9b54\u754c\u72f1\u9ad3) - NoteWeaver");
        map.put("wall_of_flesh", "Wall Of Flesh(\u8089\u5c71) - NoteWeaver, Melody_Maker");
        map.put("windy_day", "Time to fly kites (\u98ce\u7b5d\u65e5) - NoteWeaver");
    });

    private MusicTitles() {
    }

    /**
     * The display title of a music track, or the name itself when none is listed.
     *
     * @return the title, or null when the location is null
     */
    public static @Nullable String of(@Nullable ResourceLocation location) {
        // A null location yields null rather than a title, and MusicToast.show returns early on
        // null, so no toast appears.
        if (location == null) return null;

        String path = location.m_135815_();

        // Unlisted names fall back to the raw path: for example, a path of the_hallow_night has no
        // entry here, so that string itself is returned and shown.
        return TITLES.getOrDefault(path, path);
    }
}
