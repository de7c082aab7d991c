/*
 * Holds the single shared connection as static state. pripoj sets the connecting flag, resolves
 * the host and port typed into Nasled's fields and opens the socket. It then clears the flag and
 * wraps the socket streams in ISO-8859-2 writer and reader, which other classes use through vystup
 * and vstup.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class Tcp_ip {
    static public Socket soket;
    static public PrintWriter vystup;
    static public BufferedReader vstup;
    static public int hodnota_vystupu=-1;
    static public boolean pripojovani;
    
    static public void pripoj() throws IOException{
        
        
        pripojovani=true;
         
        InetAddress ip =  InetAddress.getByName(Nasled.ipTF.getText());
        
        // If lookup, parsing or connecting throws, pripojovani stays true and the caller must
        // clear it.
        soket = new Socket(ip,Integer.parseInt(Nasled.portTF.getText()));
        
        try{
            
            synchronized(Tcp_ip.class){
                // Cleared under the lock so the animation thread stops before this status is
                // shown.
                pripojovani=false;
                Nasled.infoLB.setText("Connect.");
            }
            
            // Autoflush is on, so each println is sent at once.
            vystup = new PrintWriter(new BufferedWriter(new OutputStreamWriter(soket.getOutputStream(), "ISO-8859-2")),true);
            vstup = new BufferedReader(new InputStreamReader(soket.getInputStream(), "ISO-8859-2"));
        }
        catch(Exception e){
            System.err.println(e);
        }
        
        
        
    }
    
}
