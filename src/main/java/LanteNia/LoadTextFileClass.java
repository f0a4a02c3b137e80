package LanteNia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LoadTextFileClass {
    JFrame ParentFrame;//Needed to position error dialogs
    public final String UnicodeReplacementCharacter = "\uFFFD";//this character (looks a bit like a black diamond with a white question mark inside, in most fonts) is stored when a character is not decoded correctly under UTF-8

    LoadTextFileClass() {
        ParentFrame = null;
    }

    LoadTextFileClass(JFrame f) {
        ParentFrame = f;
    }

    /**
     * Returns the whole file as one String. Every failure path shows its own dialog before
     * returning null, so callers only need to test for null.
     */
    public String LoadAndGuessTextFile(String Filename)//tries to decode text file, on failure shows an error dialog and returns null
    {
        byte[] b = new byte[10];//used to allow search for UTF-16 Byte Order Marks
        int BytesLoaded = 0;
        Arrays.fill(b, (byte) 0);//this line is redundant as byte arrays initialise to zero. Kept in case initialisation is changed at some point in the future
        try (FileInputStream fin = new FileInputStream(Filename)) {
            //needs Try With Resources to handle closing the file
            BytesLoaded = fin.read(b, 0, b.length);//check for byte order marks at start of file
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(ParentFrame, "Exception reported:\n" + ex + "\nYou could load the file in another text editor then copy the text in to this.", "Error", JOptionPane.ERROR_MESSAGE);
            return null;//once we post an error message upstream is going catch it, so halt processing
        }
        // Only the first two or three sampled bytes decide the encoding when a BOM is present.
        if ((b[0] == (byte) 0xEF) && (b[1] == (byte) 0xBB) && (b[2] == (byte) 0xBF)) {
            //"This is the UTF-8 Byte Order Mark"
            //note this assumes we load the entire file as a single String in one go
            return (LoadTextWithCharset(Filename, "UTF-8"));//returns string Loaded UTF-8
        } else if ((b[0] == (byte) 0xFF) && (b[1] == (byte) 0xFE)) {
            return (LoadTextWithCharset(Filename, "UTF-16LE"));//"This is the UTF-16 Little Endian Byte Order Mark"
        } else if ((b[0] == (byte) 0xFE) && (b[1] == (byte) 0xFF)) {
            return (LoadTextWithCharset(Filename, "UTF-16BE"));//"This is the UTF-16 Big Endian Byte Order Mark"
        } else {
            //no BOM found.
            JOptionPane.showMessageDialog(ParentFrame, "No Byte Order Mark Found. I shall try to guess the encoding.\nIf the text has been decoded incorrectly, you could try loading the file in another\nprogram and copy the text in to this.", "Warning", JOptionPane.WARNING_MESSAGE);
            byte ZerosCounted = 0;
            // Only whole pairs within the first ten bytes loaded are sampled. A zero high byte followed by a
            // non-zero byte, as in 0x00 0x41, points to big-endian UTF-16. If the file was empty,
            // BytesLoaded is -1, so no pairs are checked and decoding falls through to UTF-8.
            for (int n = 0; n + 1 < BytesLoaded; n += 2) {
                if ((b[n] == 0) && (b[n + 1] != 0)) {
                    ++ZerosCounted;
                }
            }
            if (ZerosCounted > 0) {
                //zeros at the start of a byte-pair so UTF-16 Big Endian
                return (LoadTextWithCharset(Filename, "UTF-16BE"));
            }
            // The big-endian test runs first, so a sample that matches both patterns is loaded as
            // UTF-16BE.
            ZerosCounted = 0;
            for (int n = 0; n + 1 < BytesLoaded; n += 2) {
                if ((b[n] != 0) && (b[n + 1] == 0)) {
                    ++ZerosCounted;
                }
            }
            if (ZerosCounted > 0) {
                //zeros at the end of a byte-pair so UTF-16 Little Endian
                return (LoadTextWithCharset(Filename, "UTF-16LE"));
            }
        }
        // Reached when no BOM matched and neither zero pattern appeared, for example a plain 8-bit
        // file.
        String GuessedDecoding = LoadTextWithCharset(Filename, "UTF-8");//assume UTF-8
        // A replacement character in the result means some bytes were not valid UTF-8, so the
        // whole file is decoded again as windows-1252. A failed load is null and is returned as is.
        if ((GuessedDecoding != null) && (GuessedDecoding.indexOf(UnicodeReplacementCharacter) >= 0)) {
            return (LoadTextWithCharset(Filename, "windows-1252"));//assume a different 8-bit character set
        }
        return (GuessedDecoding);        
    }

    /**
     * Reopens the file from the start, so any BOM bytes are decoded along with the text and then
     * removed by the check below.
     */
    private String LoadTextWithCharset(String Filename, String CharsetName) {
        StringBuilder LoadedString = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                new FileInputStream(Filename), Charset.forName(CharsetName)))) {
            // Reads one UTF-16 code unit at a time. Supplementary characters arrive as two
            // surrogate units, which are appended in order.
            for (int i; (i = br.read()) != -1;) {
                // A 0xFEFF is dropped only when it is the first character appended. Any later
                // 0xFEFF stays in the text.
                if (LoadedString.length() == 0) {
                    if (i == 0xFEFF) {
                        continue;//these lines are here in case something fails to identify a byte order mark, and Unicode 0xFEFF winds up inside the string
                    }
                }
                LoadedString.append((char) i);
            }
            return (LoadedString.toString());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(ParentFrame, "Exception reported:\n" + ex + "\nYou could load the file in another text editor then copy the text in to this.", "Error", JOptionPane.ERROR_MESSAGE);
            return null;//once we post an error message upstream is going catch it, so halt processing
        }
    }
}
