/*
 * Checks the front menus on one booted view: the three splash logos leading to the main menu, the
 * cursor wrap, and the help and about screens. The cursor and the help page are both read from
 * GameView.stepCounter.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void boot() throws Exception {
        Host.start();
    }

    @Test
    public void splashLogosPassToTheMainMenu() {
        // Expects the state just after boot to be the first logo.
        assertEquals(GameView.STATE_LOGO_A, GameView.currentState);
        Host.until(GameView.STATE_LOGO_B, 20);
        Host.until(GameView.STATE_LOGO_C, 20);
        Host.until(GameView.STATE_MENU, 20);
    }

    @Test
    public void leftAndRightMoveTheCursorRoundTheFourEntries() {
        Host.toMenu();
        // Left from entry 0 wraps to 3, and right twice goes from 3 through 0 to 1.
        Host.press(GameView.KEY_LEFT);
        assertEquals(3, GameView.stepCounter);
        Host.press(GameView.KEY_RIGHT);
        Host.press(GameView.KEY_RIGHT);
        assertEquals(1, GameView.stepCounter);
        assertEquals(GameView.STATE_MENU, GameView.currentState);
    }

    @Test
    public void helpPagesTurnAndEnterGoesBack() {
        Host.toMenu();
        Host.press(GameView.KEY_RIGHT);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_HELP, GameView.currentState);
        // Left on page 0 stays at 0. Ten rights stop at page 5, the last of the six pages that 32
        // lines at six a page need.
        Host.press(GameView.KEY_LEFT);
        assertEquals(0, GameView.stepCounter);
        for (int i = 0; i < 10; i++) {
            Host.press(GameView.KEY_RIGHT);
        }
        assertEquals(5, GameView.stepCounter); // 32 lines, six a page
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_MENU, GameView.currentState);
    }

    @Test
    public void aboutShowsAndEnterGoesBack() {
        Host.toMenu();
        // Two lefts from entry 0 wrap through 3 to entry 2, the about screen.
        Host.press(GameView.KEY_LEFT);
        Host.press(GameView.KEY_LEFT);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_ABOUT, GameView.currentState);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_MENU, GameView.currentState);
    }
}
