package org.dorveza.music.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.dorveza.music.ConfluenceMusic;
import org.mesdag.portlib.event.client.PortSelectMusicEvent;

/**
 * Joins the game's events to the add-on's one {@link MusicEnvironment} and {@link MusicPlayer}.
 */
public final class MusicHandler {
    /** The default music type. */
    public static final ResourceLocation CONFLUENCE = ConfluenceMusic.asResource("confluence");

    private static final MusicEnvironment ENVIRONMENT = new MusicEnvironment();
    private static final MusicPlayer PLAYER = new MusicPlayer();

    private MusicHandler() {
    }

    /** Picks the music for this tick; without a player the world was left, so everything resets. */
    @SubscribeEvent
    public static void onSelectMusic(PortSelectMusicEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            ENVIRONMENT.reset();
            PLAYER.reset(minecraft);
            MusicToast.clear();
            return;
        }
        ENVIRONMENT.update(player, minecraft);
        PLAYER.tick(ENVIRONMENT, event, minecraft);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) PLAYER.applyPendingFadeIn(Minecraft.m_91087_());
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        MusicToast.render(event.getGuiGraphics());
    }

    /** The server's structure message: the dungeon floor the player is in. */
    public static void onStructureFound(byte data) {
        ENVIRONMENT.setStructureFound(data);
    }
}
