/*
 * Checks that choosing the death menu's lower entry first shows the exit message. The MIDlet keeps
 * its emulator context for three more frames and has lost it six frames later.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class DeathExitTest {
    @Test
    public void deathMenuExitShowsTheMessageThenEndsTheMIDlet() throws Exception {
        Host.start();
        GameMIDlet midlet = GameMIDlet.instance;
        Host.startLevel(0).player.hp = 0;
        Host.until(GameView.STATE_DEATH_MENU, 40);
        Host.press(GameView.KEY_DOWN);
        Host.press(GameView.KEY_FIRE);
        assertEquals(GameView.STATE_EXIT_MESSAGE, GameView.currentState);
        Host.frames(3);
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        Host.frames(6);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
