/*
 * Tests LoadTextFileClass's encoding guesses by writing temporary files made of an optional byte
 * order mark followed by text in a given charset, loading each on the event thread and comparing
 * the result with the original text. DialogCloser dismisses any dialog the loader shows, and its
 * recorded titles tell whether a warning or error appeared.
 */
package LanteNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadTextFileClassTest {
    @Rule
    public TemporaryFolder Folder = new TemporaryFolder();

    @Before
    public void SetUp() {
        DialogCloser.Start();
    }

    /**
     * Builds the file bytes as mark then body; for example the three-byte UTF-8 mark plus "Grüße",
     * which is seven bytes in UTF-8, gives a ten-byte file.
     */
    private String Load(byte[] Mark, String Text, String CharsetName) throws Exception {
        byte[] Body = Text.getBytes(Charset.forName(CharsetName));
        byte[] Whole = new byte[Mark.length + Body.length];
        System.arraycopy(Mark, 0, Whole, 0, Mark.length);
        System.arraycopy(Body, 0, Whole, Mark.length, Body.length);
        File f = Folder.newFile();
        Files.write(f.toPath(), Whole);
        return (LoadOnEventThread(f.getPath()));
    }

    //Loads on the event thread, as the program does, so DialogCloser closes a dialog only once its show() waits
    private String LoadOnEventThread(String Filename) throws Exception {
        // Task.get blocks the test thread until the loader returns, which after a dialog is only
        // once the timer has disposed it.
        FutureTask<String> Task = new FutureTask<>(() -> new LoadTextFileClass().LoadAndGuessTextFile(Filename));
        SwingUtilities.invokeLater(Task);
        return (Task.get());
    }

    @Test
    public void ByteOrderMarksChooseTheEncoding() throws Exception {
        assertEquals("Grüße", Load(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, "Grüße", "UTF-8"));
        assertEquals("Grüße", Load(new byte[]{(byte) 0xFF, (byte) 0xFE}, "Grüße", "UTF-16LE"));
        assertEquals("Grüße", Load(new byte[]{(byte) 0xFE, (byte) 0xFF}, "Grüße", "UTF-16BE"));
        assertEquals(0, DialogCloser.Titles.size());//a marked file needs no warning
    }

    @Test
    public void ZeroPatternsWithoutMarkGuessUtf16() throws Exception {
        // "Hello" in UTF-16 is ten bytes with a zero in every other byte; only the first recorded
        // title is checked, so it must be the warning for the first load.
        assertEquals("Hello", Load(new byte[0], "Hello", "UTF-16BE"));
        assertEquals("Hello", Load(new byte[0], "Hello", "UTF-16LE"));
        assertEquals("Warning", DialogCloser.Titles.get(0));
    }

    @Test
    public void EightBitTextIsUtf8OrElseWindows1252() throws Exception {
        assertEquals("Grüße aus Köln", Load(new byte[0], "Grüße aus Köln", "UTF-8"));
        // In windows-1252 the umlauts are single bytes such as 0xFC, which can never appear in
        // valid UTF-8, so this load must take the fallback.
        assertEquals("Grüße aus Köln", Load(new byte[0], "Grüße aus Köln", "windows-1252"));
        assertEquals("Hi\n", Load(new byte[0], "Hi\n", "UTF-8"));//odd length, no zero byte in the file
    }

    @Test
    public void MissingFileGivesNullAfterError() throws Exception {
        // A missing file must give null, and the dialog it shows must be titled Error.
        assertNull(LoadOnEventThread(new File(Folder.getRoot(), "missing.txt").getPath()));
        assertEquals("Error", DialogCloser.Titles.get(0));
    }
}
