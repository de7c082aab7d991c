/*
 * Stand-in for the RP6's network port, so that NasLED can be tried on a machine without the device.
 * It is not the device, only a plain replacement written from what NasLED sends and reads.
 *
 * Start: java stubs/Rp6.java [port]    (default port 4023, the program's default)
 *
 * Listens on 127.0.0.1 only and serves one connection after another, printing each frame it gets.
 * It keeps one byte as its output port, 255 (all LEDs off) until a Set:
 *   IAC AYT                      answers a short text between '<' and '>'
 *   IAC SB 44 51 <state> IAC SE  keeps <state> (the byte after the command, whatever its value)
 *   IAC SB 44 50 <any> IAC SE    answers IAC SB 44 150 <state> IAC SE
 * Any other byte, such as the '\n' that follows each frame, is ignored.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Rp6 {

    static final int IAC = 255, SB = 250, SE = 240, AYT = 246, OPTION = 44, SET = 51, READ = 50, ANSWER = 150;

    static int stav = 255;	// The output port: a clear bit is a lit LED

    public static void main(String[] args) throws IOException {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : 4023;
	ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
	System.out.println("RP6 stand-in listening on 127.0.0.1:" + port);
	while (true) {
	    try (Socket soket = server.accept()) {
		System.out.println("Connected: " + soket.getRemoteSocketAddress());
		obsluz(soket.getInputStream(), soket.getOutputStream());
		System.out.println("Disconnected.");
	    }
	    catch (IOException e) { System.out.println(e); }
	}
    }

    static void obsluz(InputStream in, OutputStream out) throws IOException {
	int b;
	while ((b = in.read()) != -1) {
	    if (b != IAC) continue;
	    int prikaz = in.read();
	    if (prikaz == AYT) {
		System.out.println("IAC AYT");
		out.write("<RP6 stand-in>".getBytes("US-ASCII"));
		out.flush();
	    }
	    else if (prikaz == SB) {
		int moznost = in.read(), kod = in.read(), hodnota = in.read();
		int iac = in.read(), se = in.read();
		boolean konec = iac == IAC && se == SE;
		System.out.println("IAC SB " + moznost + " " + kod + " " + hodnota + (konec ? " IAC SE" : " (no IAC SE, ignored)"));
		if (! konec || moznost != OPTION) continue;
		if (kod == SET) stav = hodnota;
		else if (kod == READ) {
		    out.write(new byte[] { (byte) IAC, (byte) SB, (byte) OPTION, (byte) ANSWER, (byte) stav, (byte) IAC, (byte) SE });
		    out.flush();
		}
	    }
	}
    }
}
