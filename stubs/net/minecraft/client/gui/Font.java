// Stand-in for the game's font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
