/*
 * Tests SettingsClass alone with temporary files: a file of plain text that is not a settings
 * object must give defaults of 800 by 600 and "C:", and SaveIfNeeded must return NO_SAVE_REQUIRED
 * for fresh settings without creating a file, then PROBLEM_SAVING once a value changes and the
 * target folder is missing.
 */
package LanteNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsClassTest {
    @Rule
    public TemporaryFolder Folder = new TemporaryFolder();

    @Test
    public void UnreadableFileGivesDefaults() throws Exception {
        File f = Folder.newFile();
        Files.writeString(f.toPath(), "not a settings object");
        SettingsClass Settings = SettingsClass.LoadSettings(f.getPath());
        JFrame Frame = new JFrame();
        Settings.RestoreFrameDetails(Frame);
        assertEquals(new Dimension(800, 600), Frame.getSize());
        assertEquals("C:", Settings.getLastDirectoryVisited());
    }

    @Test
    public void SaveIfNeededReportsEachOutcome() {
        File f = new File(Folder.getRoot(), "settings.ser");
        SettingsClass Settings = new SettingsClass();
        assertEquals(SettingsClass.NO_SAVE_REQUIRED, Settings.SaveIfNeeded(f.getPath()));
        assertFalse(f.exists());
        Settings.setLastDirectoryVisited(Folder.getRoot().getPath());
        // The "missing" subfolder is never created, so the file cannot be opened for writing.
        assertEquals(SettingsClass.PROBLEM_SAVING, Settings.SaveIfNeeded(new File(Folder.getRoot(), "missing/settings.ser").getPath()));
    }
}
