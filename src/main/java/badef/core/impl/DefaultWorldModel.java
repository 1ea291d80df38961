package badef.core.impl;

import badef.core.Agent;
import badef.worldmodel.WorldModel;

/**
 * Default implementation of a world model.
 */
public class DefaultWorldModel extends WorldModel
{
    public DefaultWorldModel(Agent agent)
    {
       // Only delegates to WorldModel; init() below performs no work.
       super(agent);
    }

    /**
     * Initialization of components.
     *
     */
    public void init()
    {

    }

}
