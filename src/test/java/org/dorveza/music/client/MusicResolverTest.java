/*
 * Builds situations on GameTestBase's world and checks the selection they give, either through
 * resolve, which uses a fresh snapshot each call, or through scan for boss music on a snapshot the
 * test keeps. Game events are static switches that enterWorld does not reset, so an after-each
 * hook turns them all off. The first test adds conditions one at a time and expects each new one
 * to win, so its assertions read as the priority order from the lowest upward.
 */
package org.dorveza.music.client;

import static org.dorveza.music.client.MusicSelection.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;

import org.dorveza.lib.common.worldgen.biome.MiniBiome;
import org.dorveza.lib.util.LibDateUtils;
import org.dorveza.mod.client.gameevent.ClientGameEventSystem;
import org.dorveza.mod.common.entity.boss.BrainOfCthulhu;
import org.dorveza.mod.common.entity.npc.BaseNPC;
import org.dorveza.mod.common.gameevent.BloodMoonGameEvent;
import org.dorveza.mod.common.gameevent.SandstormGameEvent;
import org.dorveza.mod.common.gameevent.SlimeRainGameEvent;
import org.dorveza.mod.common.gameevent.WindyDayGameEvent;
import org.dorveza.mod.common.init.ModMiniBiomes;
import org.dorveza.mod.common.init.entity.BossEntities;
import org.dorveza.mod.common.init.entity.BossEntities.BossEntity;
import org.dorveza.mod.util.OverworldUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Which music fits the situation: MusicResolver over MusicEnvironment. */
class MusicResolverTest extends GameTestBase {
    /**
     * 22:00 in game time, against GameTestBase's start at 06:00.
     */
    private static final int NIGHT = LibDateUtils.getDayTime(22, 0);

    @AfterEach
    void stopEvents() {
        for (var key : new ResourceLocation[] {WindyDayGameEvent.KEY, SlimeRainGameEvent.KEY, BloodMoonGameEvent.KEY,
                SandstormGameEvent.KEY}) {
            ClientGameEventSystem.setStarted(key, false);
        }
    }

    @Test
    void eachRuleOutranksTheOnesBelowIt() {
        ClientGameEventSystem.setStarted(WindyDayGameEvent.KEY, true);
        // Windy day wins on a dry surface by day; at night the night track replaces it.
        assertEquals(WINDY_DAY, resolve());
        level.dayTime = NIGHT;
        assertEquals(OVERWORLD_NIGHT, resolve());
        // y 40 counts as underground where the base y of 80 does not.
        player.y = 40;
        assertEquals(UNDERGROUND, resolve());
        // Three NPCs five blocks away make a town; townAndMiniBiomes shows that two nearby are not
        // enough.
        for (int i = 0; i < 3; i++) spawn(new BaseNPC(level), 5);
        assertEquals(TOWN_NIGHT, resolve());
        level.raining = true;
        assertEquals(RAIN_NIGHT, resolve());
        level.dayTime = LibDateUtils.getDayTime(8, 0);
        assertEquals(RAIN_DAY, resolve());
        // dayTime 0 is the base 06:00, which counts as morning for rain.
        level.dayTime = 0;
        assertEquals(MORNING_RAIN, resolve());
        level.thundering = true;
        assertEquals(STORM, resolve());
        ClientGameEventSystem.setStarted(SlimeRainGameEvent.KEY, true);
        // Both events are on, and only the blood moon is expected to show.
        ClientGameEventSystem.setStarted(BloodMoonGameEvent.KEY, true);
        assertEquals(BLOOD_MOON, resolve());
        level.biome = biome("jungle");
        assertEquals(UNDERGROUND_JUNGLE, resolve());
        MiniBiome.place(level, ModMiniBiomes.GRAVEYARD.id(), player.m_20183_(), 16);
        assertEquals(GRAVEYARD, resolve());
        // y 300 gives space; it is day music because dayTime is still 0.
        player.y = 300;
        assertEquals(SPACE_DAY, resolve());
        MC.f_91072_.mode = GameType.CREATIVE;
        assertEquals(CREATIVE_MODE, resolve());

        MusicEnvironment env = new MusicEnvironment();
        // The structure byte goes into a snapshot the test keeps, since resolve() builds a new
        // snapshot that would not have it. Floor 2 is then expected to beat creative mode.
        env.setStructureFound((byte) 2);
        env.update(player, MC);
        assertEquals(DUNGEON_FLOOR_2, MusicResolver.resolve(env));
        // Boss music needs the boss bar shown, and the boss is found only by a scan, so this
        // snapshot is scanned before the boss is expected to beat the dungeon.
        MC.f_91065_.m_93090_().musicBarShown = true;
        spawn(BossEntities.DEERCLOPS.get().create(level), 30);
        scan(env);
        assertEquals(DEERCLOPS, MusicResolver.resolve(env));
    }

    @Test
    void dimensionsAndCreativeMode() {
        MC.f_91072_.mode = GameType.CREATIVE;
        level.dimension = OverworldUtils.underworld();
        // The underworld wins over creative mode; the End falls back to creative music, and with
        // keepCreativeModeMusic off there is no selection at all.
        assertEquals(UNDERWORLD, resolve());
        level.dimension = ResourceKey.create(new ResourceLocation("the_end"));
        assertEquals(CREATIVE_MODE, resolve());
        CMClientConfigs.keepCreativeModeMusic = false;
        assertNull(resolve());
    }

    @Test
    void biomeMusicByDepthTimeAndWeather() {
        assertEquals(MUSHROOMS, in("mushroom_fields", 80, 0, false));
        // Rain at y 40 in snowy plains gives a blizzard; ice spikes, deep ocean and corruption use
        // the selections shown at that depth.
        assertEquals(BLIZZARD, in("snowy_plains", 40, 0, true));
        assertEquals(SNOW, in("snowy_plains", 80, 0, false));
        assertEquals(ICE, in("ice_spikes", 40, 0, false));
        assertEquals(UNDERGROUND_CORRUPTION, in("dorveza:the_corruption", 40, 0, false));
        assertEquals(THE_CRIMSON, in("dorveza:the_crimson", 80, 0, false));
        assertEquals(THE_HALLOW_NIGHT, in("dorveza:the_hallow", 80, NIGHT, false));
        assertEquals(UNDERGROUND_HALLOW, in("dorveza:the_hallow", 40, 0, false));
        assertEquals(UNDERGROUND_DESERT, in("desert", 40, 0, false));
        assertEquals(OCEAN_NIGHT, in("deep_ocean", 40, NIGHT, false));
        assertEquals(JUNGLE_NIGHT, in("jungle", 80, NIGHT, false));
        ClientGameEventSystem.setStarted(SandstormGameEvent.KEY, true);
        // A sandstorm event replaces the underground desert track.
        assertEquals(SANDSTORM, in("desert", 40, 0, false));
    }

    @Test
    void bossMusicFollowsTheNearestBossWithMusicInRangeWhileItIsValid() {
        MC.f_91065_.m_93090_().musicBarShown = true;
        Entity slime = spawn(BossEntities.KING_SLIME.get().create(level), 60);
        // One tick is enough here, with no ten-tick wait as ordinary tracks have.
        tick(1);
        assertEquals("confluence_music:boss_1", playing());

        // A boss with no music five blocks away is skipped, as is the Eye of Cthulhu at 200, which
        // is out of range; the bee at 40 is nearer than the slime at 60.
        spawn(new EntityType<>(BossEntity::new).create(level), 5);
        spawn(BossEntities.EYE_OF_CTHULHU.get().create(level), 200);
        Entity bee = spawn(BossEntities.QUEEN_BEE.get().create(level), 40);
        MusicEnvironment env = new MusicEnvironment();
        assertEquals(QUEEN_BEE, scan(env));
        slime.x = 10;
        // Once the bee is chosen it stays while it is valid, even with the slime now nearer.
        assertEquals(QUEEN_BEE, scan(env));
        bee.x = 300;
        // Out of range at 300, the bee gives way to the slime; once the slime is removed, no boss
        // with music is left in range.
        assertEquals(KING_SLIME, scan(env));
        slime.discard();
        assertNull(scan(env));
        BrainOfCthulhu brain = spawn(BossEntities.BRAIN_OF_CTHULHU.get().create(level), 50);
        assertEquals(BRAIN_OF_CTHULHU_PHASE_1, scan(env));
        brain.setPhase2(true);
        // The same boss changes selection when its phase changes.
        assertEquals(BRAIN_OF_CTHULHU_PHASE_2, scan(env));
        MC.f_91065_.m_93090_().musicBarShown = false;
        // Hiding the boss bar ends boss music even with the brain still in range.
        assertNull(scan(env));
    }

    @Test
    void townAndMiniBiomes() {
        spawn(new BaseNPC(level), 5);
        spawn(new BaseNPC(level), 5);
        // The NPC at 100 is too far to count, so two nearby ones stay overworld day, and a third
        // nearby one makes a town.
        spawn(new BaseNPC(level), 100);
        assertEquals(OVERWORLD_DAY, resolve());
        spawn(new BaseNPC(level), 5);
        assertEquals(TOWN_DAY, resolve());
        level.entities.clear();
        MiniBiome.place(level, ModMiniBiomes.TOWN.id(), player.m_20183_(), 16);
        // A town mini biome counts as a town without any NPCs.
        assertEquals(TOWN_DAY, resolve());
        MiniBiome.MARKERS.clear();
        MiniBiome.place(level, ModMiniBiomes.METEORITE.id(), player.m_20183_(), 16);
        assertEquals(METEORITE, resolve());
        MiniBiome.MARKERS.clear();
        MiniBiome.place(level, ModMiniBiomes.SHIMMER.id(), player.m_20183_(), 16);
        // The shimmer mini biome is expected to give AETHER.
        assertEquals(AETHER, resolve());
    }

    /**
     * Sets biome, height, time and rain, then resolves; thunder and game events keep their current
     * values.
     */
    private MusicSelection in(String biome, int y, int time, boolean rain) {
        level.biome = biome(biome);
        player.y = y;
        level.dayTime = time;
        level.raining = rain;
        return resolve();
    }

    /** Runs updates up to and including the next periodic scan (at once for a new snapshot); gives the boss music. */
    private MusicSelection scan(MusicEnvironment env) {
        for (int i = 0; i < 21; i++) env.update(player, MC);
        return env.bossMusic();
    }
}
