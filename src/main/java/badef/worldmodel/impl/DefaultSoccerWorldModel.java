package badef.worldmodel.impl;

import badef.core.Agent;
import badef.enumerations.SoccerEnumerations;
import badef.worldmodel.SoccerWorldModel;

/**
 * Placeholder model: every query returns 0.0 or null whatever the sensation ID. Callers must
 * tolerate null positions, rotations, distances and play modes.
 */
public class DefaultSoccerWorldModel extends SoccerWorldModel
{
    /**
     * 
     * @param agent 
     */
    public DefaultSoccerWorldModel(Agent agent)
    {
        // Inherits all history maps and defaults from the base world model; init adds nothing.
        super(agent);
    }
    
    /**
     * Does nothing in the default world model.
     */
    public void init()
    {
        
    }
    
    /**
     * Returns the time associated to the last sensation received
     * @return 
     */
    public double getTime()
    {
        // Always 0.0, so any time difference computed from this model is zero.
        return 0.0;
    }
    
    public double getTime(int sensationId)
    {
        return 0.0;
    }
    
    /**
     * Returns the game time associated to the last sensation received
     * @return 
     */
    public double getGameTime()
    {
        return 0.0;
    }
   
    /**
     * Returns the game time associated to the specified sensation ID
     * @param sensationId
     * @return 
     */    
    public double getGameTime(int sensationId)
    {
        return 0.0;
    }    
    
    
    /**
     * Returns the initial position to start playing.
     * @return 
     */    
    public Object getMyInitialPosition()
    {
        // Position and rotation getters return null, not a zero vector; dereferencing the result
        // throws NullPointerException.
        return null;
    }
    
    /**
     * Returns the initial rotation for the agent.
     * @return 
     */
    public Object getMyInitialRotation()
    {
        return null;
    }
    
    /**
     * Returns the position of the player based on the last sensation
     * @return 
     */
    public Object getMyPosition()
    {
        return null;
    }
    
    /**
     * Returns the position of the player based on the 
     * specified sensation ID
     * @return 
     */
    public Object getMyPosition(int sensationId)
    {
        return null;
    }
    
    /**
     * Returns the rotation of the player based on the last sensation
     * @return 
     */    
    public Object getMyRotation()
    {
        return null;
    }
    
    /**
     * Returns the rotation of the player based on the specified sensation ID
     * @return 
     */
    public Object getMyRotation(int sensationId)
    {
        return null;
    }

    /**
     * Returns the position of the ball based on the last sensation
     * @return 
     */
    public Object getBallPosition()
    {
        return null;
    }

    /**
     * Returns the position of the ball based on the specified sensation ID
     * @return 
     */    
    public Object getBallPosition(int sensationId)
    {
        return null;
    }    
    
    /**
     * Gets the distance to the ball on the xy plane <code>null</code> if not seen
     * @return 
     */
    public Double getBallDistanceXY()
    {
        // Null here matches the documented meaning "ball not seen", so callers see the ball as
        // never visible.
        return null;
    }
    
    /**
     * Gets the distance to the ball on the xy plane <code>null</code> if 
     * not seen base on the specified sensation ID
     * @return 
     */
    public Double getBallDistanceXY(int sensationId)
    {
        return null;
    }

    /**
     * Gets the direction to the ball on the xy plane
     * @return 
     */
    public Double getBallDirectionXY()
    {
        return null;
    }

    /**
     * Gets the direction to the ball on the xy plane based on the sensation Id
     * @return 
     */    
    public Double getBallDirectionXY(int sensationId)
    {
        return null;
    }

    /**
     * Gets a player's last known position
     * @param team Team to which the player belong to
     * @param unum Player unum
     * @return 
     */
    public Object getPlayerPosition(SoccerEnumerations.Team team, int unum)
    {
        return null;
    }

    /**
     * Gets a player's last known position based on the specified sensation Id
     * @param team Team to which the player belong to
     * @param unum Player unum
     * @param sensationId
     * @return 
     */    
    public Object getPlayerPosition(SoccerEnumerations.Team team, int unum, int sensationId)
    {
        return null;
    }    
    
    /**
     * Gets the current playmode
     * @return 
     */
    public SoccerEnumerations.PlayMode getPlayMode()
    {
        // No play mode is ever reported, for any sensation.
        return null;
    }

    /**
     * Gets the current playmode based on the specified sensation Id
     * @return 
     */    
    public SoccerEnumerations.PlayMode getPlayMode(int sensationId)
    {
        return null;
    }
}
