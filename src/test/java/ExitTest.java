/*
 * Checks that one left press on the main menu cursor, then fire, ends the MIDlet at once, so its
 * emulator context is gone.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitFromTheMainMenuEndsTheMIDlet() throws Exception {
        Host.start();
        GameMIDlet midlet = GameMIDlet.instance;
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        Host.toMenu();
        Host.press(GameView.KEY_LEFT);
        Host.press(GameView.KEY_FIRE);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
