/**
 * Runs one connection attempt on its own thread. It clears the AYT label and calls Tcp_ip.pripoj
 * to open the socket. If Nasled.pripojeno is then true, it enables the disconnect, set and read
 * buttons, sends a two-character request and copies the reply text from '<' to '>' into the label.
 * Otherwise it re-enables the connect button and, under the Tcp_ip class lock, clears the
 * connecting flag and shows a failure message.
 */
public class Pripojovani_akce extends Thread{
    public void run(){

        int j;
        int znak;
        
        Nasled.aytLB.setText("");
        

        try{
            
            Tcp_ip.pripoj();
        }
        catch(Exception e){
            // Any exception from pripoj, including a bad port number, lands here and forces the
            // failure branch below.
            Nasled.pripojeno=false;
            System.err.println(e);
        }

        if (Nasled.pripojeno){
            Nasled.odpojitBT.setEnabled(true);
            Nasled.nastavitBT.setEnabled(true);
            Nasled.precistBT.setEnabled(true);

       //Overeni AYT
        
            
            j=0;
            StringBuffer sb=new StringBuffer("");
            sb.append(Ascii.vrat_ascii(255));
            sb.append(Ascii.vrat_ascii(246));
            
            Tcp_ip.vystup.println(sb);
            
            try{
                do{
                    
                    znak = Tcp_ip.vstup.read();
                    
                    // j marks being inside brackets; it is set before appending and cleared after,
                    // so both brackets are kept: reply "x<ok>y" gives "<ok>".
                    if(znak=='<'){
                        j=1;
                    }
                    
                    
                    if(j==1){
                        Nasled.aytLB.setText(Nasled.aytLB.getText()+(char)znak);
                    }
                    
                    if(znak=='>'){
                        j=0;
                    }
                    
                }
                while(Tcp_ip.vstup.ready());
            }
            catch(Exception e){
                System.err.println(e);
            }
            
            
        }
        else{
            Nasled.pripojitBT.setEnabled(true);
            // Same lock as the animation thread, so "Connecting" cannot overwrite this message.
            synchronized(Tcp_ip.class){
                Tcp_ip.pripojovani=false;
                Nasled.infoLB.setText("Connenction was not established!");
            }
        }

        
        
        
    }
    
}
