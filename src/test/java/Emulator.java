import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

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
		waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof Crossword
				&& MIDletBridge.getCurrentMIDlet() != before && ((Crossword) MIDletBridge.getCurrentMIDlet()).store != null);
		midlet = (Crossword) MIDletBridge.getCurrentMIDlet();
		game = midlet.game;
		return game;
	}

	/** From the start, past the splash and the logo; the sound question answered with the given soft key. */
	static void toMainMenu(int answer) {
		waitFor("the sound question", () -> Crossword.soundLevel == 2);
		key(answer);
		waitFor("the main menu", () -> Crossword.soundLevel == 3 && game.screenState == 0 && idle());
	}

	/** From the main menu: START TRIAL, the trial screen, How to play, into the puzzle. */
	static void startTrial() {
		menu(1);
		key(LEFT_SOFT);
		key(LEFT_SOFT);
		waitFor("the puzzle", () -> Crossword.soundLevel == 4 && idle());
	}

	/** Moves down the main menu to the given row and selects it. */
	static void menu(int row) {
		while (game.menuChoices[0] != row) {
			key(DOWN);
		}
		key(LEFT_SOFT);
	}

	/** Presses a key once the game takes keys again (no slide or transition running). */
	static void key(int keyCode) {
		waitFor("the game to take keys", Emulator::idle);
		game.keyPressed(keyCode);
	}

	static boolean idle() {
		return !game.scrolling && Crossword.soundLevel != 20;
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
