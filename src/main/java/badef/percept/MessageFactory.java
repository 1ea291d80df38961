package badef.percept;

import badef.core.Agent;

/**
 * Fábrica de instâncias de mensagens. Cria objetos Message para o ambiente.
 * 
 * Para cada ambiente ter-se-á uma classe correspondente que herde da classe
 * Message.
 * 
 * @param <T> Tipo da mensagem de entrada.
 */
public abstract class MessageFactory<T> {

    protected Agent agent;
    
    /**
     * Keeps the agent for subclasses, which build a Message for their environment from an input of
     * type T.
     */
    public MessageFactory(Agent agent) {
        this.agent = agent;        
    }

    /**
     * Cria uma mensagem a partir do dado de entrada.
     * @param param Dado de entrada.
     * @return Mensagem criada.
     */
    public abstract Message getMessageInstance(T param);
}
