package dravivio.act;

import badef.act.ICommand;

import dravivio.core.SimsparkMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Command that makes the player say a message.
 */
public class SayCommand implements ICommand 
{
    /**
     * Name of the command (assigned by default)
     */
    private String name;
    /**
     * Message to transmit
     */
    private String message;
    /**
     * Maximum length of the message to send
     */
    private int maxLength;
    
    /**
     * Constructor
     * @param message The message to transmit
     */
    public SayCommand(String message)
    {
        // maxLength must be set before setMessage, because setMessage reads it to truncate.
        this.name = "say";
        this.maxLength = 512;
        setMessage(message);
    }

    /**
     * Indicates the name of this command
     * @return 
     */    
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Returns the message
     * @return 
     */
    public String getMessage()
    {
        return this.message;
    }

    /**
     * Sets the message to be sent
     * @param message 
     */
    public void setMessage(String message)
    {
        // Null or empty input becomes the literal text "null", so the command always carries a
        // token.
        if(message == null || message.equals(""))
            message = "null";
        // toString places the message inside a parenthesised, space-separated command, so a space
        // would split it. Only the space character is replaced.
        message = message.replaceAll(" ", "_");
        this.message = message;
        // Example: a 600-character message is cut to its first 512 characters and logged at
        // SEVERE.
        if(this.message.length() > this.maxLength)
        {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, "Truncated Say Command message from "
                        +this.message.length()+ " to " + this.maxLength + " (max length) character(s).");
            this.message = this.message.substring(0, this.maxLength);
        }        
    }

    /**
     * Gets the maximum message length
     * @return 
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * Sets maximum message length
     * @param maxLength 
     */
    public void setMaxLength(int maxLength)
    {
        // Values of zero or less become 1. The current message is not re-truncated; the new limit
        // applies from the next setMessage.
        this.maxLength = maxLength;
        if(this.maxLength <= 0)
            this.maxLength = 1;
    }
    
    @Override
    public String toString()
    {
        return "(" + this.name + " " + this.message + ")";
    }          
}
