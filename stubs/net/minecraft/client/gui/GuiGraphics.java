// Stand-in for the game's GuiGraphics: it records what is drawn instead of rendering it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** The last texture drawn and where, or null when none was. */
    public ResourceLocation texture;
    public int textureX;
    public int textureY;
    /** All the strings drawn, one after another. */
    public final StringBuilder text = new StringBuilder();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        this.texture = texture;
        this.textureX = x;
        this.textureY = y;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        this.text.append(text);
    }
}
