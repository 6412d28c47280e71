package org.dorveza.music.client;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

import org.dorveza.music.ConfluenceMusic;

/**
 * The client settings, read from a .properties file keyed by the field names.
 */
public final class CMClientConfigs {
    /** The music type whose tracks play. */
    public static ResourceLocation musicType;
    /** Quiet ticks between songs. */
    public static int nextSongDelay;
    /** Volume change per tick while a track fades in or out. */
    public static float lastSongFadeOutStep;
    /** Whether the game's own music is replaced or silenced. */
    public static boolean denyVanillaMusic;
    /** Whether creative mode plays its own music. */
    public static boolean keepCreativeModeMusic;

    static {
        apply(new Properties());
    }

    private CMClientConfigs() {
    }

    /** Reads the settings; a missing file keeps the defaults, a bad value keeps its default. */
    public static void load(Path file) {
        Properties properties = new Properties();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException | IllegalArgumentException e) {
                ConfluenceMusic.LOGGER.warn("Could not read {}, using the default settings", file, e);
            }
        }
        apply(properties);
    }

    private static void apply(Properties properties) {
        musicType = value(properties, "musicType", MusicHandler.CONFLUENCE.toString(), ResourceLocation::new);
        nextSongDelay = value(properties, "nextSongDelay", "100", Integer::parseInt);
        lastSongFadeOutStep = value(properties, "lastSongFadeOutStep", "0.05", Float::parseFloat);
        denyVanillaMusic = value(properties, "denyVanillaMusic", "true", CMClientConfigs::parseBoolean);
        keepCreativeModeMusic = value(properties, "keepCreativeModeMusic", "true", CMClientConfigs::parseBoolean);
    }

    private static <T> T value(Properties properties, String key, String fallback, Function<String, T> parser) {
        String value = properties.getProperty(key, fallback).trim();
        try {
            return parser.apply(value);
        } catch (IllegalArgumentException e) {
            ConfluenceMusic.LOGGER.warn("Bad value '{}' for {}, using {}", value, key, fallback);
            return parser.apply(fallback);
        }
    }

    private static boolean parseBoolean(String value) {
        return switch (value) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(value);
        };
    }
}
