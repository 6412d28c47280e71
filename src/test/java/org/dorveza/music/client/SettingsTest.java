/*
 * Writes a properties file into a JUnit temporary folder and loads it: good values apply, a bad
 * one keeps its default, and a missing file puts back every default. The second test sets the
 * music type directly and expects fallback to the confluence type only when the type, or its entry
 * for a selection, is missing.
 */
package org.dorveza.music.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client settings file and the music types from the class path. */
class SettingsTest extends GameTestBase {
    @Test
    void settingsFileValuesAreUsedAndBadOrMissingOnesKeepTheDefaults(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("client.properties");
        // "nope" is neither "true" nor "false", so parseBoolean throws and value() falls back to
        // "true".
        Files.writeString(file, "musicType=test:type\nnextSongDelay=7\nlastSongFadeOutStep=0.1\n"
                + "denyVanillaMusic=false\nkeepCreativeModeMusic=nope\n");
        CMClientConfigs.load(file);
        assertEquals(new ResourceLocation("test", "type"), CMClientConfigs.musicType);
        assertEquals(7, CMClientConfigs.nextSongDelay);
        // This exact float comparison works because both sides come from parsing "0.1".
        assertEquals(0.1F, CMClientConfigs.lastSongFadeOutStep);
        assertFalse(CMClientConfigs.denyVanillaMusic);
        assertTrue(CMClientConfigs.keepCreativeModeMusic);

        // A missing file gives empty properties, so apply sets all five fields back to their
        // defaults, overwriting the values above.
        CMClientConfigs.load(dir.resolve("missing.properties"));
        assertEquals(MusicHandler.CONFLUENCE, CMClientConfigs.musicType);
        assertEquals(100, CMClientConfigs.nextSongDelay);
        assertEquals(0.05F, CMClientConfigs.lastSongFadeOutStep);
        assertTrue(CMClientConfigs.denyVanillaMusic);
    }

    @Test
    void configuredMusicTypeFallsBackToConfluenceOnlyWhenTheTypeOrEntryIsMissing() {
        // Set directly, skipping load. enterWorld constructs the add-on again, which reloads the
        // settings, so this does not leak into other tests.
        CMClientConfigs.musicType = new ResourceLocation("test", "type");
        tick(11);
        assertEquals("confluence_music:desert", playing());
        RandomSource random = new RandomSource();
        assertEquals("jungle_day", MusicRepository.pick(random, MusicSelection.JUNGLE_DAY).getLocation().m_135815_());
        // The test expects no fallback for DESERT under test:type, so an entry the type does have
        // stops the fallback even when nothing is picked.
        assertNull(MusicRepository.pick(random, MusicSelection.DESERT));
        assertEquals(List.of(), MusicRepository.getTracks(CMClientConfigs.musicType, MusicSelection.SNOW));
        CMClientConfigs.musicType = new ResourceLocation("missing", "type");
        // An unknown type falls back to the confluence type's tracks.
        assertEquals("desert", MusicRepository.pick(random, MusicSelection.DESERT).getLocation().m_135815_());
    }
}
