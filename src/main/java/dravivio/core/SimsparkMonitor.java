package dravivio.core;

import badef.core.Agent;
import badef.network.ConnSocket;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Talks to the server over one ConnSocket. Commands are sent as parenthesized text, and a
 * background thread reads and discards incoming messages.
 */
public class SimsparkMonitor implements Runnable{

    private Agent agent;
    private ConnSocket socket;
    private boolean connected;
    private String initMessage;
    private Thread reader;

    /**
     * Constructor.
     * @param agent the main agent executable.
     */
    public SimsparkMonitor(Agent agent){
        this.agent = agent;
        this.socket = new ConnSocket();
    }

   
    /**
     * Function to connect to the server in question
     * @param address the ip address to be connected to
     * @param port the port to be connected to
     */
    public void connect(String address, int port){
        // Repeated calls while connected are ignored, so each connection starts only one reader
        // thread.
        if(connected){
            return;
        }
        try {
            // The reader of an earlier connection ends before the socket opens again.
            if(reader != null){
                reader.join();
            }
            socket.open(address, port);
            // The first message is read before the reader thread starts, so that thread cannot
            // consume it.
            setInitMessage(socket.read());
            // This is set only after the open and the first read succeed. On an exception it stays
            // false, the socket is closed and a later call retries.
            connected = true;
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.INFO, "Monitor connected.");
            reader = new Thread(this);
            reader.start();
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Disconnects from the server
     */
    public synchronized void disconnect(){
        if(!connected){
            return;
        }
        try {
            socket.close();
            // Close runs first, so if it throws, the init message and the connected flag are left
            // unchanged.
            initMessage = null;
            connected = false;
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.INFO, "Monitor disconnected.");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * returns the init message string
     */
    public String getInitMessage() {
        return initMessage;
    }

    protected void setInitMessage(String initMessage) {
        this.initMessage = initMessage;
    }

    /**
     * Loops while connected, discarding each message. A read error is logged and ends the
     * connection, which cannot be read again; a reader ended by disconnect() stops quietly.
     */
    public void run(){
        while(connected){
            try {
                socket.read();
            } catch (IOException ex) {
                synchronized(this){
                    if(connected){
                        Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
                        disconnect();
                    }
                }
            }
        }
    }

    /**
     * The command methods write whether or not connect succeeded. Write failures are logged, never
     * thrown to the caller.
     */
    public void kickOff(){
        try{
            socket.write("(kickOff)");
        } catch(IOException e){
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public void setPlayMode(String pmode){
        try{
            // pmode is inserted verbatim: setPlayMode("PM") sends "(playMode PM)".
            socket.write("(playMode " + pmode + ")");
        } catch(IOException e){
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public void setAgent(String teamId, int uNum, double x, double y, double z, double vel_x, double vel_y, double vel_z){
        try{
            // setAgent("A", 3, 1, 2, 0.5, 0, 0, 0) sends "(agent(team A)(unum 3)(pos 1.0 2.0
            // 0.5)(vel 0.0 0.0 0.0))".
            socket.write("(agent(team " + teamId + ")(unum " + uNum + ")(pos " +
                    x + " " + y + " " + z + ")(vel " + vel_x + " " + vel_y + " " + vel_z + "))");
        } catch(IOException e){
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public void setBall(double x, double y, double z){
        try{
            socket.write("(ball (pos " + x + " " + y + " " + z + "))");
        } catch(IOException e){
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public void dropBall(){
        try{
            socket.write("(dropBall)");
        } catch(IOException e){
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Overrides the finalize method
     * @throws java.lang.Throwable
     */
    @Override
    public void finalize() throws Throwable {
        // super.finalize runs even if disconnect throws.
        try {
            this.disconnect();
        } finally {
            super.finalize();
        }
    }   

}
