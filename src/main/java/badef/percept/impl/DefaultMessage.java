package badef.percept.impl;

import badef.percept.Message;

/**
 * Mensagem padrão sem percepções.
 *
 */
public class DefaultMessage extends Message {
    
}
