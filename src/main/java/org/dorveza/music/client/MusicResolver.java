package org.dorveza.music.client;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

import org.dorveza.mod.util.OverworldUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Decides which {@link MusicSelection} should play for a {@link MusicEnvironment}. Pure logic:
 * the boss, dungeon, mini-biome and event music are resolved elsewhere and arrive here as
 * inputs, so this holds only the priority order.
 *
 * <p>Priority, highest first:
 * <ol>
 *   <li>boss music</li>
 *   <li>dungeon music</li>
 *   <li>creative mode music</li>
 *   <li>dimension (Overworld walks deeper; see {@link #overworld})</li>
 * </ol>
 */
public final class MusicResolver {
    /** Each rule returns its selection, or null to defer to the next rule. */
    private static final List<Rule> RULES = List.of(
            MusicResolver::boss,
            MusicResolver::dungeon,
            MusicResolver::creativeMode,
            MusicResolver::dimension
    );

    private MusicResolver() {
    }

    /**
     * Runs the rules in priority order and returns the first decisive result.
     *
     * @return the selection to play, or null when no rule yields one
     */
    public static @Nullable MusicSelection resolve(MusicEnvironment env) {
        // The order of RULES is the priority. The first non-null result wins and the later rules
        // are never asked.
        for (Rule rule : RULES) {
            @Nullable MusicSelection selection = rule.select(env);

            if (selection != null) return selection;
        }

        return null;
    }

    private static @Nullable MusicSelection boss(MusicEnvironment env) {
        return env.bossMusic();
    }

    private static @Nullable MusicSelection dungeon(MusicEnvironment env) {
        return env.dungeonMusic();
    }

    private static @Nullable MusicSelection creativeMode(MusicEnvironment env) {
        // Creative music never overrides the Underworld, which the dimension rule handles next.
        // Boss and dungeon music still outrank it because they run first.
        if (!CMClientConfigs.keepCreativeModeMusic || env.inUnderworld() || !env.creative()) return null;

        return MusicSelection.CREATIVE_MODE;
    }

    private static @Nullable MusicSelection dimension(MusicEnvironment env) {
        if (env.inUnderworld()) return MusicSelection.UNDERWORLD;
        // Any dimension other than the Overworld and the Underworld yields null, so resolve
        // returns null there.
        if (!env.inOverworld()) return null;

        return overworld(env);
    }

    /** Overworld priority: space > mini-biome > biome (with weather) > events > base. */
    private static MusicSelection overworld(MusicEnvironment env) {
        // Space outranks everything else in the Overworld, including mini-biomes, weather and
        // events.
        if (env.space()) return env.day() ? MusicSelection.SPACE_DAY : MusicSelection.SPACE_NIGHT;

        @Nullable MusicSelection miniBiome = env.miniBiomeMusic();

        if (miniBiome != null) return miniBiome;

        @Nullable MusicSelection biome = biomeMusic(env);

        if (biome != null) return biome;

        return eventAndWeatherMusic(env);
    }

    /** The biome's music, or null when it names none. Snow goes Blizzard, then Snow, then Ice. */
    private static @Nullable MusicSelection biomeMusic(MusicEnvironment env) {
        @Nullable Holder<Biome> biome = env.biome();

        if (biome == null) return null;

        if (OverworldUtils.isMushroom(biome)) return MusicSelection.MUSHROOMS;

        if (OverworldUtils.isSnowy(biome)) {
            // In a snowy biome, rain means Blizzard at any depth. Only in dry weather does surface
            // decide between Snow and Ice.
            return env.raining() ? MusicSelection.BLIZZARD : env.surface() ? MusicSelection.SNOW : MusicSelection.ICE;
        }

        if (OverworldUtils.isCorruption(biome)) {
            return env.surface() ? MusicSelection.THE_CORRUPTION : MusicSelection.UNDERGROUND_CORRUPTION;
        }

        if (OverworldUtils.isCrimson(biome)) {
            return env.surface() ? MusicSelection.THE_CRIMSON : MusicSelection.UNDERGROUND_CRIMSON;
        }

        if (OverworldUtils.isHallow(biome)) {
            if (!env.surface()) return MusicSelection.UNDERGROUND_HALLOW;

            return env.day() ? MusicSelection.THE_HALLOW_DAY : MusicSelection.THE_HALLOW_NIGHT;
        }

        if (OverworldUtils.isDesert(biome)) {
            // A sandstorm wins over depth, so it plays underground too.
            if (env.sandstorm()) return MusicSelection.SANDSTORM;

            return env.surface() ? MusicSelection.DESERT : MusicSelection.UNDERGROUND_DESERT;
        }

        // Ocean music ignores depth and switches only on day and night.
        if (OverworldUtils.isOcean(biome)) {
            return env.day() ? MusicSelection.OCEAN_DAY : MusicSelection.OCEAN_NIGHT;
        }

        if (OverworldUtils.isJungle(biome)) {
            if (!env.surface()) return MusicSelection.UNDERGROUND_JUNGLE;

            return env.day() ? MusicSelection.JUNGLE_DAY : MusicSelection.JUNGLE_NIGHT;
        }

        // Events and weather are reached only outside the biomes listed here. An eclipse in a
        // jungle still plays jungle music.
        return null;
    }

    /** Below a biome: events, then weather, then town, then depth, then day and night. */
    private static MusicSelection eventAndWeatherMusic(MusicEnvironment env) {
        @Nullable MusicSelection event = env.eventMusic();

        if (event != null) return event;

        if (env.thundering()) return MusicSelection.STORM;

        // Morning rain is checked before day. Otherwise the result is day ? RAIN_DAY : RAIN_NIGHT.
        if (env.raining()) return env.morningRain() ? MusicSelection.MORNING_RAIN : env.day()
                ? MusicSelection.RAIN_DAY : MusicSelection.RAIN_NIGHT;

        if (env.town()) return env.day() ? MusicSelection.TOWN_DAY : MusicSelection.TOWN_NIGHT;

        // Underground music needs no event, no weather and no town, because those checks come
        // first.
        if (!env.surface()) return MusicSelection.UNDERGROUND;

        if (!env.day()) return MusicSelection.OVERWORLD_NIGHT;

        // Wind changes only the daytime surface track.
        return env.windy() ? MusicSelection.WINDY_DAY : MusicSelection.OVERWORLD_DAY;
    }

    /** One priority level: maps an environment to a selection, or null to pass it down. */
    @FunctionalInterface
    private interface Rule {
        @Nullable MusicSelection select(MusicEnvironment env);
    }
}
