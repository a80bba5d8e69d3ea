/*
 * Checks music and sound effects by reaching, through reflection, the Android players behind
 * Gbd.audio. music() returns the first MediaPlayer of the music object, and played() returns the
 * playbacks that Robolectric's SoundPool shadow recorded. Tests wait 7 s to reach the menu, where
 * music plays. They then use the menu's music and sound switches, CCMedia's play calls and the
 * activity's pause and resume. The media info set in GameHarness.start gives every track 60 s, so
 * the music player can report positions.
 */
package com.game.basketballshoot.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dalretec.gbd.Gbd;
import com.game.basketballshoot.GameHarness;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Music and sounds through CCMedia and CCAndroidAudio, seen through Android's players. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCMediaTest {

	private static MediaPlayer music() {
		Object music = ReflectionHelpers.getField(Gbd.audio, "cMusic");
		MediaPlayer[] players = ReflectionHelpers.getField(music, "mPlayers");
		// The slot is null while music is switched off.
		return players[0];
	}

	private static List<ShadowSoundPool.Playback> played() {
		Object sound = ReflectionHelpers.getField(Gbd.audio, "cSound");
		SoundPool pool = ReflectionHelpers.getField(sound, "mPool");
		return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
	}

	@Test
	public void theMenuPlaysMusicAndTheMusicSwitchStopsAndRestartsIt() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		assertTrue(music().isPlaying());
		// The music switch stops the music, empties the player slot and stores false under "music"
		// in the "config" preferences; a second tap restarts playback.
		game.tap(687, 451);
		game.idle(500);
		assertFalse(Gbd.audio.getMusicEnable());
		assertNull(music());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
				.getBoolean("music", true));
		game.tap(687, 451);
		game.idle(500);
		assertTrue(Gbd.audio.getMusicEnable());
		assertTrue(music().isPlaying());
	}

	@Test
	public void theSoundSwitchSilencesTheClicks() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		int before = played().size();
		game.tap(768, 451);
		game.idle(500);
		// The sound switch's own tap still clicks once, before sound goes off.
		assertEquals(before + 1, played().size());
		assertFalse(Gbd.audio.getSoundEnable());
		game.tap(727, 316);
		game.idle(500);
		// Once sound is off, the scores button plays no click.
		assertEquals(before + 1, played().size());
	}

	@Test
	public void aSoundPlaysAtMostOncePerFrameCycleAtItsVolume() {
		GameHarness.start(false).idle(7000);
		int before = played().size();
		// ready starts a new frame cycle: the two ground sounds play only once, at the first
		// volume 0.75, and the shot adds the second playback.
		CCMedia.ready();
		CCMedia.playCollideGround(0.75f);
		CCMedia.playCollideGround(1.0f);
		CCMedia.playShot();
		assertEquals(before + 2, played().size());
		assertEquals(0.75f, played().get(before).leftVolume, 0f);
		// After the next ready the same sound plays again.
		CCMedia.ready();
		CCMedia.playCollideGround(0.5f);
		assertEquals(before + 3, played().size());
	}

	@Test
	public void pausingTheAppPausesTheMusicAndResumingGoesOnFromThere() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		game.controller.pause();
		// The position is read after the pause and must not move during the 2 s of idling.
		int position = music().getCurrentPosition();
		assertFalse(music().isPlaying());
		game.idle(2000);
		assertEquals(position, music().getCurrentPosition());
		game.controller.resume();
		assertTrue(music().isPlaying());
		game.idle(1000);
		// After resume the position follows simulated time: 1000 ms later, within 50 ms.
		assertEquals(position + 1000, music().getCurrentPosition(), 50);
	}
}
