// Stand-in for the game's dye colours: the one the toast uses.
package net.minecraft.world.item;

public enum DyeColor {
    BROWN(0x835432);

    private final int textColor;

    DyeColor(int textColor) {
        this.textColor = textColor;
    }

    public int m_41070_() {
        return textColor;
    }
}
