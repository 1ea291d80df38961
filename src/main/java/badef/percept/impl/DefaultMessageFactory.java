package badef.percept.impl;

import badef.core.Agent;
import badef.percept.Message;
import badef.percept.MessageFactory;

/**
 * Fábrica que retorna mensagens básicas sem percepção, ou seja,
 * sem interpretação.
 *
 */
public class DefaultMessageFactory extends MessageFactory<Object> {

    public DefaultMessageFactory(Agent agent) {
        super(agent);
    }

    /**
     * Ignores param. Each call returns a new DefaultMessage with no percepts and sensation id -1.
     */
    @Override
    public Message getMessageInstance(Object param) {
        return new DefaultMessage();
    }
        
}
