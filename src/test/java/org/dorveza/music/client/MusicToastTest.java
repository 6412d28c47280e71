/*
 * Checks the now-playing toast, which is static state that show fills and the render event draws.
 * The title comes from MusicTitles by the track's path. Showing the same title again does not
 * restart the toast's slide, while a new title restarts it, and clear hides it.
 */
package org.dorveza.music.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The now-playing toast, drawn on the GUI render event. */
class MusicToastTest extends GameTestBase {
    @Test
    void titleFromMusicTitlesShownOnceUntilCleared() throws InterruptedException {
        // othermod:snow gets the same title as the add-on's snow, so the title lookup follows the
        // path.
        MusicToast.show(MusicTitles.of(new ResourceLocation("othermod", "snow")));
        assertTrue(render().text.toString().startsWith("Tundra Tour"));
        // A real pause, so the toast's movement on the millisecond clock has visibly advanced.
        Thread.sleep(100);
        MusicToast.show(MusicTitles.of(new ResourceLocation("confluence_music", "snow")));
        int kept = render().textureX;
        // A second show of the same title keeps the toast where it had moved to rather than
        // restarting it.
        assertTrue(kept > -150);

        MusicToast.show(MusicTitles.of(new ResourceLocation("confluence_music", "ocean_night")));
        GuiGraphics restarted = render();
        // A path with no known title shows the path itself.
        assertEquals("ocean_night", restarted.text.toString());
        assertTrue(restarted.textureX < kept);
        MusicToast.clear();
        assertNull(render().texture);
    }
}
