/*
 * Keeps the connection address, port and eight LED flags in static fields, loads them from
 * nasled.conf and writes them back. zjisti_cestu must run first, because nacti and uloz build the
 * file name from cesta, and a null cesta turns the name into "nullnasled.conf". nacti splits each
 * line into the shared fields parametr and hodnota, which prirad_hodnotu then reads; both file
 * methods print exceptions to stderr instead of throwing.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/* Trida pro nacitani a zapis konfiguracniho souboru */
public class Conf {

    public static String IP = "203.0.113.10";
    public static String port = "4023";
    /**
     * Loading can only turn a flag on: any value other than "true" leaves it as it was.
     */
    public static boolean LED1 = false;
    public static boolean LED2 = false;
    public static boolean LED3 = false;
    public static boolean LED4 = false;
    public static boolean LED5 = false;
    public static boolean LED6 = false;
    public static boolean LED7 = false;
    public static boolean LED8 = false;
    
    static String parametr;   // Nazev parametru
    static String hodnota;	 // Hodnota parametru
    static String cesta;      // Cesta k adresari s konfiguracnim souborem
    
    /**
     * Keeps the class path up to and including its last separator, e.g. "/opt/app/nasled.jar"
     * gives "/opt/app/"; without a separator lastIndexOf returns -1, cesta becomes "" and the file
     * is looked up relative to the working directory.
     */
    static void zjisti_cestu() {	// Funkce zajistujici zjisteni cesty k adresari s konfiguracnim souborem
	
	String adresa = System.getProperty("java.class.path");
	int index = adresa.lastIndexOf(File.separatorChar);	
	cesta = adresa.substring(0, index+1);

    }
    
    /**
     * Keys match exactly and case-sensitively with no trimming, so "IP = x" yields key "IP " and
     * is ignored, as are unknown keys and lines with an empty side.
     */
    static void prirad_hodnotu() {	// Funkce pro prireeni hodnoty parametru

	if ((! parametr.equals("")) && (! hodnota.equals(""))) {
	    if (parametr.equals("IP")) IP = hodnota;
	    else if (parametr.equals("port")) port = hodnota;
	    else if (parametr.equals("LED1")) { if (hodnota.equals("true")) LED1 = true; }
	    else if (parametr.equals("LED2")) { if (hodnota.equals("true")) LED2 = true; }
	    else if (parametr.equals("LED3")) { if (hodnota.equals("true")) LED3 = true; }
	    else if (parametr.equals("LED4")) { if (hodnota.equals("true")) LED4 = true; }
	    else if (parametr.equals("LED5")) { if (hodnota.equals("true")) LED5 = true; }
	    else if (parametr.equals("LED6")) { if (hodnota.equals("true")) LED6 = true; }
	    else if (parametr.equals("LED7")) { if (hodnota.equals("true")) LED7 = true; }
	    else if (parametr.equals("LED8")) { if (hodnota.equals("true")) LED8 = true; }
	}

    }
    
    public static void nacti() {	// Funkce pro nacteni konfiguracniho souboru

	try {
	    FileReader soubor = new FileReader(cesta+"nasled.conf");
	    BufferedReader br = new BufferedReader(soubor);
	    
	    String radek;	    
	    while((radek = br.readLine()) != null) {
		int i = 0;
		boolean pred = true;
		parametr = "";
		hodnota = "";

		// Text before the first '=' is the key and the rest the value, stopping at '#'; later '='
		// signs are dropped, so "port=40=23#x" gives port "4023".
		while ((i < radek.length()) && (radek.charAt(i) != '#')) {
		     if (radek.charAt(i) == '=') pred = false; 
		     else if (pred == true) { if (radek.charAt(i) != '\n') parametr += radek.charAt(i); }
		     else hodnota += radek.charAt(i);
		     i++;
		}
		
		prirad_hodnotu();
	    }
	    br.close();
    
	}
	catch(Exception e) { System.err.println(e); }

    }

    /**
     * true copies only IP and port from the text fields, false only the eight checkboxes; the file
     * always gets all ten keys, the other group keeping its stored values.
     */
    public static void uloz(boolean pripojeni) {	// Uklada aktualni nastaveni do konfig. souboru
	
	if (pripojeni) {
	    IP = Nasled.ipTF.getText();
	    port = Nasled.portTF.getText();
	}
	else {
	    LED1 = Nasled.led1CB.isSelected();
	    LED2 = Nasled.led2CB.isSelected();
	    LED3 = Nasled.led3CB.isSelected();
	    LED4 = Nasled.led4CB.isSelected();
	    LED5 = Nasled.led5CB.isSelected();
	    LED6 = Nasled.led6CB.isSelected();
	    LED7 = Nasled.led7CB.isSelected();
	    LED8 = Nasled.led8CB.isSelected();
	}
	
	try {
	    FileWriter soubor = new FileWriter(cesta+"nasled.conf");
	    BufferedWriter br = new BufferedWriter(soubor);

	    // The header starts with '#' and blank lines give empty keys, so nacti skips them;
	    // booleans are written as "true"/"false", the form prirad_hodnotu tests for.
	    br.write("# Default settings NasLED 1.4.1 - EN"); br.newLine(); br.newLine();
	    br.write("IP="+IP); br.newLine();
	    br.write("port="+port); br.newLine(); br.newLine();
	    br.write("LED1="+LED1); br.newLine();
	    br.write("LED2="+LED2); br.newLine();
	    br.write("LED3="+LED3); br.newLine();
	    br.write("LED4="+LED4); br.newLine();
	    br.write("LED5="+LED5); br.newLine();
	    br.write("LED6="+LED6); br.newLine();
	    br.write("LED7="+LED7); br.newLine();
	    br.write("LED8="+LED8); br.newLine();

	    br.close();
	}
	catch(Exception e) { System.err.println(e); }

    }

}
