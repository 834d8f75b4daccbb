/*
 * Follows the music through the sound option's steps and into the trial puzzle, where musicPlaying
 * needs both the player started and its sequencer running. Stepping right from 2 gives 3, then
 * wraps to 0, which closes the player, then gives 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {

	@Test
	public void menuAndPuzzleTracksPlayAtTheChosenStepAndStepZeroStops() {
		Game game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.LEFT_SOFT);
		Emulator.waitFor("the menu track", Emulator::musicPlaying);
		assertEquals(2, game.soundStep);

		Emulator.menu(4);
		Emulator.key(Emulator.RIGHT);
		assertEquals(3, game.soundStep);
		Emulator.waitFor("the track at step 3", Emulator::musicPlaying);
		Emulator.key(Emulator.RIGHT);
		assertEquals(0, game.soundStep);
		assertEquals(Player.CLOSED, MusicPlayer.player.getState());
		assertFalse(Emulator.musicPlaying());
		Emulator.key(Emulator.RIGHT);
		Emulator.waitFor("the track at step 1", Emulator::musicPlaying);

		Player menuTrack = MusicPlayer.player;
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.startTrial();
		assertNotSame(menuTrack, MusicPlayer.player);
		Emulator.waitFor("the skin's track", Emulator::musicPlaying);

		// Track 0 is played before track 3 to check that a track still starts after a call that
		// leaves no player.
		Emulator.midlet.soundPlayer.playMusic((byte) 0);
		Emulator.midlet.soundPlayer.playMusic((byte) 3);
		Emulator.waitFor("a track after one with no player", Emulator::musicPlaying);
	}
}
