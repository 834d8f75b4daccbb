/*
 * Plays the trial puzzle through. The clue view stops the clock and scrolls, and the filled
 * solution is submitted and scored. The saved stats are read back from the record store before
 * leaving by the trial-over screen to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrialPuzzleTest {

	@Test
	public void solvedPuzzleIsScoredAndItsStatsSaved() throws Exception {
		Game game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
		Emulator.startTrial();
		assertEquals("cursor on clue 1", 1, game.numberGrid[game.cursorRow][game.cursorCol]);
		// Waiting for one tick makes the solve time at least 1 s, as asserted below.
		Emulator.waitFor("the clock", () -> game.elapsedSeconds >= 1);

		Emulator.key(Emulator.RIGHT_SOFT);
		assertTrue(game.inClueView);
		assertFalse("the clock stops on the clues", game.gameTimer.active);
		assertTrue(game.textLines[0].startsWith("ACROSS|1 It flies you abroad|"));
		assertEquals("ACROSS", game.scrollQueue.elementAt(0));
		Emulator.key(Emulator.DOWN);
		assertEquals(1, game.scrollOffset);
		Emulator.key(Emulator.UP);
		assertEquals(0, game.scrollOffset);
		Emulator.key(Emulator.RIGHT_SOFT);
		assertFalse(game.inClueView);
		assertTrue(game.gameTimer.active);

		Emulator.fill(Emulator.SOLUTION);
		Emulator.key(Emulator.POUND);
		assertTrue("Submit the solution?", game.checkingAnswer);
		Emulator.key(Emulator.LEFT_SOFT);
		assertTrue("YOU SOLVED IT", game.solvedShown);
		// A quick solve scores 1500 with a 500 bonus; StatsTest shows that ten minutes score none.
		assertEquals(1500, game.points);
		assertEquals(500, game.bonusPoints);
		int time = game.solveTime;
		assertTrue(time >= 1);

		SaveStore saved = SaveStore.open(Emulator.midlet);
		// Loading state 1 through a second SaveStore shows what was written to the records, not
		// only the game's fields.
		saved.loadState(1);
		assertEquals("games played", 1, saved.gamesPlayedCounts[0]);
		assertEquals("games solved", 1, saved.gamesSolvedCounts[0]);
		assertEquals("fastest", time, saved.fastestTimes[0]);
		assertEquals("average", time, saved.averageTimes[0]);
		assertEquals("puzzle 0's time", time, saved.solvedTimesGeneral[0]);

		Emulator.key(Emulator.RIGHT_SOFT);
		assertEquals("trial over", 15, game.screenState);
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.waitFor("the main menu", () -> Crossword.displayMode == 3 && game.screenState == 0 && Emulator.idle());
	}
}
