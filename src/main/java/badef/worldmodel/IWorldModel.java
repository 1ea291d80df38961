package badef.worldmodel;

import badef.act.Action;
import badef.behavior.Behavior;
import badef.localization.Localization;
import badef.percept.Message;

import java.util.Map;

/**
 * Interface padrão de um WorldModel.
 *
 */
public interface IWorldModel {

    /**
     * Inicializa o agente.
     */
    void init();

    /**
     * Registra uma ação a ser executada.
     *
     * @param sensation ID da sensação.
     * @param action Ação a ser executada.
     */
    void addAction(int sensation, Action action);

    /**
     * Registra um comportamento disponível.
     *
     * @param name Nome chave para o comportamento.
     * @param behavior Objeto do comportamento.
     */
    void addBehavior(String name, Behavior behavior);

    /**
     * Registra uma localização de um sensação.
     *
     * @param sensation Índice da sensação.
     * @param localization Objeto Localization
     */
    void addLocalization(int sensation, Localization localization);

    /**
     * Registra uma mensagem recebida.
     *
     * @param sensation ID da sensação
     * @param message Mensagem recebida pelo agente.
     */
    void addMessage(int sensation, Message message);

    
    /**
     * Records act-phase timing under a sensation id. It is read back through getTimeAct(int) and
     * getTimeActMap.
     */
    void addTimeAct(int sensation, Long timeAct);

    /**
     * The parameter name marks the end of the sense phase. It is stored under the sensation id,
     * like addTimeAct.
     */
    void addTimeSense(int sensation, Long timeSenseEnd);

    /**
     * Same for the think phase. The three timing series share sensation ids, so the phases of one
     * cycle line up.
     */
    void addTimeThink(int sensation, Long timeThinkEnd);
    
    /**
     * Recupera a ação executada ou a ser executada.
     *
     * @return Ação.
     */
    Action getAction();

    /**
     * Recupera uma ação associada a um sensação.
     *
     * @param sensation Índice da sensação.
     * @return Ação registrada uma sensação passada.
     */
    Action getAction(int sensation);

    /**
     * Recupera as ações registradas.
     */
    public Map<Integer, Action> getActionMap();

    /**
     * Recupera a quantidade máxima de ações permitidas no histórico.
     *
     * @return Número máximo de ações suportadas.
     */
    int getActionMaxHistory();

    /**
     * Recupera o comportamento ativo.
     *
     * @return Objeto do comportamento.
     */
    Behavior getActiveBehavior();

    /**
     * Recupera um comportamento a partir da sua chave.
     *
     * @param name Nome da chave para o comportamento registrado.
     * @return Objeto do comportamento.
     */
    Behavior getBehavior(String name);

    /**
     * Recupera o endereço para conexão com o servidor.
     *
     * @return Endereço para conexão com o servidor.
     */
    String getConnectionAddress();

    /**
     * recupera a porta para conexão com o servidor.
     *
     * @return Porta para conexão com o servidor.
     */
    int getConnectionPort();

    /**
     * Recupera a primeira ação executada.
     *
     * @return Primeira ação executada pelo agente.
     */
    Action getFirstAction();

    /**
     * Recupera a primeira localização do agente.
     *
     * @return Localização inicial do agente.
     */
    Localization getFirstLocalization();

    /**
     * Recupera a primeira mensagem recebida.
     *
     * @return Primeira mensagem recebida do servidor.
     */
    Message getFirstMessage();

    /**
     * Recupera a localização atual do agente.
     *
     * @return Localização mais recente do agente.
     */
    Localization getLocalization();

    /**
     * Recupera a locaização de uma sensação passada.
     *
     * @param sensation ID da sensação passada para a posição.
     * @return Localização do agente em uma sensação passada.
     */
    Localization getLocalization(int sensation);

    /**
     * Recupera o histórico de Localizações.
     *
     * @return Mapa de localizações.
     */
    Map<Integer, Localization> getLocalizationMap();

    /**
     * Recupera a mensagem mais recente recebida pelo agente.
     *
     * @return Última mensagem recebida pelo agente.
     */
    Message getMessage();
    
    /**
     * Recupera uma mensagem de uma sensação passada.
     *
     * @param sensation Identificador da mensagem sensorial de aguma sensação
     * passada.
     * @return Mensagem de uma sensação.
     */
    Message getMessage(int sensation);

    /**
     * Recupera a quantiadade de mensagens suportadas no histórico.
     *
     * @return Número de mensagens passadas a serem temporalmente armazenadas.
     */
    int getMessageMaxHistory();

    /**
     * Recupera o mapa de todas as mensagens recebidas.
     *
     * @return Mapa de mensagens recebidas
     */
    Map<Integer, Message> getMessagesMap();

    /**
     * Recupera o contador de sensações.
     *
     * @return No. das sensações.
     */
    int getSensationCount();

    /**
     * Recupera o tempo de duração de uma sensação.
     *
     * @return Tempo de duração de uam sensação.
     */
    double getSimulationStep();


    /**
     * Most recent act timing. Boxed Long: unboxing a null result into a long throws
     * NullPointerException.
     */
    Long getTimeAct();

    /**
     * The timing stored by addTimeAct for that sensation id.
     */
    Long getTimeAct(int sensation);

    /**
     * The whole act-timing history, keyed by the sensation ids passed to addTimeAct.
     */
    Map<Integer, Long> getTimeActMap();


    /**
     * Most recent sense-phase timing; the same unboxing rule as getTimeAct applies.
     */
    Long getTimeSense();

    /**
     * The timing stored by addTimeSense for that sensation id.
     */
    Long getTimeSense(int sensation);

    /**
     * Sense-timing history keyed by sensation id.
     */
    Map<Integer ,Long> getTimeSenseMap();


    /**
     * Most recent think-phase timing; the same unboxing rule applies.
     */
    Long getTimeThink();

    /**
     * The timing stored by addTimeThink for that sensation id.
     */
    Long getTimeThink(int sensation);

    /**
     * Think-timing history keyed by sensation id.
     */
    Map<Integer, Long> getTimeThinkMap();

    /**
     * Especifica o comportamento ativo.
     *
     * @param activeBehavior Comportamento ativo.
     */
    void setActiveBehavior(Behavior activeBehavior);

    /**
     * Especifica o endereço para conexão com o servidor.
     *
     * @param connectionAddress Endereço do servidor para conexão.
     */
    void setConnectionAddress(String connectionAddress);

    /**
     * Especifica a porta do servidor para conexão.
     *
     * @param connectionPort Porta do servidor para ser ouvinta.
     */
    void setConnectionPort(int connectionPort);

    /**
     * especifica a primeira ação.
     *
     * @param firstAction Primeira ação
     */
    void setFirstAction(Action firstAction);

    /**
     * Especifica a primeira localização.
     *
     * @param firstLocalization Primeira localização
     */
    void setFirstLocalization(Localization firstLocalization);

    /**
     * Especifica a primeira mensagem.
     *
     * @param firstMessage Primeira mensagem.
     */
    void setFirstMessage(Message firstMessage);

    /**
     * Especifica o contador de sensações.
     *
     * @param sensationCount Índice da sensação atual.
     */
    void setSensationCount(int sensationCount);

    /**
     * Especifica o tempo necessário para executar uma ação (prática) e
     * receber uma mensagem do servidor após a execução da ação.
     *
     * @param simulationStep Tempo de execução da simulação (prática).
     */
    void setSimulationStep(double simulationStep);
    
    
}
