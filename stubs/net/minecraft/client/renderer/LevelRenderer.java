// Stand-in for the game's level renderer: the view distance in chunks.
package net.minecraft.client.renderer;

public class LevelRenderer {
    public int m_173017_() {
        return 12;
    }
}
