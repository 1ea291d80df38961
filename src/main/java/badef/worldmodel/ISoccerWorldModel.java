package badef.worldmodel;

import badef.enumerations.SoccerEnumerations;

/**
 * Interface comum aos WorldModels do ambiente de futebol
 *
 */
public interface ISoccerWorldModel {

    /**
     * Recupera o número da camisa no time.
     * @return Número da camisa
     */
    int getUnum();

    /**
     * Especifica o número da camisa.
     * @param unum Número da camisa
     */
    void setUnum(int unum);

    /**
     * Recupera o nome do time.
     * @return Nome do time.
     */
    public String getTeamName();

    /**
     * Especifica o nome do time.
     * @param teamName Nome do time.
     */
    void setTeamname(String teamName);
    
    /**
     * Side the agent plays on; setTeamSide below stores it.
     */
    public SoccerEnumerations.TeamSide getTeamSide();

    public void setTeamSide(SoccerEnumerations.TeamSide side);

    /**
     * Spelled setOpponentTeamname with a lowercase n, like setTeamname, while the getters use
     * TeamName.
     */
    public void setOpponentTeamname(String opponentTeamName);

    /**
     * Recupera o nome do time adversário.
     * @return Nome do time adversário.
     */
    public String getOpponentTeamName();

    /**
     * Recupera o tempo decorrido.
     * 
     * @return Tempo decorrido.
     */
    public double getTime();

    /**
     * Recupera o tempo decorrido na sensação.
     * 
     * @param sensation Índice da sensação (indo para o passado: -1, -2, ...).
     * @return Tempo decorrido na sensação.
     */
    public double getTime(int sensation);

    /**
     * Game time is a value separate from getTime. The int overload takes the same negative
     * sensation offsets.
     */
    public double getGameTime();

    public double getGameTime(int sensation);

    /**
     * Positions and rotations come back as Object. The concrete type is left to the
     * implementation, and callers cast.
     */
    public Object getMyInitialPosition();

    public Object getMyInitialRotation();

    public Object getMyPosition();

    /**
     * Recupera a posição do agente em uma sensação passada.
     * 
     * @param sensation Índice da sensação (indo para o passado: -1, -2, ...).
     * @return Posição do agente une um sensação passada.
     */
    public Object getMyPosition(int sensation);

    public Object getMyRotation();

    public Object getMyRotation(int sensation);

    public Object getBallPosition();

    /**
     * Recupera a posição da bola em uma sensação passada.
     *  
     * @param sensation Índice da sensação (indo para o passado: -1, -2, ...).
     * @return Posição da bola em uma sensação passada.
     */
    public Object getBallPosition(int sensation);

    /**
     * Boxed Double: unboxing a null result into a double throws NullPointerException.
     */
    public Double getBallDistanceXY();

    /**
     * Recupera a distância da bola em relação ao agente em uma sensação passada.
     * 
     * @param sensation Índice da sensação (indo para o passado: -1, -2, ...).
     * @return Distância da bola em relação ao agente.
     */
    public Double getBallDistanceXY(int sensation);

    public Double getBallDirectionXY();

    public Double getBallDirectionXY(int sensation);

    /**
     * Looks a player up by team and shirt number. The three-argument form adds a past sensation
     * offset.
     */
    public Object getPlayerPosition(SoccerEnumerations.Team team, int unum);

    public Object getPlayerPosition(SoccerEnumerations.Team team, int unum, int sensation);

    /**
     * Current play mode. The int overload reads it at a past sensation.
     */
    public SoccerEnumerations.PlayMode getPlayMode();

    public SoccerEnumerations.PlayMode getPlayMode(int sensation);
}
