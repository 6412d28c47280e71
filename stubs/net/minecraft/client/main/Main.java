// Stand-in for the game's client launcher: it constructs the add-on as the game does, builds a
// client world and runs the game ticks of a scenario, printing what music plays.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.dorveza.lib.api.entity.Boss;
import org.dorveza.lib.common.worldgen.biome.MiniBiome;
import org.dorveza.music.ConfluenceMusic;
import org.dorveza.music.client.MusicHandler;
import org.dorveza.mod.client.gameevent.ClientGameEventSystem;
import org.dorveza.mod.common.entity.boss.BrainOfCthulhu;
import org.dorveza.mod.common.entity.npc.BaseNPC;
import org.dorveza.mod.common.init.entity.BossEntities;
import org.dorveza.mod.util.OverworldUtils;

/**
 * Unlike the game's launcher, which reads launch options and opens a window, this one reads
 * scenario lines from a file or standard input and runs a set number of ticks for each.
 */
public final class Main {
    private static final long TICK_MS = 50;

    private final Minecraft minecraft = Minecraft.m_91087_();
    private final Level level = new Level(OverworldUtils.dimension(), new Holder<>(new ResourceLocation("plains")));
    private final LocalPlayer player = new LocalPlayer(level);
    private final Set<ResourceLocation> events = new HashSet<>();
    private int tick;
    private String last;

    private Main() {
        player.y = 80;
        minecraft.f_91074_ = player;
    }

    /** Runs the scenario in the file named by the argument, or on standard input. */
    public static void main(String[] args) throws IOException, InterruptedException {
        new ConfluenceMusic();
        List<String> lines = args.length > 0 ? Files.readAllLines(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in)).lines().toList();
        Main game = new Main();
        for (String line : lines) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) game.run(line);
        }
    }

    /** One scenario line: {@code <ticks> key=value ...}; a bad line is reported and skipped. */
    private void run(String line) throws InterruptedException {
        String[] words = line.split("\\s+");
        List<Runnable> changes = new ArrayList<>();
        int ticks;
        try {
            ticks = Integer.parseInt(words[0]);
            for (int i = 1; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                if (pair.length < 2) throw new IllegalArgumentException("no value for " + words[i]);
                changes.add(change(pair[0], pair[1]));
            }
        } catch (IllegalArgumentException e) {
            System.out.println("skipped '" + line + "': " + e.getMessage());
            return;
        }
        changes.forEach(Runnable::run);
        long next = System.currentTimeMillis();
        for (int i = 0; i < ticks; i++) {
            gameTick();
            next += TICK_MS;
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /** Reads one key; the change is made only once the whole line has been read. */
    private Runnable change(String key, String value) {
        return switch (key) {
            case "dimension" -> {
                ResourceKey<Level> dimension = switch (value) {
                    case "overworld" -> OverworldUtils.dimension();
                    case "underworld" -> OverworldUtils.underworld();
                    case "end" -> ResourceKey.create(new ResourceLocation("the_end"));
                    default -> throw new IllegalArgumentException("unknown dimension " + value);
                };
                yield () -> level.dimension = dimension;
            }
            case "y" -> {
                int y = Integer.parseInt(value);
                yield () -> player.y = y;
            }
            case "biome" -> {
                Holder<Biome> biome = new Holder<>(new ResourceLocation(value));
                yield () -> level.biome = biome;
            }
            case "time" -> {
                long time = Long.parseLong(value);
                yield () -> level.dayTime = time;
            }
            case "rain" -> {
                boolean rain = bool(value);
                yield () -> level.raining = rain;
            }
            case "thunder" -> {
                boolean thunder = bool(value);
                yield () -> level.thundering = thunder;
            }
            case "creative" -> {
                GameType mode = bool(value) ? GameType.CREATIVE : GameType.SURVIVAL;
                yield () -> minecraft.f_91072_.mode = mode;
            }
            case "events" -> {
                List<ResourceLocation> started = value.equals("none") ? List.of()
                        : Stream.of(value.split(",")).map(ResourceLocation::new).toList();
                yield () -> {
                    events.forEach(event -> ClientGameEventSystem.setStarted(event, false));
                    events.clear();
                    events.addAll(started);
                    events.forEach(event -> ClientGameEventSystem.setStarted(event, true));
                };
            }
            case "boss" -> {
                if (value.equals("none")) yield () -> {
                    discardAll(Boss.class);
                    minecraft.f_91065_.m_93090_().musicBarShown = false;
                };
                EntityType<?> type = bossType(value);
                yield () -> {
                    spawn(type.create(level), 20);
                    minecraft.f_91065_.m_93090_().musicBarShown = true;
                };
            }
            case "phase2" -> {
                boolean phase2 = bool(value);
                yield () -> level.entities.stream().filter(BrainOfCthulhu.class::isInstance)
                        .forEach(brain -> ((BrainOfCthulhu) brain).setPhase2(phase2));
            }
            case "npcs" -> {
                int count = Integer.parseInt(value);
                if (count < 0) throw new IllegalArgumentException("negative npcs " + value);
                yield () -> {
                    discardAll(BaseNPC.class);
                    for (int i = 0; i < count; i++) spawn(new BaseNPC(level), 10);
                };
            }
            case "minibiome" -> {
                ResourceLocation id = value.equals("none") ? null : new ResourceLocation(value);
                yield () -> {
                    MiniBiome.MARKERS.removeIf(marker -> marker.level() == level);
                    if (id != null) MiniBiome.place(level, id, player.m_20183_(), 16);
                };
            }
            case "structure" -> {
                byte data = Byte.parseByte(value);
                yield () -> MusicHandler.onStructureFound(data);
            }
            case "player" -> switch (value) {
                case "leave" -> () -> {
                    minecraft.m_91106_().m_120407_();
                    minecraft.f_91074_ = null;
                };
                case "join" -> () -> minecraft.f_91074_ = player;
                default -> throw new IllegalArgumentException("player is leave or join, not " + value);
            };
            case "end" -> {
                if (!bool(value)) yield () -> { };
                yield () -> {
                    SoundInstance music = minecraft.m_91397_().f_120179_;
                    if (music != null) minecraft.m_91106_().m_120399_(music);
                };
            }
            default -> throw new IllegalArgumentException("unknown key " + key);
        };
    }

    private static boolean bool(String value) {
        return switch (value) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("not true or false: " + value);
        };
    }

    private static EntityType<?> bossType(String name) {
        try {
            return (EntityType<?>) ((Supplier<?>) BossEntities.class.getField(name.toUpperCase(Locale.ROOT)).get(null)).get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown boss " + name);
        }
    }

    private void discardAll(Class<?> kind) {
        List.copyOf(level.entities).stream().filter(kind::isInstance).forEach(Entity::discard);
    }

    private void spawn(Entity entity, double distance) {
        entity.x = player.x + distance;
        entity.y = player.y;
        entity.z = player.z;
        level.entities.add(entity);
    }

    /** The game's tick: music, the end of the client tick, then the GUI; prints what changed. */
    private void gameTick() {
        tick++;
        minecraft.m_91397_().m_120183_();
        // Only the END phase is posted; the game also posts a START phase when its tick begins.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        GuiGraphics graphics = new GuiGraphics();
        // The GUI is drawn once per tick here, whereas the game draws it every frame, often
        // several times per tick.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));

        List<String> parts = new ArrayList<>();
        List<String> fading = new ArrayList<>();
        SoundInstance music = minecraft.m_91397_().f_120179_;
        minecraft.m_91106_().f_120349_.f_120226_.forEach((sound, handle) -> {
            String described = sound.m_7904_() + " " + String.format(Locale.ROOT, "%.2f", handle.channel.volume());
            if (sound == music) parts.add(0, "music " + described);
            else fading.add(described);
        });
        if (!fading.isEmpty()) parts.add("fading " + String.join(", ", fading));
        if (parts.isEmpty()) parts.add("silence");
        if (graphics.texture != null) parts.add("toast " + graphics.textureX + " \"" + graphics.text + "\"");
        String now = String.join("; ", parts);
        if (!now.equals(last)) System.out.println("tick " + tick + ": " + now);
        last = now;
    }
}
