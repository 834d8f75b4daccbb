/*
 * Solves the trial on a file record store whose name is new on each run, then exits so the stats
 * are saved. It then starts a second MIDlet on the same store and checks that the stats screen
 * shows them.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatsTest {

	@Test
	public void statsOfTheSolvedTrialAreShownAgainAfterARestart() {
		String records = "stats-" + System.nanoTime();
		Game game = Emulator.start("file", records);
		assertEquals("nothing played yet", 0, game.gamesPlayedCounts[0]);
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
		Emulator.startTrial();
		Emulator.waitFor("the clock", () -> game.elapsedSeconds >= 1);
		Emulator.fill(Emulator.SOLUTION);
		// as if two General puzzles were solved before, in 100 s and 300 s
		game.gamesPlayedCounts[0] = game.gamesSolvedCounts[0] = 2;
		game.fastestTimes[0] = 100;
		game.averageTimes[0] = 200;
		// Ten minutes on the clock make the solve score nothing, while the stats still count it.
		game.elapsedSeconds = 10 * 60;
		Emulator.waitFor("ten minutes on the clock", () -> game.minutes == 10);
		Emulator.key(Emulator.POUND);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals("ten minutes score nothing", 0, game.points + game.bonusPoints);
		int time = game.solveTime;
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.key(Emulator.RIGHT_SOFT);
		Emulator.waitFor("the main menu", () -> game.screenState == 0 && Emulator.idle());
		Emulator.menu(6);
		Emulator.key(Emulator.LEFT_SOFT);

		Game again = Emulator.start("file", records);
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
		Emulator.menu(3);
		assertEquals("STATS", 2, again.menuChoices[2]);
		assertEquals(0, again.statsCategory);
		assertEquals("games played", 3, again.gamesPlayedCounts[0]);
		assertEquals("games solved", 3, again.gamesSolvedCounts[0]);
		assertEquals("fastest", 100, again.fastestTimes[0]);
		// Two earlier solves averaging 200 total 400 s, so the new average is (400 + time) / 3
		// with integer division. Fastest stays 100 because this solve took about ten minutes.
		assertEquals("average of all three", (100 + 300 + time) / 3, again.averageTimes[0]);
	}
}
