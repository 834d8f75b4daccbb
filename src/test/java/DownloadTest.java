/*
 * Drives the game's download task against a local OperatorServer that reads the same puzzle file
 * as this test. It checks what is stored and loaded back for a paid subscriber, and how the
 * download fails otherwise. One emulator at the main menu serves the whole class, but each test
 * gets a fresh server, so one test's paid mark does not carry into the next.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DownloadTest {

	static Game game;
	static List<String> data;
	OperatorServer server;

	@BeforeClass
	public static void startToTheMainMenu() throws Exception {
		data = Files.readAllLines(Paths.get("stubs/puzzles.txt"));
		game = Emulator.start("memory");
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
	}

	@Before
	public void startTheServer() throws Exception {
		server = new OperatorServer("stubs/puzzles.txt");
	}

	@After
	public void stopTheServer() {
		server.stop();
	}

	@Test
	public void paidDownloadsAreStoredAndLoadedBackByPuzzleIndex() {
		server.markPaid(Emulator.midlet.getAppProperty("x-up-subno"));
		game.menuChoices[9] = 0;
		game.downloadTask.run();
		assertTrue(game.downloadSucceeded);
		assertEquals("five more General puzzles", 4, Emulator.midlet.store.downloadCounts[0]);
		assertEquals("on the last of them", game.generalCount + 3, game.puzzleNumber);
		game.menuChoices[9] = 1;
		// On its own thread, with the flags the screen flow sets, the task moves screenState from
		// 7 to 10 itself; run directly above, it was only checked for success.
		game.downloadActive = true;
		game.screenState = 7;
		new Thread(game.downloadTask).start();
		Emulator.waitFor("the puzzles downloaded", () -> game.screenState == 10);
		assertEquals(4, Emulator.midlet.store.downloadCounts[1]);
		Emulator.key(Emulator.LEFT_SOFT);
		assertEquals("select on a screen with no transition keeps it", 10, game.screenState);

		for (int i = 0; i < 5; i++) {
			assertLoaded(game.generalCount - 1 + i, "General", data.get(i));
			assertLoaded(game.sportsCount - 1 + i, "Sports", data.get(5 + i));
		}
	}

	static void assertLoaded(int puzzle, String category, String sent) {
		Emulator.midlet.readDownloadedContents(puzzle, category);
		// The grid is the comma-separated cells between '$' and '~', and the clue is the text
		// between '@' and '^'.
		String grid = sent.substring(sent.indexOf('$') + 1, sent.indexOf('~'));
		assertArrayEquals(category + " " + puzzle, grid.split(","), Emulator.midlet.contentLines);
		assertEquals(sent.substring(sent.indexOf('@') + 1, sent.indexOf('^')), Emulator.midlet.clueText);
	}

	@Test
	public void unpaidOrPastTheServersPuzzlesTheDownloadFails() {
		game.menuChoices[9] = 0;
		game.downloadActive = true;
		game.screenState = 7;
		new Thread(game.downloadTask).start();
		// With no markPaid call the server answers UNPAID, so the task lands on the Download
		// Failed screen, 8.
		Emulator.waitFor("Download Failed", () -> game.screenState == 8);
		assertFalse(game.downloadSucceeded);

		server.markPaid(Emulator.midlet.getAppProperty("x-up-subno"));
		game.menuChoices[9] = 2;
		game.downloadTask.run();
		assertEquals("NO More Puzzles Available", 19, game.screenState);
		// The server has no Movies puzzles at the requested index, so it answers that none are
		// available and the count stays at -1.
		assertEquals(-1, Emulator.midlet.store.downloadCounts[2]);
	}
}
