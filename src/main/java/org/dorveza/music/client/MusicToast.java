package org.dorveza.music.client;

import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;

import org.dorveza.music.ConfluenceMusic;
import org.jetbrains.annotations.Nullable;

/**
 * The music-track toast: a now-playing banner, with each letter rising and falling on a sine
 * wave over the banner texture.
 */
public final class MusicToast {
    private static final ResourceLocation TEXTURE = ConfluenceMusic.asResource("textures/gui/music_selection.png");
    private static final int WIDTH = 200;
    private static final int HEIGHT = 25;
    private static final int BAND_LEFT = 18;
    private static final int BAND_WIDTH = 167;

    /** Space kept clear on each side of the title inside the band. */
    private static final int TEXT_PADDING = 24;
    private static final int TEXT_COLOR = DyeColor.BROWN.m_41070_();

    /** Gap from the screen's top edge. */
    private static final int TOP = 8;
    private static final long SLIDE_IN_MS = 330;
    private static final long HOLD_MS = 5_000;
    private static final long SLIDE_OUT_MS = 330;

    // The wave along the banner, in texture pixels: mean y, amplitude, period and phase offset.
    private static final float WAVE_MIDDLE = 11.65F;
    private static final float WAVE_AMPLITUDE = -1.8F;
    private static final float WAVE_PERIOD = 156.5F;
    private static final float WAVE_PHASE = 2.094F;

    /** Per-letter tilt cap, in radians. */
    private static final float MAX_TILT = 0.15F;

    private static @Nullable String title;
    private static long shownAt;
    private static @Nullable String lastTitle;

    private MusicToast() {
    }

    /**
     * Shows the music-track toast for the track that has just started.
     */
    public static void show(@Nullable String title) {
        if (title == null) return;

        // The same title again must not reset the timer.
        if (title.equals(lastTitle)) return;

        MusicToast.title = title;
        // shownAt must share a clock with render's elapsed, which is compared with the millisecond
        // constants.
        shownAt = Util.m_137550_();

        lastTitle = title;
    }

    /** Drops the current toast. */
    public static void clear() {
        title = null;
        lastTitle = null;
    }

    /**
     * Draws the banner and its letters, sliding in from the left, holding, and sliding back out.
     */
    public static void render(GuiGraphics guiGraphics) {
        @Nullable String title = MusicToast.title;

        if (title == null) return;

        long elapsed = Util.m_137550_() - shownAt;

        float progress;
        // Timeline: slide in over 0 to 330 ms, hold until 5330 ms, slide out until 5660 ms, then
        // the toast is dropped.
        long fadeOutStart = SLIDE_IN_MS + HOLD_MS;

        if (elapsed < SLIDE_IN_MS) progress = easeOut((float) elapsed / SLIDE_IN_MS);
        else if (elapsed < fadeOutStart) progress = 1.0F;
        else if (elapsed < fadeOutStart + SLIDE_OUT_MS) {
            progress = 1.0F - easeIn((float) (elapsed - fadeOutStart) / SLIDE_OUT_MS);
        } else {
            // Only title is cleared here. lastTitle still blocks a repeat of the same track.
            MusicToast.title = null;
            return;
        }

        int x = Math.round(Mth.m_14179_(progress, -WIDTH, 0.0F));

        guiGraphics.m_280163_(TEXTURE, x, TOP, 0.0F, 0.0F, WIDTH, HEIGHT, WIDTH, HEIGHT);

        Font font = Minecraft.m_91087_().f_91062_;

        // Shrink rather than truncate a long title -- the track must read whole.
        float scale = Math.min(1.0F, (BAND_WIDTH - 2 * TEXT_PADDING) / (float) Math.max(1, font.m_92895_(title)));

        // Start x is the band centre (18 + 4 + 83.5 = 105.5 px from the banner's left) minus half
        // the scaled title width.
        float left = x + BAND_LEFT + 4 + BAND_WIDTH / 2.0F - font.m_92895_(title) * scale / 2.0F;

        float advance = 0.0F;
        int i = 0;

        while (i < title.length()) {
            // The loop steps by code point, so a surrogate pair draws as one glyph instead of two
            // halves.
            int codePoint = title.codePointAt(i);

            i += Character.charCount(codePoint);

            String glyph = new String(Character.toChars(codePoint));
            float glyphWidth = font.m_92895_(glyph);
            float centerX = left + (advance + glyphWidth / 2.0F) * scale;

            // The wave runs over the texture, so sample it at this letter.
            float textureX = centerX - x;

            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(centerX, TOP + HEIGHT / 2.0F + waveOffset(textureX), 0.0F);
            guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252961_(waveAngle(textureX)));
            guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);

            // The glyph is centred on the translated origin, 4 px up, so rotation and scale pivot
            // on its middle.
            guiGraphics.drawString(font, glyph, -glyphWidth / 2.0F, -4.0F, TEXT_COLOR, false);

            guiGraphics.m_280168_().m_85849_();

            advance += glyphWidth;
        }
    }

    /** The wave's y at an x position, in texture pixels. */
    private static float waveMiddle(float textureX) {
        return WAVE_MIDDLE + WAVE_AMPLITUDE * Mth.m_14031_(wavePhase(textureX));
    }

    /** {@link #waveMiddle} as an offset from the band's vertical centre. */
    private static float waveOffset(float textureX) {
        // The band centre is 12.5 and the mean is 11.65, so letters ride 0.85 px above centre,
        // ±1.8 px.
        return waveMiddle(textureX) - HEIGHT / 2.0F;
    }

    /** The letter tilt at an x position: the wave's slope, clamped to {@link #MAX_TILT}. */
    private static float waveAngle(float textureX) {
        float phase = wavePhase(textureX);

        // d(waveMiddle)/dx.
        float slope = WAVE_AMPLITUDE * (2.0F * (float) Math.PI / WAVE_PERIOD) * Mth.m_14089_(phase);

        return Mth.m_14036_((float) Math.atan(slope), -MAX_TILT, MAX_TILT);
    }

    private static float wavePhase(float textureX) {
        // x is clamped to 0 through 200, so letters beyond the banner keep the edge phase. At x =
        // 0 the phase is 2.094.
        return 2.0F * (float) Math.PI * Mth.m_14036_(textureX, 0.0F, WIDTH) / WAVE_PERIOD + WAVE_PHASE;
    }

    private static float easeOut(float t) {
        float inverse = 1.0F - t;

        // Cubic ease-out over t from 0 to 1 starts fast and settles, while easeIn starts slow.
        return 1.0F - inverse * inverse * inverse;
    }

    private static float easeIn(float t) {
        return t * t * t;
    }
}
