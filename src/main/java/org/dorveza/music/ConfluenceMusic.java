package org.dorveza.music;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import org.dorveza.music.client.CMClientConfigs;
import org.dorveza.music.client.MusicHandler;
import org.dorveza.music.client.MusicSelectionLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The add-on's entry point, constructed by the game: loads the client settings and the music
 * selections, then registers {@link MusicHandler} for the game's events.
 */
@Mod(ConfluenceMusic.MOD_ID)
public final class ConfluenceMusic {
    public static final String MOD_ID = "confluence_music";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public ConfluenceMusic() {
        CMClientConfigs.load(Path.of("config", MOD_ID + "-client.properties"));
        MusicSelectionLoader.getInstance().load();
        MinecraftForge.EVENT_BUS.register(MusicHandler.class);
    }

    public static ResourceLocation asResource(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
