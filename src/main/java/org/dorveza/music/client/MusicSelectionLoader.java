/*
 * Finds every copy of the selections file that the class loader can see, parses each one with
 * Gson, and builds a map from music type id to an EnumMap from each selection to its resolved
 * tracks. Track ids are looked up through CMMusics.get, so only ids in that fixed list survive.
 * load builds the whole result in a local map and assigns the field only as its last step, so an
 * exception thrown part way through leaves the previous map in place. Before the first load, the
 * map is empty.
 */
package org.dorveza.music.client;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import org.dorveza.music.ConfluenceMusic;
import org.dorveza.music.common.init.CMMusics;

/**
 * The tracks of each music selection, per music type, read from every
 * assets/confluence_music/music_selections.json on the class path, so that another pack can
 * register a music type of its own:
 * {@code {"<music type id>": {"<selection, lower case>": ["<track id>", ...]}}}.
 */
public final class MusicSelectionLoader {
    private static final MusicSelectionLoader INSTANCE = new MusicSelectionLoader();
    private static final String FILE = "assets/" + ConfluenceMusic.MOD_ID + "/music_selections.json";

    /**
     * Starts as the immutable empty Map.of(), so callers before load get an empty map rather than
     * null. The getter returns this field itself, and after load its inner maps and lists are the
     * mutable ones built there.
     */
    private Map<ResourceLocation, Map<MusicSelection, List<CMMusics.CachedLocationMusic>>> selections = Map.of();

    private MusicSelectionLoader() {
    }

    public static MusicSelectionLoader getInstance() {
        return INSTANCE;
    }

    public Map<ResourceLocation, Map<MusicSelection, List<CMMusics.CachedLocationMusic>>> getRegisteredMusicSelections() {
        return selections;
    }

    /** Reads every copy of the file; an unknown selection or track is skipped with a warning. */
    public void load() {
        Map<ResourceLocation, Map<MusicSelection, List<CMMusics.CachedLocationMusic>>> loaded = new HashMap<>();
        try {
            // getResources yields one URL for each class path entry that holds the file. The path
            // has no leading slash, as ClassLoader resource names require. Collections.list turns
            // the Enumeration into a list, in the class loader's order.
            for (URL url : Collections.list(getClass().getClassLoader().getResources(FILE))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (var type : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        // computeIfAbsent merges types across files: if two files both name
                        // confluence_music:confluence, their selections go into one shared
                        // EnumMap.
                        var bySelection = loaded.computeIfAbsent(new ResourceLocation(type.getKey()),
                                key -> new EnumMap<>(MusicSelection.class));
                        for (var entry : type.getValue().getAsJsonObject().entrySet()) {
                            MusicSelection selection;
                            try {
                                // Upper-casing with Locale.ROOT turns "desert" into DESERT
                                // whatever the default locale is; a Turkish locale, for example,
                                // would otherwise map "i" to a dotted capital.
                                selection = MusicSelection.valueOf(entry.getKey().toUpperCase(Locale.ROOT));
                            } catch (IllegalArgumentException e) {
                                ConfluenceMusic.LOGGER.warn("Unknown music selection {} in {}", entry.getKey(), url);
                                continue;
                            }
                            List<CMMusics.CachedLocationMusic> tracks = new ArrayList<>();
                            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                                var track = CMMusics.get(new ResourceLocation(id.getAsString()));
                                if (track != null) tracks.add(track);
                                else ConfluenceMusic.LOGGER.warn("Unknown track {} in {}", id, url);
                            }
                            // put replaces rather than appends. A later file that lists the same
                            // selection for the same type overrides the earlier list, and an array
                            // whose ids are all unknown still stores an empty list.
                            bySelection.put(selection, tracks);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // The field is not assigned on this path, so the previously loaded selections stay in
            // use.
            throw new UncheckedIOException(e);
        }
        selections = loaded;
    }
}
