// Stand-in for the game's game types.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE;

    public boolean m_46408_() {
        return this == CREATIVE;
    }
}
