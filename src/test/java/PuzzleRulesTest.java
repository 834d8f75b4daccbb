/*
 * Checks the trial puzzle's rules on one grid shared by all tests: cursor moves over letter cells,
 * multi-tap entry, how puzzle files end, and how a submitted grid with empty or wrong cells is
 * answered. Tests that move the cursor start from home, which needs nothing of where the last test
 * left it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class PuzzleRulesTest {

	static Game game;

	@BeforeClass
	public static void startTheTrialPuzzle() {
		game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
		Emulator.startTrial();
	}

	/** Back to clue 1's cell, from any letter cell of the trial grid. */
	static void home() {
		// Ten ups and then ten lefts, done twice, because one pass may stop where the other
		// direction is blocked.
		for (int i = 0; i < 40; i++) {
			Emulator.key(i % 20 < 10 ? Emulator.UP : Emulator.LEFT);
		}
		assertEquals(0, game.cursorRow);
		assertEquals(0, game.cursorCol);
	}

	static void assertCursor(int row, int col) {
		assertEquals("row", row, game.cursorRow);
		assertEquals("column", col, game.cursorCol);
	}

	@Test
	public void arrowsMoveOverLetterCellsAndSkipBlocks() {
		home();
		Emulator.key(Emulator.UP);
		Emulator.key(Emulator.LEFT);
		assertCursor(0, 0);
		Emulator.key(Emulator.RIGHT);
		assertCursor(0, 1);
		Emulator.key(Emulator.DOWN);
		// Down from (0,1) skips the blocks below and lands on (3,1), the next letter cell in that
		// column; with none further, down again stays there.
		assertCursor(3, 1);
		Emulator.key(Emulator.DOWN);
		assertCursor(3, 1);
		Emulator.key(Emulator.LEFT);
		Emulator.key(Emulator.UP);
		assertCursor(2, 0);
		Emulator.key(Emulator.RIGHT);
		assertCursor(2, 4);
	}

	@Test
	public void sameKeyCyclesItsLettersAndAnotherKeyStartsOver() {
		home();
		String typed = "";
		for (int key : new int[] {'2', '2', '2', '2', '3', '9', '9', '9', '9', '1', '0'}) {
			Emulator.key(key);
			typed += Emulator.cell();
		}
		// Three presses of 2 give A, B, C, and a fourth wraps to A. 3 starts over at D, four 9s
		// run W, X, Y, Z, and 1 and 0 leave the Z.
		assertEquals("ABCADWXYZZZ", typed);
	}

	@Test(timeout = 10000)
	public void puzzleFileEndsPastItsLastPuzzleOrWithoutItsTilde() {
		Emulator.midlet.readContents(1, "General");
		// A file without its ending '~' must still let the read return within the test's 10 s
		// timeout.
		Emulator.midlet.readContents(0, "Unended");
		assertArrayEquals(new String[] {"A", "B", "C"}, Arrays.copyOf(Emulator.midlet.contentLines, 3));
	}

	@Test
	public void emptyOrWrongCellsAreIncorrectEntries() {
		Emulator.key(Emulator.POUND);
		assertTrue(game.checkingAnswer);
		assertFalse(game.gameTimer.active);
		Emulator.key(Emulator.RIGHT_SOFT);
		assertFalse("no: back to the grid", game.checkingAnswer);
		assertTrue(game.gameTimer.active);

		Emulator.key(Emulator.POUND);
		Emulator.key(Emulator.FIRE);
		assertTrue("empty cells", game.incorrectEntriesShown);
		Emulator.key('5');
		assertFalse(game.checkingAnswer || game.incorrectEntriesShown);
		assertTrue(game.gameTimer.active);

		String[] wrong = Emulator.SOLUTION.clone();
		wrong[7] = "????NEW???";
		Emulator.fill(wrong);
		Emulator.key(Emulator.POUND);
		Emulator.key(Emulator.LEFT_SOFT);
		assertTrue("a wrong letter", game.incorrectEntriesShown);
		assertFalse(game.gameWon);
		Emulator.key('5');
		assertEquals("W", Emulator.cell());
		int elapsed = game.elapsedSeconds;
		Emulator.waitFor("the clock", () -> game.elapsedSeconds > elapsed);
	}
}
