/*
 * Drives the add-on only through GameTestBase: each tick runs the music manager's tick, which is
 * expected to raise the music selection event, and then the end of the client tick. Each test
 * starts from enterWorld, so the add-on, the settings and the player are fresh. The tests pin the
 * timing: a ten-tick wait before the first track, a fade-in by lastSongFadeOutStep, a toast shown
 * only at full volume, and a situation change that must hold before a crossfade.
 */
package org.dorveza.music.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.dorveza.mod.util.OverworldUtils;
import org.junit.jupiter.api.Test;

/** The add-on as the game drives it: events on the bus, sounds in the sound manager. */
class MusicHandlerTest extends GameTestBase {
    /**
     * The form playing() returns: the namespace and path of the current music's sound.
     */
    private static final String DAY = "confluence_music:overworld_day";

    @Test
    void startPlaysTheSituationsTrackFadingIn() {
        // Ten ticks stay silent and the eleventh starts the track, at the start of its fade.
        tick(11);
        assertEquals(DAY, playing());
        float start = volume(music());
        tick(1);
        assertTrue(volume(music()) > start);
    }

    @Test
    void firstTrackWaitsFadesInByTheStepAndIsAnnouncedWhenFull() {
        // A step of 0.25 gives volume 0 on the start tick, 0.75 three ticks later and 1 one tick
        // after that.
        CMClientConfigs.lastSongFadeOutStep = 0.25F;
        CMClientConfigs.nextSongDelay = 5;
        // The ten-tick wait before the first track holds with nextSongDelay at 5, so that setting
        // does not govern it.
        tick(10);
        assertNull(playing());
        tick(1);
        assertEquals(0F, volume(music()));
        tick(3);
        assertEquals(0.75F, volume(music()));
        // No texture means no toast is drawn, so the title waits for full volume.
        assertNull(render().texture);
        tick(1);
        assertEquals(1F, volume(music()));
        assertTrue(render().text.toString().startsWith("Return Journey"));

        MC.m_91106_().m_120399_(music());
        // Once the track is gone, five ticks stay quiet and the sixth restarts it, which is the
        // nextSongDelay gap of 5.
        tick(5);
        assertNull(playing());
        tick(1);
        assertEquals(DAY, playing());
    }

    @Test
    void changeIsConfirmedThenCrossfadesAndGoingBackResumesTheFadingTrack() {
        // Eleven ticks to start plus twenty steps of the default 0.05 to reach full volume.
        tick(31);
        SoundInstance day = music();
        level.biome = biome("desert");
        tick(10);
        // A change of biome must last past ten ticks; the eleventh switches, while the old sound
        // is still active as it fades out.
        assertSame(day, music());
        tick(1);
        assertEquals("confluence_music:desert", playing());
        assertTrue(MC.m_91106_().m_120403_(day));
        SoundInstance desert = music();
        level.biome = biome("plains");
        tick(11);
        // Going back during the fade brings back the same day instance rather than a new one,
        // while the desert track keeps sounding.
        assertSame(day, music());
        assertTrue(MC.m_91106_().m_120403_(desert));
    }

    @Test
    void gameMusicFollowsDenyVanillaMusicAndOtherNamespacesAreLeftPlaying() {
        level.dimension = ResourceKey.create(new ResourceLocation("the_end"));
        // In the End, out of creative mode, no add-on track fits, so with denyVanillaMusic set
        // nothing plays.
        tick(120);
        assertNull(playing());
        CMClientConfigs.denyVanillaMusic = false;
        tick(1);
        assertEquals("minecraft:music.game", playing());
        level.dimension = OverworldUtils.dimension();
        // Game music that is already playing is left alone after the overworld returns, until
        // denyVanillaMusic is set again.
        tick(30);
        assertEquals("minecraft:music.game", playing());
        CMClientConfigs.denyVanillaMusic = true;
        tick(11);
        assertEquals(DAY, playing());

        SoundInstance other = new SimpleSoundInstance(new ResourceLocation("othermod", "song"));
        MC.m_91106_().m_120407_();
        MC.m_91106_().m_120367_(other);
        MC.m_91397_().f_120179_ = other;
        level.biome = biome("desert");
        // Music from another namespace is not replaced, even when the situation changes.
        tick(30);
        assertSame(other, music());
    }

    @Test
    void structureMessageSelectsTheDungeonFloorAndAnythingElseClearsIt() {
        // Byte 1 selects floor 1, 2 selects floor 2, and 3 clears the floor back to day music.
        MusicHandler.onStructureFound((byte) 1);
        tick(11);
        assertEquals("confluence_music:dungeon_floor_1", playing());
        MusicHandler.onStructureFound((byte) 2);
        tick(31);
        assertEquals("confluence_music:dungeon_floor_2", playing());
        MusicHandler.onStructureFound((byte) 3);
        tick(11);
        assertEquals(DAY, playing());
    }

    @Test
    void leavingTheWorldResetsTheAddOn() {
        MusicHandler.onStructureFound((byte) 1);
        tick(31);
        assertNotNull(render().texture);
        leaveWorld();
        assertNull(render().texture);
        MC.f_91074_ = player;
        // The ten-tick wait starts over and day music plays rather than floor 1, which shows that
        // leaving the world cleared both the player state and the structure message.
        tick(10);
        assertNull(playing());
        tick(1);
        assertEquals(DAY, playing());
    }
}
