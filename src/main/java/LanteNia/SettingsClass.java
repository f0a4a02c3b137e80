package LanteNia;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JFrame;

public class SettingsClass implements Serializable {
    private boolean SettingsChanged;
    private String LastDirectoryVisited;
    private Point WindowLocation;
    private Dimension WindowSize;
    private int ExtendedState;
    public final static int SAVED = 0;
    public final static int NO_SAVE_REQUIRED = 1;
    public final static int PROBLEM_SAVING = 2;

    public SettingsClass() {
        SettingsChanged = false;
        LastDirectoryVisited = "C:";
        WindowLocation = new Point();
        WindowSize = new Dimension(800, 600);
        ExtendedState = JFrame.NORMAL;
    }

    /**
     * Any failure, including a missing file, unreadable data or a different class in the file,
     * yields default settings instead of an exception.
     */
    public static SettingsClass LoadSettings(String f) {
        try (ObjectInputStream objIStrm = new ObjectInputStream(new FileInputStream(f))) {
            return ((SettingsClass) objIStrm.readObject());
        } catch (Exception e) {
            return (new SettingsClass());//returning the default settings will do for the moment
        }
    }

    /**
     * Returns SAVED, NO_SAVE_REQUIRED or PROBLEM_SAVING. The file is untouched unless a setter or
     * StoreFrameDetails recorded a change.
     */
    public int SaveIfNeeded(String f) {
//UI settings are only saved if a change has been made to them
        if (!SettingsChanged) {
            return (NO_SAVE_REQUIRED);
        }
        // The flag is cleared before writing, so the stored object records no pending change.
        // A failed write sets it again, so a later save still writes the changes.
        try (ObjectOutputStream objOStrm = new ObjectOutputStream(new FileOutputStream(f))) {
            SettingsChanged = false;
            objOStrm.writeObject(this);    //Store this SettingsClass
        } catch (IOException e) {
            SettingsChanged = true;
            return (PROBLEM_SAVING);
        }
        return (SAVED);//written an file to disc
    }

    //  LAST DIRECTORY VISITED
    public String getLastDirectoryVisited() {
        return (LastDirectoryVisited);
    }

    public void setLastDirectoryVisited(String l) {
        // Throws NullPointerException if l is null.
        if (!l.equals(LastDirectoryVisited)) {
            LastDirectoryVisited = l;
            SettingsChanged = true;
        }
    }

    //  STORE / RESTORE FRAME DETAILS
    public void StoreFrameDetails(JFrame f) {
        // Values are copied into this object's own Point and Dimension rather than keeping
        // references to the frame's objects. Each field sets the changed flag only when it
        // differs.
        if (!f.getLocation().equals(WindowLocation)) {
            WindowLocation.setLocation(f.getLocation());
            SettingsChanged = true;
        }
        if (!f.getSize().equals(WindowSize)) {
            WindowSize.setSize(f.getSize());
            SettingsChanged = true;
        }
        if (ExtendedState != f.getExtendedState()) {
            ExtendedState = f.getExtendedState();
            SettingsChanged = true;
        }
    }

    /**
     * The location and size are applied first. The extended state, for example maximised, is
     * applied last, so the normal bounds are kept for when the frame is restored from that state.
     */
    public void RestoreFrameDetails(JFrame f) {
        f.setLocation(WindowLocation);
        f.setSize(WindowSize);
        f.setExtendedState(ExtendedState);
    }
}
