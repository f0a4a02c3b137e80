/*
 * A Swing window that shows a chosen text file in an editable text area and remembers its frame
 * bounds and last visited folder between runs. The constructor loads a SettingsClass from a file
 * in the user's home folder and applies its frame details before the frame is shown. File > Open
 * runs ChooseFile, then OpenFile, which records the folder and hands the path to
 * LoadTextFileClass. Closing the window stores the frame details and saves the settings, with an
 * error dialog if that fails.
 */
package LanteNia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MainFrameClass extends JFrame {
    SettingsClass Settings;
    String SettingsFile;//where Settings is loaded from and saved to
    JTextArea TextArea;

    MainFrameClass() {
        super("LanteNia");
        SettingsFile = SettingsFilePath();
        Settings = SettingsClass.LoadSettings(SettingsFile);
        TextArea = new JTextArea();//editable, so text can be copied in when a file fails to load
        add(new JScrollPane(TextArea));
        JMenu FileMenu = new JMenu("File");
        JMenuItem OpenItem = new JMenuItem("Open...");
        OpenItem.addActionListener(e -> ChooseFile());
        FileMenu.add(OpenItem);
        JMenuBar MenuBar = new JMenuBar();
        MenuBar.add(FileMenu);
        setJMenuBar(MenuBar);
        // windowClosing listeners run before the default close operation disposes the frame, so
        // SaveSettings still reads the frame's live bounds.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                SaveSettings();
            }
        });
        Settings.RestoreFrameDetails(this);//before the frame is shown
    }

    static String SettingsFilePath() {
        // user.home is read on every call, so a changed property takes effect for the next frame
        // built.
        return (new File(System.getProperty("user.home"), "LanteNiaSettings.ser").getPath());
    }

    void ChooseFile() {
        // The chooser starts in the folder recorded by the last OpenFile, or the settings'
        // default.
        JFileChooser Chooser = new JFileChooser(Settings.getLastDirectoryVisited());
        if (Chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            OpenFile(Chooser.getSelectedFile());
        }
    }

    void OpenFile(File f) {
        // The folder is recorded before loading, so it is kept even when the file then fails to
        // load.
        Settings.setLastDirectoryVisited(f.getParent());
        String LoadedText = new LoadTextFileClass(this).LoadAndGuessTextFile(f.getPath());
        if (LoadedText != null) {//on null LoadTextFileClass has already shown its dialog
            TextArea.setText(LoadedText);
        }
    }

    void SaveSettings() {
        Settings.StoreFrameDetails(this);
        // Only PROBLEM_SAVING is reported; the other results close silently.
        if (Settings.SaveIfNeeded(SettingsFile) == SettingsClass.PROBLEM_SAVING) {
            JOptionPane.showMessageDialog(this, "The settings could not be saved to\n" + SettingsFile, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void main(String[] args) {
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> new MainFrameClass().setVisible(true));
    }
}
