package org.dorveza.music.client;

import it.unimi.dsi.fastutil.objects.Reference2ObjectOpenHashMap;

import java.util.Collections;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

import org.dorveza.lib.api.entity.Boss;
import org.dorveza.lib.common.worldgen.biome.MiniBiome;
import org.dorveza.lib.util.LibDateUtils;
import org.dorveza.mod.client.gameevent.ClientGameEventSystem;
import org.dorveza.mod.common.entity.boss.BrainOfCthulhu;
import org.dorveza.mod.common.entity.npc.BaseNPC;
import org.dorveza.mod.common.gameevent.BloodMoonGameEvent;
import org.dorveza.mod.common.gameevent.FrostMoonGameEvent;
import org.dorveza.mod.common.gameevent.GoblinArmyGameEvent;
import org.dorveza.mod.common.gameevent.PirateInvasionGameEvent;
import org.dorveza.mod.common.gameevent.PumpkinMoonGameEvent;
import org.dorveza.mod.common.gameevent.SandstormGameEvent;
import org.dorveza.mod.common.gameevent.SlimeRainGameEvent;
import org.dorveza.mod.common.gameevent.SolarEclipseGameEvent;
import org.dorveza.mod.common.gameevent.WindyDayGameEvent;
import org.dorveza.mod.common.init.ModMiniBiomes;
import org.dorveza.mod.common.init.entity.BossEntities;
import org.dorveza.mod.util.OverworldUtils;
import org.jetbrains.annotations.Nullable;

/**
 * A snapshot of the client's world state, used by {@link MusicResolver} to select music.
 */
public final class MusicEnvironment {

    private static final int SCAN_INTERVAL = 20; // ticks between mini-biome / boss / town scans
    /**
     * End of the morning window that starts at 04:30. morningRain is a time window only and is
     * true whether or not it rains.
     */
    private static final int MORNING_RAIN_END = LibDateUtils.getDayTime(7, 30);
    private static final int TOWN_NPC_COUNT = 3; // NPCs >= this mean resident town
    private static final double TOWN_SCAN_RADIUS = 80; // in blocks
    /**
     * For example, a render distance of 12 chunks gives a boss scan range of 192 blocks.
     */
    private static final int BLOCKS_PER_CHUNK = 16;

    // EntityType->MusicSelection cache.
    @Nullable
    private static volatile Map<EntityType<?>, MusicSelection> bossMusics;
    
    // dimension
    private boolean inOverworld;
    private boolean inUnderworld;
    private boolean surface;
    private boolean space;

    // weather & time
    private boolean day;
    private boolean morningRain;
    private boolean raining;
    private boolean thundering;
    private boolean windy;

    // game mode & biome & town
    private boolean creative;
    private boolean town;
    private boolean sandstorm;
    private boolean townMiniBiome;
    @Nullable private Holder<Biome> biome;
    @Nullable private ResourceLocation miniBiome;

    // music triggers
    @Nullable private MusicSelection eventMusic; // refreshed on every update
    @Nullable private MusicSelection dungeonMusic; // set from structure messages
    @Nullable private Entity bossEntity; // tracked boss; bossMusic reflects it
    @Nullable private MusicSelection bossMusic;

    /**
     * Zero means the next update scans at once; reset() relies on this.
     */
    private int scanCooldown;

    /**
     * Refresh per-tick state from the player and client state.
     * Mini-biome, boss and town are rescanned periodically by {@link #scan}.
     */
    public void update(LocalPlayer player, Minecraft minecraft) {
        var level = player.m_9236_();
        var pos = player.m_20183_();
        var dimension = level.m_46472_();

        this.biome = level.m_204166_(pos);
        this.inOverworld = dimension == OverworldUtils.dimension();
        this.inUnderworld = dimension == OverworldUtils.underworld();
        this.surface = pos.m_123342_() > OverworldUtils.getSurfaceY();
        this.space = pos.m_123342_() > OverworldUtils.getSpaceY();

        int time = LibDateUtils.getDayTime(level);
        this.day = LibDateUtils.isDay(time);
        this.morningRain = LibDateUtils.isWithinDayTime(LibDateUtils._04$30, MORNING_RAIN_END, time);
        this.raining = level.m_46471_();
        this.thundering = level.m_46470_();
        this.windy = ClientGameEventSystem.isEventStarted(WindyDayGameEvent.KEY);

        this.creative = isCreativeMode(minecraft);
        // Events are read on every tick, while mini-biome, boss and town may lag by up to one scan
        // interval.
        this.eventMusic = currentEventMusic();
        this.sandstorm = ClientGameEventSystem.isEventStarted(SandstormGameEvent.KEY);

        scan(player, minecraft);
    }

    /**
     * Reset every field in this snapshot to its default.
     */
    public void reset() {
        // dimension
        this.inOverworld = false;
        this.inUnderworld = false;
        this.surface = false;
        this.space = false;

        // weather & time
        this.day = false;
        this.morningRain = false;
        this.raining = false;
        this.thundering = false;
        this.windy = false;

        // game mode & biome & town
        this.creative = false;
        this.town = false;
        this.sandstorm = false;
        this.townMiniBiome = false;
        this.biome = null;
        this.miniBiome = null;

        // music triggers
        this.eventMusic = null;
        this.dungeonMusic = null;
        this.bossEntity = null;
        this.bossMusic = null;
        // rescan on next update
        this.scanCooldown = 0;
    }

    /**
     * Adopt the dungeon floor reported by a structure message: 1 and 2 select the floor music,
     * anything else clears it.
     */
    public void setStructureFound(byte data) {
        // Any other byte, including 0 and negative values, clears the dungeon music.
        this.dungeonMusic = switch (data) {
            case 1 -> MusicSelection.DUNGEON_FLOOR_1;
            case 2 -> MusicSelection.DUNGEON_FLOOR_2;
            default -> null;
        };
    }

    public boolean inOverworld() {
        return inOverworld;
    }

    public boolean inUnderworld() {
        return inUnderworld;
    }

    public boolean surface() {
        return surface;
    }

    public boolean space() {
        return space;
    }

    public boolean day() {
        return day;
    }

    public boolean morningRain() {
        return morningRain;
    }

    public boolean raining() {
        return raining;
    }

    public boolean thundering() {
        return thundering;
    }

    public boolean windy() {
        return windy;
    }

    public boolean creative() {
        return creative;
    }

    public boolean town() {
        return town;
    }

    public boolean sandstorm() {
        return sandstorm;
    }

    @Nullable
    public Holder<Biome> biome() {
        return biome;
    }

    @Nullable
    public MusicSelection eventMusic() {
        return eventMusic;
    }

    @Nullable
    public MusicSelection dungeonMusic() {
        return dungeonMusic;
    }

    @Nullable
    public MusicSelection bossMusic() {
        return bossMusic;
    }

    /**
     * Music associated with the player's currently occupied MiniBiome (e.g. meteorite / graveyard / shimmer), or
     * {@code null} if the player is not inside one.
     */
    @Nullable
    public MusicSelection miniBiomeMusic() {
        ResourceLocation id = this.miniBiome;
        if (id == null) return null;
        if (id.equals(ModMiniBiomes.METEORITE.id())) return MusicSelection.METEORITE;
        if (id.equals(ModMiniBiomes.GRAVEYARD.id())) return MusicSelection.GRAVEYARD;
        // Other mini-biomes, including TOWN, have no music here. TOWN only feeds scanTown through
        // townMiniBiome.
        if (id.equals(ModMiniBiomes.SHIMMER.id())) return MusicSelection.AETHER;
        return null;
    }

    /**
     * Run the periodic scan for mini-biome, boss and town every {@link #SCAN_INTERVAL} ticks.
     */
    private void scan(LocalPlayer player, Minecraft minecraft) {
        // The cooldown is tested before it is decremented, so from 0 the scan runs at once and the
        // values 20 down to 1 are skipped. Scans therefore fall on calls 1, 22, 43 and so on,
        // every 21st update.
        if (this.scanCooldown-- > 0) return;
        this.scanCooldown = SCAN_INTERVAL;

        // Must run before scanTown, which reads the townMiniBiome flag set here.
        scanMiniBiome(player);
        scanBoss(player, minecraft);
        scanTown(player);
    }

    /**
     * Resolve the primary mini-biome at the player's block position.
     */
    private void scanMiniBiome(LocalPlayer player) {
        MiniBiome.Marker marker = MiniBiome.primaryAt(player.m_9236_(), player.m_20183_());
        this.miniBiome = marker == null ? null : marker.id();
        this.townMiniBiome = miniBiome != null && miniBiome.equals(ModMiniBiomes.TOWN.id());
    }

    /**
     * Clear boss music when no boss bar asks for music; otherwise keep the tracked boss while it is still valid,
     * or find the nearest boss with dedicated music.
     */
    private void scanBoss(LocalPlayer player, Minecraft minecraft) {
        if (!minecraft.f_91065_.m_93090_().m_93713_()) {
            this.bossEntity = null;
            this.bossMusic = null;
            return;
        }

        // A still-valid boss is kept even if another boss comes closer, so the music does not flip
        // between bosses.
        if (this.bossEntity == null || !isValidBoss(this.bossEntity, player, minecraft)) {
            this.bossEntity = findBoss(player, minecraft);
        }
        // Re-resolved on every scan, so a phase change of the tracked boss switches its music
        // within one scan interval.
        this.bossMusic = this.bossEntity == null ? null : bossMusic(this.bossEntity);
    }

    /** Resolve town state: miniBiome marker OR nearby-NPC threshold. */
    private void scanTown(LocalPlayer player) {
        // A town mini-biome counts as a town regardless of how many NPCs are near.
        if (townMiniBiome) {
            this.town = true;
            return;
        }
        AABB area = new AABB(player.m_20183_()).m_82400_(TOWN_SCAN_RADIUS);
        // The player is excluded from the search. With TOWN_NPC_COUNT at 3, two NPCs are not
        // enough.
        this.town = player.m_9236_()
            .m_6249_(player, area, e -> e instanceof BaseNPC)
            .size() >= TOWN_NPC_COUNT;
    }

    /**
     * Checks whether the tracked boss is still alive, in the player's level and within boss scan range of the player.
     */
    private static boolean isValidBoss(Entity boss, LocalPlayer player, Minecraft minecraft) {
        // A boss that is dead, removed or in another level is dropped before any distance check.
        if (!boss.m_6084_() || boss.m_213877_() || boss.m_9236_() != player.m_9236_()) return false;
        double range = bossScanRange(minecraft);
        // Compared against the squared range. For example, a range of 192 blocks gives a limit of
        // 36864.
        return boss.m_20280_(player) <= range * range;
    }

    /** Scan for nearby {@link Boss} with boss-specific music and return the nearest one, or {@code null} if none. */
    @Nullable
    private static Entity findBoss(LocalPlayer player, Minecraft minecraft) {
        AABB area = new AABB(player.m_20183_()).m_82400_(bossScanRange(minecraft));
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity entity : player.m_9236_().m_6249_(player, area, Boss.class::isInstance)) {
            // Bosses without a mapping are skipped, so they never hide a farther boss that has
            // music.
            if (bossMusic(entity) == null) continue; // ignore bosses without dedicated music
            double dist = entity.m_20280_(player);
            // The strict comparison keeps the first-found boss when distances are equal.
            if (dist < bestDist) {
                bestDist = dist;
                best = entity;
            }
        }
        return best;
    }

    @Nullable
    private static MusicSelection bossMusic(Entity boss) {
        // Checked before the map because its music depends on phase; it has no map entry.
        if (boss instanceof BrainOfCthulhu brain) {
            return brain.isPhase2() ? MusicSelection.BRAIN_OF_CTHULHU_PHASE_2 : MusicSelection.BRAIN_OF_CTHULHU_PHASE_1;
        }
        return bossMusics().get(boss.m_6095_());
    }

    /** Convert the render distance (chunks) to blocks. */
    private static double bossScanRange(Minecraft minecraft) {
        return minecraft.f_91060_.m_173017_() * (double) BLOCKS_PER_CHUNK;
    }

    private static boolean isCreativeMode(Minecraft minecraft) {
        MultiPlayerGameMode gameMode = minecraft.f_91072_;
        // No game mode at all counts as creative.
        return gameMode == null || gameMode.m_105295_().m_46408_();
    }

    /** Resolve the active event to music in priority order, or {@code null} if none. */
    @Nullable
    private static MusicSelection currentEventMusic() {
        // The first started event wins. For example, a blood moon during a slime rain plays
        // BLOOD_MOON.
        if (ClientGameEventSystem.isEventStarted(BloodMoonGameEvent.KEY)) return MusicSelection.BLOOD_MOON;
        if (ClientGameEventSystem.isEventStarted(SolarEclipseGameEvent.KEY)) return MusicSelection.ECLIPSE;
        if (ClientGameEventSystem.isEventStarted(SlimeRainGameEvent.KEY)) return MusicSelection.SLIME_RAIN;
        if (ClientGameEventSystem.isEventStarted(GoblinArmyGameEvent.KEY)) return MusicSelection.GOBLIN_ARMY;
        if (ClientGameEventSystem.isEventStarted(PirateInvasionGameEvent.KEY)) return MusicSelection.PIRATE_INVASION;
        if (ClientGameEventSystem.isEventStarted(PumpkinMoonGameEvent.KEY)) return MusicSelection.PUMPKIN_MOON;
        if (ClientGameEventSystem.isEventStarted(FrostMoonGameEvent.KEY)) return MusicSelection.FROST_MOON;
        return null;
    }

    private static Map<EntityType<?>, MusicSelection> bossMusics() {
        // The volatile field is read once. Concurrent first calls may each build a map, and every
        // build holds the same entries.
        Map<EntityType<?>, MusicSelection> map = bossMusics;
        if (map == null) {
            // Keys are compared by reference, so lookups need the same EntityType instances that
            // these getters return.
            Map<EntityType<?>, MusicSelection> built = new Reference2ObjectOpenHashMap<>();
            built.put(BossEntities.KING_SLIME.get(), MusicSelection.KING_SLIME);
            built.put(BossEntities.EYE_OF_CTHULHU.get(), MusicSelection.EYE_OF_CTHULHU);
            built.put(BossEntities.EATER_OF_WORLDS.get(), MusicSelection.EATER_OF_WORLDS);
            built.put(BossEntities.DEERCLOPS.get(), MusicSelection.DEERCLOPS);
            built.put(BossEntities.QUEEN_BEE.get(), MusicSelection.QUEEN_BEE);
            built.put(BossEntities.SKELETRON.get(), MusicSelection.SKELETRON);
            built.put(BossEntities.WALL_OF_FLESH.get(), MusicSelection.WALL_OF_FLESH);
            // Shares the Wall of Flesh music.
            built.put(BossEntities.HILL_OF_FLESH.get(), MusicSelection.WALL_OF_FLESH);
            built.put(BossEntities.SKELETRON_PRIME.get(), MusicSelection.SKELETRON_PRIME);
            // Published only after every entry is in, and wrapped so callers cannot change it.
            map = bossMusics = Collections.unmodifiableMap(built);
        }
        return map;
    }
}
