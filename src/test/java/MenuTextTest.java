/*
 * Opens Help and About from one shared start and checks their text and scrolling. Each test
 * returns to the main menu, so the next one begins there whatever order JUnit runs them in.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTextTest {

	static Game game;

	@BeforeClass
	public static void startToTheMainMenu() {
		game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
	}

	@Test
	public void helpShowsItsTextAndScrollsIt() {
		Emulator.menu(2);
		assertEquals(2, game.screenState);
		assertEquals("HELP", 1, game.menuChoices[2]);
		assertTrue(game.textLines[0].startsWith("Fill the grid with the words"));
		assertTrue(game.scrollQueue.size() > 7);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.DOWN);
		// Two downs and then one up move the offset one line per key: 0, then 2, then 1.
		assertEquals(2, game.scrollOffset);
		Emulator.key(Emulator.UP);
		assertEquals(1, game.scrollOffset);
		backToTheMenu();
	}

	@Test
	public void aboutShowsItsText() {
		Emulator.menu(5);
		assertEquals("ABOUT", 4, game.menuChoices[2]);
		assertEquals("Crossword", game.scrollQueue.elementAt(0));
		backToTheMenu();
	}

	static void backToTheMenu() {
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.waitFor("the main menu", () -> game.screenState == 0 && Emulator.idle());
	}
}
