/*
 * Exercises the trial puzzle's pause menu. While it is open the clock stands, its sound row steps
 * the volume, and its skin row changes the skin and its track. Showing another screen pauses the
 * game and stops the music until the game is shown again. It ends by stopping the clock thread
 * directly and leaving to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {

	@Test
	public void pauseMenuStopsTheClockAndResumesStepsSoundChangesSkinAndLeaves() throws Exception {
		Game game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.LEFT_SOFT);
		Emulator.startTrial();
		Emulator.key(Emulator.LEFT_SOFT);
		assertTrue(game.inSettingsMenu);
		assertFalse(game.gameTimer.active);
		// Waiting over a second first lets any tick already due land, so the reading taken next
		// must hold for the following 1.5 s.
		Thread.sleep(1100);
		int elapsed = game.elapsedSeconds;
		Thread.sleep(1500);
		assertEquals("the clock stands", elapsed, game.elapsedSeconds);
		Emulator.key(Emulator.LEFT_SOFT);
		assertFalse("resumed", game.inSettingsMenu);
		Emulator.waitFor("the clock", () -> game.elapsedSeconds > elapsed);

		Emulator.key(Emulator.LEFT_SOFT);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.RIGHT);
		assertEquals(3, game.soundStep);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals(0, game.soundStep);
		assertFalse(Emulator.midlet.soundEnabled);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals(1, game.soundStep);

		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals("skin screen", 6, Crossword.displayMode);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals("TANGY", 1, game.themeIndex);
		assertEquals(4, Crossword.displayMode);
		Emulator.waitFor("the TANGY track", Emulator::musicPlaying);
		Emulator.key(Emulator.UP);
		Emulator.key(Emulator.UP);
		Emulator.key(Emulator.LEFT_SOFT);
		assertFalse(game.inSettingsMenu);

		Display display = Display.getDisplay(Emulator.midlet);
		display.setCurrent(new Form("incoming call"));
		Emulator.waitFor("the pause on hideNotify", () -> game.inSettingsMenu && !Emulator.musicPlaying());
		assertFalse(game.gameTimer.active);
		display.setCurrent(game);
		Emulator.waitFor("the music on showNotify", Emulator::musicPlaying);

		Emulator.key(Emulator.LEFT_SOFT);
		assertTrue("resumed", game.gameTimer.active);
		// The thread is taken before stop so that it can be joined; it must end within 3 s.
		Thread clock = game.gameTimer.thread;
		game.gameTimer.stop();
		clock.join(3000);
		assertFalse("the clock stopped while counting ends", clock.isAlive());
		Emulator.leavePuzzle();
		assertEquals(3, Crossword.displayMode);
	}
}
