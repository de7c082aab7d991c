/*
 * Checks that start-up reads nasled.conf from the folder of the path put in java.class.path, falls
 * back to the reset Conf values when that file is missing, and that each Save button stores only
 * its own group. Each test starts the panel through spust, and obnov then closes the log stream
 * and puts System.err back, so starts in one JVM stay apart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* nasled.conf beside the jar is read at start and written by both Save buttons. */
public class ConfTest {

    /**
     * A fresh folder per test, so no nasled.conf or nasled.log carries over to the next test.
     */
    @Rule public TemporaryFolder slozka = new TemporaryFolder();

    static final PrintStream stderr = System.err;

    /* Starts the panel as Nasled.main does, with the jar in the folder given (a new JVM's defaults). */
    static Nasled spust(File slozka) {
	System.setProperty("java.class.path", new File(slozka, "nasled.jar").getPath());
	// Conf fields are static and keep what an earlier start loaded, so they are reset before every
	// start.
	Conf.IP = "203.0.113.10"; Conf.port = "4023";
	Conf.LED1 = Conf.LED2 = Conf.LED3 = Conf.LED4 = Conf.LED5 = Conf.LED6 = Conf.LED7 = Conf.LED8 = false;
	Nasled.chybaPS = null;
	return new Nasled(null);
    }

    @After public void obnov() {
	if (Nasled.chybaPS != null) Nasled.chybaPS.close();
	// Restoring the saved stream keeps later tests writing to the real stderr, whatever a start
	// did with it.
	System.setErr(stderr);
    }

    @Test public void startReadsConfBesideTheJar() throws Exception {
	File conf = new File(slozka.getRoot(), "nasled.conf");
	// Covers a comment line, a trailing # comment, an empty port before a filled one, and LED
	// values true, false and empty; only LED1 may end up checked.
	Files.writeString(conf.toPath(), "# settings\nIP=127.0.0.1# here\nport=\nport=5000\nLED1=true\nLED4=false\nLED8=\n");
	spust(slozka.getRoot());
	assertEquals("127.0.0.1", Nasled.ipTF.getText());
	assertEquals("5000", Nasled.portTF.getText());
	boolean[] led = stavy();
	assertTrue(led[0]);
	assertFalse(led[1] || led[2] || led[3] || led[4] || led[5] || led[6] || led[7]);
    }

    @Test public void missingConfGivesDefaultsAndLogsTheError() throws Exception {
	spust(slozka.getRoot());
	// Flushed so the file holds the logged text before it is read.
	Nasled.chybaPS.flush();
	assertEquals("203.0.113.10", Nasled.ipTF.getText());
	assertEquals("4023", Nasled.portTF.getText());
	assertFalse(stavy()[0]);
	assertTrue(Files.readString(new File(slozka.getRoot(), "nasled.log").toPath()).contains("nasled.conf"));
    }

    @Test public void logThatCannotBeOpenedLeavesStderrAsItWas() {
	spust(new File(slozka.getRoot(), "missing"));	// no such folder: neither nasled.log nor nasled.conf opens
	assertSame(stderr, System.err);
	assertEquals("4023", Nasled.portTF.getText());
    }

    /**
     * The connection Save must not store the checked LED2, so the second start shows it cleared;
     * the LED Save must then keep the IP saved before.
     */
    @Test public void eachSaveWritesItsGroupForTheNextStart() {
	spust(slozka.getRoot());
	Nasled.ipTF.setText("127.0.0.1");
	Nasled.portTF.setText("4024");
	Nasled.led2CB.setSelected(true);
	Nasled.ulozit_pripojeniBT.doClick();	// Save beside Disconnect: IP and port only
	// Closes this start's log before the next start opens the same folder.
	obnov();

	spust(slozka.getRoot());
	assertEquals("127.0.0.1", Nasled.ipTF.getText());
	assertEquals("4024", Nasled.portTF.getText());
	assertFalse(stavy()[1]);
	Nasled.led2CB.setSelected(true);
	Nasled.led7CB.setSelected(true);
	Nasled.ulozit_ledBT.doClick();	// Save beside Read: the eight checkboxes
	obnov();

	spust(slozka.getRoot());
	assertEquals("127.0.0.1", Nasled.ipTF.getText());
	boolean[] led = stavy();
	assertTrue(led[1] && led[6]);
	assertFalse(led[0] || led[2] || led[3] || led[4] || led[5] || led[7]);
    }

    /**
     * Index 0 is LED1, through index 7 for LED8.
     */
    static boolean[] stavy() {
	return new boolean[] { Nasled.led1CB.isSelected(), Nasled.led2CB.isSelected(), Nasled.led3CB.isSelected(), Nasled.led4CB.isSelected(),
	    Nasled.led5CB.isSelected(), Nasled.led6CB.isSelected(), Nasled.led7CB.isSelected(), Nasled.led8CB.isSelected() };
    }
}
