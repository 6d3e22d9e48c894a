/*
 * Checks the start entry, the in-game menu, pausing by key and by hiding the canvas, and the
 * GameGraphics draw queue, all on one booted view.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayMenuTest {
    static GameView view;

    @BeforeClass
    public static void boot() throws Exception {
        view = Host.start();
    }

    @Test
    public void startFromTheMainMenuReachesTheFirstLevel() {
        Host.toMenu();
        // Fire on the main menu's first entry starts the game, and loading may take up to 200
        // frames.
        Host.press(GameView.KEY_FIRE);
        Host.until(GameView.STATE_PLAYING, 200);
        assertEquals(0, view.world.levelIndex);
        assertEquals(80, view.world.stage.mapSize[0]);
        assertTrue(view.world.player.posX > 25);
    }

    @Test
    public void inGameMenuContinuesShowsHelpAndGoesToTheMainMenu() {
        Host.startLevel(0);
        // Soft-left opens the in-game menu. Fire on its first entry returns to play, right then
        // fire opens help, and fire in help goes back to the in-game menu, not the main menu.
        Host.press(GameView.KEY_SOFT_LEFT);
        assertEquals(GameView.STATE_GAME_MENU, GameView.currentState);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_PLAYING, GameView.currentState);
        Host.press(GameView.KEY_SOFT_LEFT);
        Host.press(GameView.KEY_RIGHT);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_HELP, GameView.currentState);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_GAME_MENU, GameView.currentState);
        // Left back to the first entry, then soft-right, leaves for the main menu.
        Host.press(GameView.KEY_LEFT);
        Host.press(GameView.KEY_SOFT_RIGHT);
        assertEquals(GameView.STATE_MENU, GameView.currentState);
    }

    @Test
    public void pauseKeyHoldsTheWorldUntilPressedAgain() {
        Host.startLevel(0);
        Host.press(GameView.KEY_SOFT_RIGHT);
        assertEquals(GameView.STATE_PAUSED, GameView.currentState);
        // frameCount must not change over ten paused frames, and it must advance once soft-right
        // resumes play.
        int frame = GameView.frameCount;
        Host.frames(10);
        assertEquals(frame, GameView.frameCount);
        Host.press(GameView.KEY_SOFT_RIGHT);
        assertEquals(GameView.STATE_PLAYING, GameView.currentState);
        assertTrue(GameView.frameCount > frame);
    }

    @Test
    public void hidingThePlayingGamePausesItAndShowingKeepsThePause() {
        Host.startLevel(0);
        // hideNotify pauses a playing game, and showNotify does not resume it; only soft-right
        // does.
        view.hideNotify();
        assertEquals(GameView.STATE_PAUSED, GameView.currentState);
        view.showNotify();
        Host.frames(2);
        assertEquals(GameView.STATE_PAUSED, GameView.currentState);
        Host.press(GameView.KEY_SOFT_RIGHT);
        assertEquals(GameView.STATE_PLAYING, GameView.currentState);
    }

    @Test
    public void drawQueueDrawsTheDeeperLayerLastAndEmpties() {
        GameView.changeState(GameView.STATE_PAUSED);
        Stage.setScroll(0, 0);
        // Two rects cover the same area, red at 50 and blue at 40. Pixel (15,15) reading red shows
        // the 50 entry is drawn last, and the queue is empty after the frame.
        GameGraphics.queueFilledRect((byte) 1, 10, 10, 20, 20, true, Graphics.TOP | Graphics.LEFT, 0xFF0000, 50);
        GameGraphics.queueFilledRect((byte) 1, 10, 10, 20, 20, true, Graphics.TOP | Graphics.LEFT, 0x0000FF, 40);
        Host.frames(1);
        int[] pixel = new int[1];
        Host.screen.getRGB(pixel, 0, 1, 15, 15, 1, 1);
        assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
        assertEquals(0, GameGraphics.queueLength);
    }
}
