/*
 * Checks that both ways to buy make the MIDlet ask the platform for the buy page and then end: the
 * main menu's first row, and the left soft key on the trial-over screen. Emulator messages are
 * collected once for the class. The shared check waits for one ending in the page's URL and
 * removes it, so a later test cannot match the same message.
 */
import static org.junit.Assert.assertNotSame;

import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class BuyTest {

	static final String BUY_PAGE = "http://localhost:8765/buy?useragent=MicroEmulator&gid=crossword";

	static final List<String> messages = new Vector<String>();

	@BeforeClass
	public static void listenToTheEmulator() {
		Message.addListener((level, title, text, throwable) -> messages.add(text));
	}

	@Test
	public void buyGameOpensTheBuyPageAndEnds() {
		Emulator.start("memory");
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
		Emulator.menu(0);
		assertBuyPageOpenedAndEnded();
	}

	@Test
	public void buyNowOnTheTrialOverScreenOpensTheBuyPageAndEnds() {
		Emulator.start("memory");
		Emulator.toMainMenu(Emulator.RIGHT_SOFT);
		Emulator.startTrial();
		Emulator.leavePuzzle();
		Emulator.key(Emulator.LEFT_SOFT);
		assertBuyPageOpenedAndEnded();
	}

	static void assertBuyPageOpenedAndEnded() {
		Emulator.waitFor("the platform request", () -> messages.removeIf(text -> text.endsWith(": " + BUY_PAGE)));
		// A different current MIDlet shows that this one has ended.
		assertNotSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
