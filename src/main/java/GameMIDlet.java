/*
 * Shows one GameView and repaints it from a background thread every FRAME_MILLIS. pauseApp and
 * destroyApp stop that thread by clearing loop, and exit ends the MIDlet through the stored
 * instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet the host loads: shows the one GameView and drives its frames.
public class GameMIDlet extends MIDlet implements Runnable {
    public static final int FRAME_MILLIS = 100;

    static GameMIDlet instance;
    GameView view;
    volatile Thread loop;

    protected void startApp() {
        instance = this;
        if (view == null) {
            view = new GameView();
        }
        Display.getDisplay(this).setCurrent(view);
        loop = new Thread(this);
        loop.start();
    }

    protected void pauseApp() {
        loop = null;
    }

    protected void destroyApp(boolean unconditional) {
        loop = null;
    }

    public void run() {
        // Ends once loop no longer names this thread, as after pause, destroy or a later startApp
        // that starts a new thread.
        while (loop == Thread.currentThread()) {
            view.repaint();
            view.serviceRepaints();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
