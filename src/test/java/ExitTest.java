/*
 * Walks from the trial puzzle back to the main menu and takes the exit row twice: declining the
 * prompt returns to the menu, and accepting it ends the MIDlet. Afterwards it checks that the
 * music player is closed and that the record store holds the category saved on exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitAsksThenSavesStopsTheMusicAndEnds() throws Exception {
		Game game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.LEFT_SOFT);
		Emulator.startTrial();
		Emulator.leavePuzzle();
		// The right soft key on the trial-over screen leads back to the main menu, as the wait
		// below checks.
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.waitFor("the main menu", () -> game.screenState == 0 && Emulator.idle());

		Emulator.menu(6);
		assertTrue("Do you want to exit?", game.exitPrompted);
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.waitFor("the main menu", () -> game.screenState == 0 && Emulator.idle());
		assertFalse(game.exitPrompted);

		Emulator.menu(6);
		Emulator.key(Emulator.LEFT_SOFT);
		assertFalse(game.running);
		assertNotSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());
		assertEquals(Player.CLOSED, MusicPlayer.player.getState());
		SaveStore saved = SaveStore.open(Emulator.midlet);
		saved.loadState(1);
		assertEquals("the last puzzle's category, saved on exit", "General", saved.currentCategory);
	}
}
