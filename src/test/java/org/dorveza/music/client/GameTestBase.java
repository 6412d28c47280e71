package org.dorveza.music.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.dorveza.lib.common.worldgen.biome.MiniBiome;
import org.dorveza.music.ConfluenceMusic;
import org.dorveza.mod.util.OverworldUtils;
import org.junit.jupiter.api.BeforeEach;

/** Starts the add-on as the game does and puts a player on the plains at y 80, 06:00, dry, in survival. */
abstract class GameTestBase {
    static final Minecraft MC = Minecraft.m_91087_();
    Level level;
    LocalPlayer player;

    @BeforeEach
    void enterWorld() {
        new ConfluenceMusic();
        leaveWorld();
        MC.f_91065_.m_93090_().musicBarShown = false;
        MC.f_91072_.mode = GameType.SURVIVAL;
        MiniBiome.MARKERS.clear();
        level = new Level(OverworldUtils.dimension(), biome("plains"));
        player = new LocalPlayer(level);
        player.y = 80;
        MC.f_91074_ = player;
    }

    /** Stops every sound and drops the player, then runs a tick, as leaving a world does. */
    void leaveWorld() {
        MC.m_91106_().m_120407_();
        MC.f_91074_ = null;
        tick(1);
    }

    /** Game ticks: the music manager's tick, then the end of the client tick. */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MC.m_91397_().m_120183_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    SoundInstance music() {
        return MC.m_91397_().f_120179_;
    }

    String playing() {
        return music() == null ? null : music().m_7904_().toString();
    }

    float volume(SoundInstance sound) {
        return MC.m_91106_().f_120349_.f_120226_.get(sound).channel.volume();
    }

    GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics;
    }

    <T extends Entity> T spawn(T entity, double distance) {
        entity.x = distance;
        entity.y = player.y;
        level.entities.add(entity);
        return entity;
    }

    /** The selection for the world as it is now, from a fresh snapshot. */
    MusicSelection resolve() {
        MusicEnvironment env = new MusicEnvironment();
        env.update(player, MC);
        return MusicResolver.resolve(env);
    }

    static Holder<Biome> biome(String id) {
        return new Holder<>(new ResourceLocation(id));
    }
}
