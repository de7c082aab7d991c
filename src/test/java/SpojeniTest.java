/*
 * Presses the panel's buttons with doClick against a loopback ServerSocket that stands for the
 * device, and checks the bytes the program sends and the labels and buttons it shows. Each test
 * gets a fresh panel from ConfTest.spust aimed at the server's port; pripoj does the Are-You-There
 * handshake most tests need first, and konec closes both sockets and the log. Blocking reads and
 * waits are bounded by 5-second timeouts, so a silent program fails a test instead of hanging it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Connect, Disconnect, Set and Read against a ServerSocket on 127.0.0.1 that plays the device. */
public class SpojeniTest {

    @Rule public TemporaryFolder slozka = new TemporaryFolder();

    ServerSocket zarizeni;
    Socket spojeni;

    @Before public void start() throws Exception {
	// Port 0 lets the system pick a free port, read back below.
	zarizeni = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	zarizeni.setSoTimeout(5000);
	ConfTest.spust(slozka.getRoot());
	Nasled.ipTF.setText("127.0.0.1");
	Nasled.portTF.setText("" + zarizeni.getLocalPort());
    }

    @After public void konec() throws Exception {
	// The program's socket may still be open after a test that never pressed Disconnect.
	if (Tcp_ip.soket != null) Tcp_ip.soket.close();
	zarizeni.close();
	// obnov uses only static state, so a new ConfTest instance is enough to run it.
	new ConfTest().obnov();
    }

    /* Connects and answers Are-You-There the way the device does. */
    void pripoj() throws Exception {
	Nasled.pripojitBT.doClick();
	spojeni = zarizeni.accept();
	spojeni.setSoTimeout(5000);
	// IAC AYT and a newline, the first frame the program sends after connecting.
	assertArrayEquals(new int[] { 255, 246, '\n' }, precti(3));
	Tcp_ip.soket.setSoTimeout(5000);	// the program's socket is set once it has sent; no read may hang the tests
	// Only the part from '<' to '>' is expected on the label; the text before and after it must be
	// dropped.
	spojeni.getOutputStream().write("RP6 <Test device> ok".getBytes("US-ASCII"));
	// Connecting runs on a Pripojovani_akce thread, so the label is checked only after joining it,
	// up to 5 s each.
	for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof Pripojovani_akce) t.join(5000);
	assertEquals("<Test device>", Nasled.aytLB.getText());
    }

    int[] precti(int n) throws Exception {
	InputStream in = spojeni.getInputStream();
	int[] bajty = new int[n];
	// Each byte as 0 to 255, or -1 once the program has closed its end.
	for (int i = 0; i < n; i++) bajty[i] = in.read();
	return bajty;
    }

    static void cekej(BooleanSupplier podminka) throws InterruptedException {
	// Polls up to 100 times at 50 ms, about 5 s, then asserts once more so a condition that never
	// holds fails.
	for (int i = 0; i < 100 && ! podminka.getAsBoolean(); i++) Thread.sleep(50);
	assertTrue(podminka.getAsBoolean());
    }

    @Test public void connectShowsTheDeviceTextAndEnablesTheButtons() throws Exception {
	pripoj();
	assertEquals("Connect.", Nasled.infoLB.getText());
	assertTrue(Nasled.odpojitBT.isEnabled() && Nasled.nastavitBT.isEnabled() && Nasled.precistBT.isEnabled());
	assertFalse(Nasled.pripojitBT.isEnabled());
    }

    @Test public void noDeviceOrEmptyPortIsNotEstablished() throws Exception {
	zarizeni.close();	// nobody accepts on this port now
	// First the port nobody listens on any more, then an empty port; both must leave Connect
	// enabled and Set and Read off.
	for (String port : new String[] { Nasled.portTF.getText(), "" }) {
	    Nasled.infoLB.setText("");
	    Nasled.portTF.setText(port);
	    Nasled.pripojitBT.doClick();
	    cekej(() -> Nasled.pripojitBT.isEnabled() && Nasled.infoLB.getText().equals("Connenction was not established!"));
	    assertFalse(Nasled.nastavitBT.isEnabled() || Nasled.precistBT.isEnabled());
	}
    }

    @Test public void disconnectClosesTheConnection() throws Exception {
	pripoj();
	Nasled.odpojitBT.doClick();
	// -1 shows the program closed its socket.
	assertEquals(-1, spojeni.getInputStream().read());
	assertEquals("Odpojeno.", Nasled.infoLB.getText());
	assertTrue(Nasled.pripojitBT.isEnabled());
	assertFalse(Nasled.odpojitBT.isEnabled() || Nasled.nastavitBT.isEnabled() || Nasled.precistBT.isEnabled());
    }

    @Test public void setSendsTheStateWithSelectedLedsCleared() throws Exception {
	pripoj();
	Nasled.led1CB.setSelected(true);
	Nasled.led3CB.setSelected(true);
	Nasled.nastavitBT.doClick();
	// A checked LED clears its bit, LED1 being bit 0: LED1 and LED3 give 255 - 1 - 4 = 250.
	assertArrayEquals(new int[] { 255, 250, 44, 51, 250, 255, 240, '\n' }, precti(8));

	Nasled.led1CB.setSelected(false);
	Nasled.led3CB.setSelected(false);
	Nasled.led4CB.setSelected(true);
	Nasled.led5CB.setSelected(true);
	Nasled.led7CB.setSelected(true);
	Nasled.led8CB.setSelected(true);
	Nasled.nastavitBT.doClick();
	// LED4, 5, 7 and 8 clear bits 3, 4, 6 and 7: 255 - 8 - 16 - 64 - 128 = 39.
	assertArrayEquals(new int[] { 255, 250, 44, 51, 39, 255, 240, '\n' }, precti(8));
    }

    @Test public void readShowsTheDeviceStateOnTheCheckboxes() throws Exception {
	pripoj();
	// 165 = 10100101: D1, D3, D4 and D6 lit; its ISO-8859-2 character is above 255
	spojeni.getOutputStream().write(new byte[] { (byte) 255, (byte) 250, 44, (byte) 150, (byte) 165, (byte) 255, (byte) 240 });
	// The answer already waits in the program's receive buffer when Read sends its request.
	Nasled.precistBT.doClick();
	assertArrayEquals(new int[] { 255, 250, 44, 50, 0, 255, 240, '\n' }, precti(8));
	// The clear bits of 165 are 1, 3, 4 and 6, so LED2, LED4, LED5 and LED7 are checked.
	assertArrayEquals(new boolean[] { false, true, false, true, true, false, true, false }, ConfTest.stavy());
    }
}
