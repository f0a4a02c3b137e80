/*
 * Tests the whole frame against a temporary home folder: SetUp points user.home there so the
 * settings file is created and read inside it. Tests write settings, open files and close frames,
 * then check the bounds, text area contents and last visited folder, including across a second
 * frame built after a close. Close dispatches WINDOW_CLOSING, which triggers the frame's save
 * listener, and DialogCloser's titles show whether an error dialog appeared.
 */
package LanteNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFrameClassTest {
    @Rule
    public TemporaryFolder Folder = new TemporaryFolder();

    @Before
    public void SetUp() {
        // Set before any frame is built, because the constructor reads the settings path from
        // user.home.
        System.setProperty("user.home", Folder.getRoot().getPath());
        DialogCloser.Start();
    }

    //Closes and opens on the event thread, as the program does, so DialogCloser closes a dialog only once its show() waits
    private void Close(MainFrameClass f) throws Exception {
        // invokeAndWait returns only once the closing listener has saved and any error dialog has
        // been disposed.
        SwingUtilities.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
    }

    private void Open(MainFrameClass f, File Text) throws Exception {
        SwingUtilities.invokeAndWait(() -> f.OpenFile(Text));
    }

    @Test
    public void StartRestoresStoredBounds() {
        JFrame Stored = new JFrame();
        Stored.setBounds(123, 45, 640, 480);
        SettingsClass Settings = new SettingsClass();
        // A plain JFrame at 123,45 sized 640 by 480 supplies the stored bounds, and SAVED confirms
        // they reached the file the new frame will load.
        Settings.StoreFrameDetails(Stored);
        assertEquals(SettingsClass.SAVED, Settings.SaveIfNeeded(MainFrameClass.SettingsFilePath()));
        MainFrameClass f = new MainFrameClass();
        assertEquals(new Point(123, 45), f.getLocation());
        assertEquals(new Dimension(640, 480), f.getSize());
        f.dispose();
    }

    @Test
    public void OpenShowsTextAndRecordsFolder() throws Exception {
        File Text = Folder.newFile("note.txt");
        Files.writeString(Text.toPath(), "first line\nsecond line\n");
        MainFrameClass f = new MainFrameClass();
        Open(f, Text);
        assertEquals("first line\nsecond line\n", f.TextArea.getText());
        assertEquals(Folder.getRoot().getPath(), f.Settings.getLastDirectoryVisited());
        // The null result for a missing file skips setText, so the earlier text stays and the last
        // dialog is the Error.
        Open(f, new File(Folder.getRoot(), "missing.txt"));
        assertEquals("first line\nsecond line\n", f.TextArea.getText());
        assertEquals("Error", DialogCloser.Titles.get(DialogCloser.Titles.size() - 1));
        f.dispose();
    }

    @Test
    public void CloseSavesAndNextStartRestores() throws Exception {
        MainFrameClass f = new MainFrameClass();
        f.setLocation(210, 130);
        // Opening a file in the temporary folder records it as last visited, which the next frame
        // must read back.
        Open(f, Folder.newFile("empty.txt"));
        Close(f);
        assertTrue(new File(MainFrameClass.SettingsFilePath()).exists());
        MainFrameClass Next = new MainFrameClass();
        assertEquals(new Point(210, 130), Next.getLocation());
        assertEquals(Folder.getRoot().getPath(), Next.Settings.getLastDirectoryVisited());
        Next.dispose();
    }

    @Test
    public void CloseShowsErrorWhenSettingsCannotBeSaved() throws Exception {
        // The missing folder is never created, so the settings file cannot be written there and
        // the close must show an Error dialog.
        System.setProperty("user.home", new File(Folder.getRoot(), "missing").getPath());
        MainFrameClass f = new MainFrameClass();
        f.setLocation(10, 20);
        Close(f);
        assertEquals("Error", DialogCloser.Titles.get(0));
    }
}
