/*
 * A single Swing timer, made on the first Start and kept running, checks every 50 ms for showing
 * JDialogs, notes each title and disposes it, so a test can continue and then check which dialogs
 * appeared.
 */
package LanteNia;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.Timer;

//Test helper: disposes every modal dialog the classes show, recording its title
class DialogCloser {
    static final List<String> Titles = new CopyOnWriteArrayList<>();
    private static Timer CloseTimer;

    static synchronized void Start() {
        if (CloseTimer == null) {
            CloseTimer = new Timer(50, e -> {
                for (Window w : Window.getWindows()) {
                    if ((w instanceof JDialog) && w.isShowing()) {
                        Titles.add(((JDialog) w).getTitle());
                        w.dispose();
                    }
                }
            });
            CloseTimer.start();
        }
        // Clearing on each Start means a test sees only the titles from its own dialogs.
        Titles.clear();
    }
}
