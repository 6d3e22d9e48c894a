import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

// Starts GameMIDlet in MicroEmulator without a display, as the host does, then drives its frames itself.
final class Host {
    static Image screen;

    static GameView start() throws Exception {
        // Headless keeps its Common in a private field, so it is reached by reflection to start
        // the MIDlet without a window.
        Field emulator = Headless.class.getDeclaredField("emulator");
        emulator.setAccessible(true);
        Common common = (Common) emulator.get(new Headless());
        // The 240 by 320 device here matches the size of the screen image made below.
        common.initParams(new ArrayList(Arrays.asList(new String[] { "--usesystemclassloader",
                "--resizableDevice", "240", "320", "GameMIDlet" })),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        common.initMIDlet(true);
        GameMIDlet.instance.loop = null; // the test drives the frames from here on
        // The loop thread sleeps a frame between checks, so three frame periods let it see the
        // null and stop before tests paint.
        Thread.sleep(3 * GameMIDlet.FRAME_MILLIS);
        screen = Image.createImage(240, 320);
        return GameView.instance;
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each paint is one frame, so painting into the image steps the game without a
            // display.
            GameView.instance.paint(screen.getGraphics());
        }
    }

    static void hold(int key) {
        GameView.instance.keyPressed(key);
        frames(1);
    }

    static void release(int key) {
        GameView.instance.keyReleased(key);
        frames(1);
    }

    /**
     * Held for one frame and released with no frame after, so the release shows on the next frames
     * call.
     */
    static void press(int key) {
        GameView.instance.keyPressed(key);
        frames(1);
        GameView.instance.keyReleased(key);
    }

    // runs frames until the view is in the given state, failing after a limit
    static void until(int state, int limit) {
        // The state is checked before each frame, so a state already reached costs no frame.
        for (int i = 0; GameView.currentState != state; i++) {
            if (i == limit) {
                throw new AssertionError("state " + GameView.currentState + ", not " + state);
            }
            frames(1);
        }
    }

    // runs frames until the player is in the given state, failing after a limit
    static void untilPlayer(int state, int limit) {
        Player player = GameView.instance.world.player;
        for (int i = 0; player.state != state; i++) {
            if (i == limit) {
                throw new AssertionError("player state " + player.state + ", not " + state);
            }
            frames(1);
        }
    }

    static void toMenu() {
        GameView.changeState(GameView.STATE_MENU);
        frames(1);
    }

    // (re)starts a level the way the death menu's continue does, and plays its walk-in (level 2 opens a dialog)
    static GameScene startLevel(int level) {
        GameView.instance.world.levelIndex = (byte) level;
        GameView.changeState(GameView.STATE_LOADING);
        // A 200-frame ceiling covers the loading and the walk-in.
        for (int i = 0; GameView.currentState != GameView.STATE_PLAYING
                && GameView.currentState != GameView.STATE_DIALOG; i++) {
            if (i == 200) {
                throw new AssertionError("level " + level + " not reached");
            }
            frames(1);
        }
        return GameView.instance.world;
    }
}
