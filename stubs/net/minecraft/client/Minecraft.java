// Stand-in for the game's client: the one instance and the parts of it that music reads.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player, or null outside a world. */
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public final Gui f_91065_ = new Gui();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    private final SoundManager soundManager = new SoundManager(f_91066_);
    private final MusicManager musicManager = new MusicManager(this);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MusicManager m_91397_() {
        return musicManager;
    }
}
