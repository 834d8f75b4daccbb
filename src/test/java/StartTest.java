/*
 * Records each change of displayMode until the sound question, expecting splash 1, logo 7, then
 * question 2. It also checks that the left soft key answers yes to sound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashLogoAndSoundQuestionLeadToTheMainMenu() {
		Emulator.start("memory");
		List<Integer> seen = new ArrayList<Integer>();
		Emulator.waitFor("the sound question", () -> {
			Integer mode = Integer.valueOf(Crossword.displayMode);
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(mode)) {
				seen.add(mode);
			}
			return mode.intValue() == 2;
		});
		assertEquals("splash, logo, sound question", Arrays.asList(1, 7, 2), seen);
		Emulator.toMainMenu(Emulator.LEFT_SOFT);
		assertEquals(0, Emulator.game.screenState);
		assertTrue(Emulator.midlet.soundEnabled);
	}
}
