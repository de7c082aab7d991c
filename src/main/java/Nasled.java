/*
 * Builds the control window: a panel with absolute layout holding address and port fields,
 * connection buttons, eight LED checkboxes and Set, Read and Save buttons. The constructor finds
 * the config directory, sends stderr to nasled.log, loads Conf and seeds the widgets from it; the
 * widgets are static so Conf.uloz and the listeners reach them directly. Connect starts the
 * Pripojovani_akce and Pripojovani_animace threads; Set and Read write sequences built with
 * Ascii.vrat_ascii through Tcp_ip.vystup, and Read decodes the reply from Tcp_ip.vstup and shows
 * it with UkazStav. A checked box always stands for a 0 bit.
 */
import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * NasLED je jednoducha aplikace pro ovladani vystupni brany RP6 zivotni panku.
 * 
 * Aplikace umoznuje pripojeni k RP6 po siti s protokolem TCP/IP a take
 * vzdalene nastaveni a ovladani integrovanych LED diod brany.
 * 
 */

public class Nasled extends JPanel {

    /**
     * Set true as soon as Connect is clicked, before any connection exists; the window-close
     * handler uses it to decide whether to close Tcp_ip.soket.
     */
    public static boolean pripojeno = false;

    JFrame okno;	    // Okno aplikace

    JLabel ipLB;    	    // Oznaceni IP adresy RP6
    JLabel portLB;	    // Oznaceni portu pripojeni RP6
    /**
     * Static so Conf.uloz can read them; they are null until a Nasled has been constructed.
     */
    public static JTextField ipTF;     // Pole pro zadani IP adresy RP6
    public static JTextField portTF;   // Pole pro zadani portu pripojeni RP6
    public static JButton pripojitBT;  // Tlacitko pro navazani pripojeni s RP6
    public static JButton odpojitBT;   // Tlacitko pro ukonceni pripojeni s RP6
    public static JButton ulozit_pripojeniBT;  // Tlacitko pro ulozeni adresy RP6 a portu pro nasledujici pouziti

    public static JCheckBox led1CB;    // Seznam vstupnich CheckBoxu pro zadani hodnot jednotlivych LED
    public static JCheckBox led2CB;
    public static JCheckBox led3CB;
    public static JCheckBox led4CB;
    public static JCheckBox led5CB;
    public static JCheckBox led6CB;
    public static JCheckBox led7CB;
    public static JCheckBox led8CB;

    public static JButton nastavitBT;  // Nastaveni LED diod integrovanych do RP6
    public static JButton precistBT;   // Nacitani hodnot LED diod integrovanych do RP6
    public static JButton ulozit_ledBT;  // Ulozeni aktualni nastaveni tlacitek

    public static JLabel aytLB;	    // Oznaceni zobrazeni animace pri navazovani spojeni
    public static JLabel infoLB;    // Vysledek o navazovani pripojeni

    public static FileOutputStream chybaFOS;  // Vystup pro zapis chyb na disk
    public static PrintStream chybaPS;

    public Nasled(JFrame okno) {

	// With no layout manager each component is placed by setBounds, sized to fit the fixed 325 by
	// 255 frame set in main.
	setLayout(null);

        this.okno = okno;

	// Must come first, since both the log and the config file are opened under Conf.cesta;
	// FileOutputStream truncates nasled.log on each start.
	Conf.zjisti_cestu();
	try {
	    chybaFOS= new FileOutputStream(Conf.cesta+"nasled.log");
	    chybaPS= new PrintStream(chybaFOS);
	}
	catch (Exception e) { System.err.println("Fail redirect error output to the file nasled.log"); }
	// stderr is redirected before the config is read, so config errors land in nasled.log.
	// When the log can't be opened, stderr stays as it was.
	if (chybaPS != null) System.setErr(chybaPS);

 	// Loaded before the widgets are made, so the fields and checkboxes start with the saved
 	// values.
 	Conf.nacti();

	ipLB = new JLabel("IP: "); ipLB.setBounds(10, 10, 100, 20); add(ipLB);
	ipTF = new JTextField(Conf.IP); ipTF.setBounds(50, 10, 120, 20); add(ipTF);
	portLB = new JLabel("Port: "); portLB.setBounds(10, 35, 100, 20); add(portLB);
	portTF = new JTextField(Conf.port); portTF.setBounds(50, 35, 120, 20); add(portTF);

	// Connect and both Save buttons start enabled; Disconnect, Set and Read start disabled.
	pripojitBT = new JButton("Connect"); pripojitBT.setEnabled(true); pripojitBT.setBounds(10, 65, 70, 30); pripojitBT.setMargin(new Insets(0,0,0,0)); add(pripojitBT); pripojitBT.addActionListener(new pripojitBTAL());
	odpojitBT = new JButton("Disconnect"); odpojitBT.setEnabled(false); odpojitBT.setBounds(90, 65, 70, 30); odpojitBT.setMargin(new Insets(0,0,0,0)); add(odpojitBT); odpojitBT.addActionListener(new odpojitBTAL());
	ulozit_pripojeniBT = new JButton("Save"); ulozit_pripojeniBT.setEnabled(true); ulozit_pripojeniBT.setBounds(170, 65, 70, 30); ulozit_pripojeniBT.setMargin(new Insets(0,0,0,0)); add(ulozit_pripojeniBT); ulozit_pripojeniBT.addActionListener(new ulozit_pripojeniBTAL());
	
	// Box n is labelled D(n-1) and stands for bit n-1, value 1 for led1CB up to 128 for led8CB, in
	// both nastavitBTAL and UkazStav.
	led1CB = new JCheckBox("D0 LED", Conf.LED1); led1CB.setBounds(10,105,70,20); add(led1CB);
	led2CB = new JCheckBox("D1 LED", Conf.LED2); led2CB.setBounds(85,105,70,20); add(led2CB);
	led3CB = new JCheckBox("D2 LED", Conf.LED3); led3CB.setBounds(160,105,70,20); add(led3CB);
	led4CB = new JCheckBox("D3 LED", Conf.LED4); led4CB.setBounds(235,105,70,20); add(led4CB);
	led5CB = new JCheckBox("D4 LED", Conf.LED5); led5CB.setBounds(10,130,70,20); add(led5CB); 
	led6CB = new JCheckBox("D5 LED", Conf.LED6); led6CB.setBounds(85,130,70,20); add(led6CB);
	led7CB = new JCheckBox("D6 LED", Conf.LED7); led7CB.setBounds(160,130,70,20); add(led7CB);
	led8CB = new JCheckBox("D7 LED", Conf.LED8); led8CB.setBounds(235,130,70,20); add(led8CB);
	
	nastavitBT = new JButton("Set"); nastavitBT.setEnabled(false); nastavitBT.setBounds(10, 160, 70, 30); nastavitBT.setMargin(new Insets(0,0,0,0)); add(nastavitBT); nastavitBT.addActionListener(new nastavitBTAL());
	precistBT = new JButton("Read"); precistBT.setEnabled(false); precistBT.setBounds(90, 160, 70, 30); precistBT.setMargin(new Insets(0,0,0,0)); add(precistBT); precistBT.addActionListener(new precistBTAL());
	ulozit_ledBT = new JButton("Save"); ulozit_ledBT.setEnabled(true); ulozit_ledBT.setBounds(170, 160, 70, 30); ulozit_ledBT.setMargin(new Insets(0,0,0,0)); add(ulozit_ledBT); ulozit_ledBT.addActionListener(new ulozit_ledBTAL());

	aytLB = new JLabel(); aytLB.setBounds(10, 195, 300, 20); add(aytLB);
	infoLB = new JLabel(); infoLB.setBounds(10, 210, 300, 20); add(infoLB);

    }

    /**
     * Callers pass Integer.toBinaryString of 0..255, at most eight digits, which the loop pads
     * with leading zeros; the last character is bit 0. For "101" the padded "00000101" leaves
     * led1CB and led3CB unchecked and checks the other six.
     */
    public static void UkazStav(String hod) {	// Funkce pro zobrazeni stavu integrovanych LED RP6
	
	while (hod.length() != 8) { hod = "0"+hod; }

	if (hod.charAt(7) == '0') led1CB.setSelected(true);
	else led1CB.setSelected(false);
	if (hod.charAt(6) == '0') led2CB.setSelected(true);
	else led2CB.setSelected(false);
	if (hod.charAt(5) == '0') led3CB.setSelected(true);
	else led3CB.setSelected(false);
	if (hod.charAt(4) == '0') led4CB.setSelected(true);
	else led4CB.setSelected(false);
	if (hod.charAt(3) == '0') led5CB.setSelected(true);
	else led5CB.setSelected(false);
	if (hod.charAt(2) == '0') led6CB.setSelected(true);
	else led6CB.setSelected(false);
	if (hod.charAt(1) == '0') led7CB.setSelected(true);
	else led7CB.setSelected(false);
	if (hod.charAt(0) == '0') led8CB.setSelected(true);
	else led8CB.setSelected(false);	

    }

    /**
     * Disables Connect at once, so a second click does not start a second pair of threads while
     * the first attempt runs.
     */
    class pripojitBTAL implements ActionListener {
        public void actionPerformed(ActionEvent evt) { 
	    pripojeno = true;
	    pripojitBT.setEnabled(false);
	    Pripojovani_akce pr = new Pripojovani_akce(); pr.start();
	    Pripojovani_animace p = new Pripojovani_animace(); p.start();
        }
    }

    class odpojitBTAL implements ActionListener {
        public void actionPerformed(ActionEvent evt) { 
	    // Even when close throws, the error goes to stderr and the controls are still reset to the
	    // disconnected state.
	    try { Tcp_ip.soket.close(); }
	    catch(Exception e) { System.err.println(e); }
	    pripojeno = false;
	    odpojitBT.setEnabled(false);
	    pripojitBT.setEnabled(true);
	    nastavitBT.setEnabled(false);
	    precistBT.setEnabled(false);
	    infoLB.setText("Odpojeno.");
        }
    }

    /**
     * true makes Conf.uloz take IP and port from the text fields; the LED flags are written with
     * their stored values.
     */
    class ulozit_pripojeniBTAL implements ActionListener {
        public void actionPerformed(ActionEvent evt) { 
	    Conf.uloz(true);
        }
    }

    class nastavitBTAL implements ActionListener {
        public void actionPerformed(ActionEvent evt) { 
	    // The message is seven chars: 255, 250, 44, 51, the LED value, 255, 240, each passed
	    // through Ascii.vrat_ascii, so 255 goes out as char 729.
	    StringBuffer zprava = new StringBuffer("");
	    zprava.append(Ascii.vrat_ascii(255));
	    zprava.append(Ascii.vrat_ascii(250));
	    zprava.append(Ascii.vrat_ascii(44));	
	    zprava.append(Ascii.vrat_ascii(51));
	    int hodnota = 0;
	    // An unchecked box adds its bit. Example: only D0 and D2 checked gives 2+8+16+32+64+128 =
	    // 250, which the table keeps as char 250; all checked gives 0.
	    if (! led1CB.isSelected()) hodnota += 1;
	    if (! led2CB.isSelected()) hodnota += 2;
	    if (! led3CB.isSelected()) hodnota += 4;
	    if (! led4CB.isSelected()) hodnota += 8;
	    if (! led5CB.isSelected()) hodnota += 16;
	    if (! led6CB.isSelected()) hodnota += 32;
	    if (! led7CB.isSelected()) hodnota += 64;
	    if (! led8CB.isSelected()) hodnota += 128;		
	    zprava.append(Ascii.vrat_ascii(hodnota));
	    zprava.append(Ascii.vrat_ascii(255));
	    zprava.append(Ascii.vrat_ascii(240));

	    Tcp_ip.vystup.println(zprava);
        }
    }

    class precistBTAL implements ActionListener {
	public void actionPerformed(ActionEvent evt) {
	    // Same frame as Set, but with 50 and a 0 in place of 51 and the LED value.
	    StringBuffer zprava = new StringBuffer("");
	    zprava.append(Ascii.vrat_ascii (255));
	    zprava.append(Ascii.vrat_ascii (250));
	    zprava.append(Ascii.vrat_ascii (44));	
	    zprava.append(Ascii.vrat_ascii (50));
	    zprava.append(Ascii.vrat_ascii (0));
	    zprava.append(Ascii.vrat_ascii (255));
	    zprava.append(Ascii.vrat_ascii (240));

	    Tcp_ip.vystup.println(zprava);

	    try {
	
	    boolean str_255 = false;
	    boolean str_250 = false;
	    boolean str_44 = false;
	    int znak;
	    // Looks for the chars matching 255, 250 and 44 in that order; any other char resets the
	    // flags, and when all three were set one more char is read and stored as the value. So for
	    // 729, 250, 44, X, V the X is passed over and V is kept. The loop reads at least once and
	    // stops when vstup reports no more ready input.
	    do {
	        znak = Tcp_ip.vstup.read();

		if (znak == Ascii.vrat_ascii (255)) str_255 = true;
		else if (znak == Ascii.vrat_ascii(250)) { if (str_255 == true) str_250 = true; }
		else if (znak == Ascii.vrat_ascii(44)) { if (str_255 == true && str_250 == true) str_44 = true; }
		else {
		    if (str_255 == true && str_250 == true && str_44 == true) {
			Tcp_ip.hodnota_vystupu = Tcp_ip.vstup.read(); }
		    str_255 = false;
		    str_250 = false;
		    str_44 = false;
		}
	    } while (Tcp_ip.vstup.ready());

	    // Reverse lookup: the first code 0..255 whose table char equals the stored value is shown
	    // as bits, e.g. 729 gives 255, "11111111", all boxes unchecked; with no match the boxes
	    // stay as they were.
	    for (int i=0; i<=255; i++) { if (Tcp_ip.hodnota_vystupu == Ascii.vrat_ascii(i)) { UkazStav(Integer.toBinaryString (i)); break; } }

	    }
	    catch(Exception e){ System.err.println(e); }
	}
    }

    /**
     * false makes Conf.uloz take the LED flags from the checkboxes; IP and port are written as
     * currently stored.
     */
    class ulozit_ledBTAL implements ActionListener {
        public void actionPerformed(ActionEvent evt) { 
	    Conf.uloz(false);
        }
    }

    public static void main(String args[]) {

	JFrame okno = new JFrame("NasLED 1.4.1 - EN");
 
	// The socket is closed only if Connect was clicked, then the JVM exits with status 1.
	okno.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { if (pripojeno) { try { Tcp_ip.soket.close(); } catch(Exception ex) { System.err.println(ex); } } System.exit(1); } });

    	okno.getContentPane().add(new Nasled(okno), BorderLayout.CENTER);

	okno.setSize(325, 255);
	okno.setResizable(false);
	okno.setVisible(true);
    }

}
