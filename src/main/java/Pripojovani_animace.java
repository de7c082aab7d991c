public class Pripojovani_animace extends Thread{
    public void run(){
        int i=0;
        String vypis="";
        
        
        while (true){
            
            // After ten frames the dots restart, so at most nine follow the text.
            if(i==10){
                i=0;
                vypis="";
            }
            // The flag is cleared under the same lock as the result is shown, so "Connecting" can't
            // overwrite that result.
            synchronized(Tcp_ip.class){
                if(Tcp_ip.pripojovani){
                    Nasled.infoLB.setText("Connecting"+vypis);
                    vypis=vypis+" .";
                    i++;

                }
                else{
                    // Only clearing the connecting flag ends this loop.
                    break;
                }
            }
            
            try{
                sleep(500);
            }
            catch (InterruptedException e){
                System.err.println(e);
            }

        } 
            
            
    }
    
}
