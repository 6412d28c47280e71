// Stand-in for the game's boss bars: whether one that asks for music shows.
package net.minecraft.client.gui.components;

public class BossHealthOverlay {
    public boolean musicBarShown;

    public boolean m_93713_() {
        return musicBarShown;
    }
}
