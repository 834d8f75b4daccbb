/*
 * Drives the Options screen's sound row and skin row from the main menu, recording after each key
 * the sound step and whether sound is on.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptionsTest {

	@Test
	public void soundRowStepsTheVolumeAndSkinsRowChoosesASkin() {
		Game game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.LEFT_SOFT);
		Emulator.menu(4);
		assertEquals("OPTIONS", 3, game.menuChoices[2]);
		String steps = "";
		for (int key : new int[] {Emulator.RIGHT, Emulator.RIGHT, Emulator.RIGHT, Emulator.LEFT, Emulator.LEFT,
				Emulator.LEFT_SOFT, Emulator.LEFT_SOFT}) {
			Emulator.key(key);
			steps += game.soundStep + (Emulator.midlet.soundEnabled ? " " : "off ");
		}
		// Steps wrap over 0 to 3. Right goes 3, 0, 1; left goes 0, 3; each left soft steps as
		// right does, giving 0, 1. Step 0 turns sound off.
		assertEquals("3 0off 1 0off 3 0off 1 ", steps);

		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals("skin screen", 6, Crossword.displayMode);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals("cancelled", 3, Crossword.displayMode);
		assertEquals(0, game.themeIndex);
		Emulator.key(Emulator.LEFT_SOFT);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals("RETRO", 2, game.themeIndex);
		assertEquals(3, Crossword.displayMode);
		assertEquals(2, game.screenState);
	}
}
