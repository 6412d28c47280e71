/*
 * Maps a music selection to its candidate tracks through a table from MusicSelectionLoader, keyed
 * by music type and then by selection. pick uses the type configured in CMClientConfigs, and
 * getTracks falls back to the MusicHandler.CONFLUENCE entry.
 */
package org.dorveza.music.client;

import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.dorveza.music.common.init.CMMusics;
import org.jetbrains.annotations.Nullable;

/**
 * The tracks available for each {@link MusicSelection}, grouped by music type, with Confluence
 * Music as a fallback.
 */
public final class MusicRepository {
    private MusicRepository() {
    }

    /**
     * Picks a random track for {@code selection} in the music type chosen by the config, or null
     * if none exists.
     */
    public static @Nullable CMMusics.CachedLocationMusic pick(RandomSource random, @Nullable MusicSelection selection) {
        if (selection == null) return null;

        @Nullable List<CMMusics.CachedLocationMusic> tracks = getTracks(CMClientConfigs.musicType, selection);

        // A missing list and an empty one both end here, so the call below is never handed an
        // empty list.
        if (tracks == null || tracks.isEmpty()) return null;

        return Util.m_214621_(tracks, random);
    }

    public static @Nullable List<CMMusics.CachedLocationMusic> getTracks(ResourceLocation musicType, MusicSelection selection) {
        Map<ResourceLocation, Map<MusicSelection, List<CMMusics.CachedLocationMusic>>> selections = MusicSelectionLoader
                .getInstance()
                .getRegisteredMusicSelections();

        @Nullable List<CMMusics.CachedLocationMusic> tracks = lookup(selections, musicType, selection);

        // Only a null result triggers the fallback. An empty list registered under the configured
        // type is returned as is, and pick then yields null. When the type already is CONFLUENCE,
        // the retry is skipped because it would repeat the same lookup.
        if (tracks == null && !MusicHandler.CONFLUENCE.equals(musicType)) {
            tracks = lookup(selections, MusicHandler.CONFLUENCE, selection);
        }

        return tracks;
    }

    private static @Nullable List<CMMusics.CachedLocationMusic> lookup(
            Map<ResourceLocation, Map<MusicSelection, List<CMMusics.CachedLocationMusic>>> selections,
            ResourceLocation musicType,
            MusicSelection selection) {
        @Nullable Map<MusicSelection, List<CMMusics.CachedLocationMusic>> bySelection = selections.get(musicType);

        // A music type with no table and a selection missing from an existing table both give
        // null.
        return bySelection == null ? null : bySelection.get(selection);
    }
}
