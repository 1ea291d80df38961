package badef.worldmodel;

import badef.act.Action;
import badef.behavior.Behavior;
import badef.behavior.impl.DefaultBehavior;
import badef.core.Agent;
import badef.localization.Localization;
import badef.percept.Message;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a capped history per sensation of messages, localizations, actions and step timings, all
 * keyed by sensation ID. It also holds the connection settings and the behavior registry.
 */
public abstract class WorldModel implements IWorldModel
{
    
    //AGENT RELATED VALUES
    /** OWNER AGENT */
    protected Agent agent;
    /** SIMULATION STEP */
    protected double simulationStep;
    /** SENSATION COUNT */
    protected int sensationCount;
    
    //HISTORY
    /** Maximum of messages kept in history */
    private int messageMaxHistory;
    /** Maximum of action kept in history */
    private int actionMaxHistory;        
    /** Messages received from the server */
    protected Map<Integer, Message> mapMessages;
    /** Localizations based on the perceptions */
    protected Map<Integer, Localization> mapLocalization;
    /** Set of executed actions */
    protected Map<Integer, Action> mapActions;
    /** Maps the times used by perception process */
    protected Map<Integer, Long> mapTimeSense;
    /** Maps the times used by decisional process */
    protected Map<Integer, Long> mapTimeThink;
    /** Maps the times used by action process */
    protected Map<Integer, Long> mapTimeAct;
    
    //CONNECTION PARAMETERS
    /** IP address to connect to the server */ 
    protected String connectionAddress;
    /** Port to connect to the server */
    protected int connectionPort;  
    
    //WORLDMODEL STATUS
    /** First message received. <code>null</code> if not received yet */
    protected Message firstMessage;
    /** First localization calculated based on messages. <code>null</code> if not available yet */
    protected Localization firstLocalization;
    /** First action. <code>null</code> if not done yet */
    protected Action firstAction;
    
    //BEHAVIORS
    /** Behavior in execution */
    protected Behavior activeBehavior;
    /** Mapping of behavior IDs and behavior instances */
    protected Map<String, Behavior> mapBehaviors;
    
    
    /**
     * Constructor
     * @param agent 
     */
    public WorldModel(Agent agent)
    {
        this.agent = agent;
        
        this.simulationStep = 1.0;
        this.sensationCount = 0;
        
        // Localizations and the three timing maps are also capped by messageMaxHistory; only the
        // action map uses actionMaxHistory.
        this.messageMaxHistory = 100;
        this.actionMaxHistory = 100;
        // LinkedHashMap keeps insertion order, and the add methods rely on that to find the oldest
        // entry to evict.
        this.mapMessages = new LinkedHashMap<Integer, Message >();
        this.mapLocalization = new LinkedHashMap<Integer, Localization>();
        this.mapActions = new LinkedHashMap<Integer, Action>();
        this.mapTimeSense = new LinkedHashMap<Integer, Long>();
        this.mapTimeThink = new LinkedHashMap<Integer, Long>();
        this.mapTimeAct = new LinkedHashMap<Integer, Long>();
        
        // Defaults only; setConnectionAddress and setConnectionPort replace them.
        this.connectionAddress = "127.0.0.1";
        this.connectionPort = 3100;
        
        // Starts with a DefaultBehavior, so the active behavior is not null before one is chosen.
        this.activeBehavior = new DefaultBehavior(agent);
        this.mapBehaviors = new LinkedHashMap<String, Behavior>();
    }
    
    /**
     * Returns the simulation step
     * @return 
     */
    public double getSimulationStep()
    {
        return this.simulationStep;
    }
    
    /**
     * Sets the simulation step
     * @param simulationStep 
     */
    public void setSimulationStep(double simulationStep)
    {
        this.simulationStep = simulationStep;
    }

    /**
     * Gets the sensation counter value
     * @return 
     */
    public int getSensationCount() 
    {
        return sensationCount;
    }

    /**
     * Sets the sensation counter value
     * @param sensationCount 
     */
    public void setSensationCount(int sensationCount) 
    {
        this.sensationCount = sensationCount;
    }

    public int getMessageMaxHistory() 
    {
        return messageMaxHistory;
    }

    /**
     * Lowering the limit does not trim the maps at once. Each later add removes at most one old
     * entry, so an oversized map shrinks by only one per add.
     */
    protected void setMessageMaxHistory(int messageMaxHistory) 
    {
        this.messageMaxHistory = messageMaxHistory;
    }    
    
    public int getActionMaxHistory() 
    {
        return actionMaxHistory;
    }

    protected void setActionMaxHistory(int actionMaxHistory) 
    {
        this.actionMaxHistory = actionMaxHistory;
    }    
    
    /**
     * Putting an existing sensation ID again keeps its original insertion position. Once the map
     * passes the limit, the first inserted key is dropped: with a limit of 100, adding the 101st
     * sensation evicts the earliest one.
     */
    public void addMessage(int sensationId, Message message)
    {
        this.mapMessages.put(sensationId, message);
        if(this.mapMessages.size() > this.messageMaxHistory)
        {
            this.mapMessages.remove(this.mapMessages.keySet().toArray()[0]);
        }
    }
    
    /**
     * Looks up the current sensation count. If nothing is stored for it, get returns null and the
     * copy call throws NullPointerException.
     */
    public Message getMessage()
    {
        return this.mapMessages.get(this.getSensationCount()).copy();
    }
    
    /**
     * Returns null for unknown or evicted IDs; otherwise returns a copy, so callers cannot change
     * the stored message.
     */
    public Message getMessage(int sensationId)
    {
        if(this.mapMessages.get(sensationId) == null) return null;
        return this.mapMessages.get(sensationId).copy();
    }
    
    /**
     * Returns a read-only version of the message map
     * @return 
     */
    public Map<Integer, Message> getMessagesMap()
    {
        // Read-only view, not a snapshot: it reflects later adds and evictions.
        return Collections.unmodifiableMap(this.mapMessages);
    }
    
    public void addLocalization(int sensationId, Localization localization)
    {
        this.mapLocalization.put(sensationId, localization);
        if(this.mapLocalization.size() > this.messageMaxHistory)
        {
            this.mapLocalization.remove(this.mapLocalization.keySet().toArray()[0]);
        }
    }

    /**
     * Same precondition as getMessage(): an entry must exist for the current sensation count.
     */
    public Localization getLocalization()
    {
        return this.mapLocalization.get(this.getSensationCount()).copy();
    }

    public Localization getLocalization(int sensationId)
    {
        if(this.mapLocalization.get(sensationId) == null) return null;
        return this.mapLocalization.get(sensationId).copy();
    }    
    
    /**
     * Mapping of all the localizations in the world model
     * @return 
     */
    public Map<Integer, Localization> getLocalizationMap()
    {
        return Collections.unmodifiableMap(this.mapLocalization);
    }
    
    public void addAction(int sensationId, Action action)
    {
        this.mapActions.put(sensationId, action);
        if(this.mapActions.size() > this.actionMaxHistory)
        {
            this.mapActions.remove(this.mapActions.keySet().toArray()[0]);
        }        
    }
    
    /**
     * Same precondition as getMessage(): an action must be stored for the current sensation count.
     */
    public Action getAction()
    {
        return this.mapActions.get(this.getSensationCount()).copy();
    }
    
    public Action getAction(int sensationId)
    {
        if(this.mapActions.get(sensationId) == null) return null;
        return this.mapActions.get(sensationId).copy();
    }
    
    /**
     * Mapping of all the actions in the world model
     * @return 
     */
    public Map<Integer, Action> getActionMap()
    {
        return Collections.unmodifiableMap(this.mapActions);
    }    
    
    public void addTimeSense(int sensationId, Long time)
    {
        this.mapTimeSense.put(sensationId, time);
        if(this.mapTimeSense.size() > this.messageMaxHistory)
        {
            this.mapTimeSense.remove(this.mapTimeSense.keySet().toArray()[0]);
        }   
        
    }

    /**
     * Returns null when no timing is stored for the current count. Long values are immutable, so
     * they are returned as stored rather than copied.
     */
    public Long getTimeSense()
    {
        return this.mapTimeSense.get(this.getSensationCount());
    }
    
    public Long getTimeSense(int sensationId)
    {
        if(this.mapTimeSense.get(sensationId) == null) return null;
        return this.mapTimeSense.get(sensationId);        
    }
    
    /**
     * Mapping of all times used for the perception process
     * @return 
     */
    public Map<Integer, Long> getTimeSenseMap()
    {
        return Collections.unmodifiableMap(this.mapTimeSense);
    }     
    
    public void addTimeThink(int sensationId, Long time)
    {
        this.mapTimeThink.put(sensationId, time);
        if(this.mapTimeThink.size() > this.messageMaxHistory)
        {
            this.mapTimeThink.remove(this.mapTimeThink.keySet().toArray()[0]);
        }           
    }
    
    public Long getTimeThink()
    {
        return this.mapTimeThink.get(this.getSensationCount());
    }

    public Long getTimeThink(int sensationId)
    {
        if(this.mapTimeThink.get(sensationId) == null) return null;
        return this.mapTimeThink.get(sensationId);        
    }
    
    /**
     * Mapping of all times used for the decisional process
     * @return 
     */
    public Map<Integer, Long> getTimeThinkMap()
    {
        return Collections.unmodifiableMap(this.mapTimeThink);
    }     
    
    public void addTimeAct(int sensationId, Long time)
    {
        this.mapTimeAct.put(sensationId, time);
        if(this.mapTimeAct.size() > this.messageMaxHistory)
        {
            this.mapTimeAct.remove(this.mapTimeAct.keySet().toArray()[0]);
        }       
        
    }
    
    public Long getTimeAct()
    {
        return this.mapTimeAct.get(this.getSensationCount());
    }
    
    public Long getTimeAct(int sensationId)
    {
        if(this.mapTimeAct.get(sensationId) == null) return null;
        return this.mapTimeAct.get(sensationId);        
    }

    /**
     * Mapping of all times used for the execution process
     * @return 
     */
    public Map<Integer, Long> getTimeActMap()
    {
        return Collections.unmodifiableMap(this.mapTimeAct);
    }         
    
    /**
     * Returns the IP address used for the connection to the server
     * @return 
     */
    public String getConnectionAddress()
    {
        return this.connectionAddress;
    }
    
    /**
     * Assigns the IP address to connect to the server
     * @param ipAddress 
     */
    public void setConnectionAddress(String ipAddress)
    {
        this.connectionAddress = ipAddress;
    }
    
    /**
     * Returns the port to connect to the server
     * @return 
     */
    public int getConnectionPort()
    {
        return this.connectionPort;
    }
    
    /**
     * Assigns the port to connect to the server
     * @param port 
     */
    public void setConnectionPort(int port)
    {
        this.connectionPort = port;
    }    
    
    /**
     * Returns the first message received.
     */       
    public Message getFirstMessage()
    {
        return this.firstMessage;
    }

    public void setFirstMessage(Message firstMessage)
    {
        this.firstMessage = firstMessage;
    }

    public Localization getFirstLocalization()
    {
        return this.firstLocalization;
    }

    public void setFirstLocalization(Localization firstLocalization)
    {
        this.firstLocalization = firstLocalization;
    }

    public Action getFirstAction()
    {
        return this.firstAction;
    }

    public void setFirstAction(Action firstAction)
    {
        this.firstAction = firstAction;
    }

    public Behavior getActiveBehavior()
    {
        return this.activeBehavior;
    }

    public void setActiveBehavior(Behavior behavior)
    {
        this.activeBehavior = behavior;
    }
    
    /**
     * Adds the behavior to the map using the specified name.
     * @param name
     * @param behavior 
     */
    public void addBehavior(String name, Behavior behavior)
    {
        // An existing entry under the same name is overwritten; lookups match the exact key.
        this.mapBehaviors.put(name, behavior);
    }
    
    /**
     * Gets the behavior using the specified name. It is case sensitive.
     * @param name
     * @return 
     */
    public Behavior getBehavior(String name)
    {
        return this.mapBehaviors.get(name);
    }
}
