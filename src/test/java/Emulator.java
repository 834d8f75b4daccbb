import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.sound.midi.Sequencer;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet the way MicroEmulator starts it (Headless, in this JVM, with the JAD's
 * properties and a 240x320 screen) and drives it through Game.keyPressed.
 */
final class Emulator {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, POUND = 35;

	static Crossword midlet;
	static Game game;

	/** Starts a new MIDlet on records in "memory", or in a "file" under the emulator id given after it. */
	static Game start(String... rms) {
		Object before = MIDletBridge.getCurrentMIDlet();
		String[] args = {"--rms", rms[0], "--id", rms.length > 1 ? rms[1] : "test", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "Crossword", "--propertiesjad", "Crossword.jad"};
		Headless.main(args);
		waitFor("the MIDlet to show its canvas", () -> {
			Object current = MIDletBridge.getCurrentMIDlet();
			return current != before && current instanceof Crossword && ((Crossword) current).game != null
					&& ((Crossword) current).display.getCurrent() == ((Crossword) current).game;
		});
		midlet = (Crossword) MIDletBridge.getCurrentMIDlet();
		game = midlet.game;
		return game;
	}

	/** From the start, past the splash and the logo; the sound question answered with the given soft key. */
	static void toMainMenu(int answer) {
		waitFor("the sound question", () -> Crossword.displayMode == 2);
		key(answer);
		waitFor("the main menu", () -> Crossword.displayMode == 3 && game.screenState == 0 && idle());
	}

	/** From the main menu: START TRIAL, the trial screen, How to play, into the puzzle. */
	static void startTrial() {
		menu(1);
		key(LEFT_SOFT);
		key(LEFT_SOFT);
		waitFor("the puzzle", () -> Crossword.displayMode == 4 && idle());
	}

	/** From the grid, the pause menu's Main Menu: to the trial-over screen. */
	static void leavePuzzle() {
		key(LEFT_SOFT);
		key(UP);
		key(LEFT_SOFT);
		assertEquals("trial over", 15, game.screenState);
	}

	/** Moves down the main menu to the given row and selects it. */
	static void menu(int row) {
		while (game.menuChoices[0] != row) {
			key(DOWN);
		}
		key(LEFT_SOFT);
	}

	/** The trial puzzle's answer, row by row ('?' is a block). */
	static final String[] SOLUTION = {"PLANE?????", "A???A?????", "R???R?????", "TRAIN?????", "??R???????",
			"??MAP?????", "????E?????", "????NET???", "??????????", "??????????"};

	/** A walk over every letter cell, each step along a row or a column from the cell before. */
	static final String PATH = "00 01 02 03 04 14 24 34 33 32 31 30 20 10 30 32 42 52 53 54 64 74 75 76";

	/** Walks the path with the arrows and enters each cell's letter of the given grid by multi-tap. */
	static void fill(String[] grid) {
		for (String cell : PATH.split(" ")) {
			moveTo(cell.charAt(0) - '0', cell.charAt(1) - '0');
			type(grid[game.cursorRow].charAt(game.cursorCol));
		}
	}

	static void moveTo(int row, int col) {
		while (game.cursorRow != row || game.cursorCol != col) {
			int fromRow = game.cursorRow, fromCol = game.cursorCol;
			if (col == fromCol) {
				key(row < fromRow ? UP : DOWN);
			} else if (row == fromRow) {
				key(col < fromCol ? LEFT : RIGHT);
			}
			if (game.cursorRow == fromRow && game.cursorCol == fromCol) {
				fail("the cursor does not reach " + row + "," + col);
			}
		}
	}

	/** Presses the letter's key until the cell under the cursor shows it. */
	static void type(char letter) {
		String keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int[] keyOf = {2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9};
		for (int press = 0; press < 5 && !cell().equals("" + letter); press++) {
			key('0' + keyOf[keys.indexOf(letter)]);
		}
		if (!cell().equals("" + letter)) {
			fail("cannot type " + letter);
		}
	}

	static String cell() {
		return game.playerGrid[game.cursorRow][game.cursorCol];
	}

	/**
	 * Presses a key once the game takes keys again (no slide or transition running), the way the
	 * emulator does: on the display's event thread, between paints; returns when it is handled,
	 * or when it ended the MIDlet.
	 */
	static void key(int keyCode) {
		waitFor("the game to take keys", Emulator::idle);
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(handled::countDown);
		waitFor("the key to be handled",
				() -> handled.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** MicroEmulator's MIDI player started, and the Java Sound sequencer behind it really running. */
	static boolean musicPlaying() {
		Player player = MusicPlayer.player;
		if (player == null || player.getState() != Player.STARTED) {
			return false;
		}
		try {
			Field sequencer = player.getClass().getDeclaredField("sequencer");
			sequencer.setAccessible(true);
			return ((Sequencer) sequencer.get(player)).isRunning();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static boolean idle() {
		return !game.scrolling && Crossword.displayMode != 20;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
