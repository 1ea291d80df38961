package badef.worldmodel;

import badef.core.Agent;
import badef.enumerations.SoccerEnumerations;

/**
 * A classe SoccerWorldModel é uma expansão do WorldModel que possui métodos de
 * alto nível para o ambiente de soccer do RoboCup 3D.
 *
 */
public abstract class SoccerWorldModel extends WorldModel implements ISoccerWorldModel {

    /**
     * Nothing is set at construction: numbers start at 0 or 0.0, and names and side start at null
     * until a setter runs.
     */
    private int unum;
    private String teamName;
    private SoccerEnumerations.TeamSide teamSide;
    private String opponentTeamName;
    /**
     * Field geometry and ball parameters are stored as given. No setter checks range or sign.
     */
    private double fieldLength;
    private double fieldWidth;
    private double goalWidth;
    private double goalHeight;
    private double goalDepth;
    private double penaltyAreaLength;
    private double penaltyAreaWidth;
    private double freeKickDistance;
    private double goalKickDistance;
    private double borderSize;
    private double ballRadius;
    private double ballDensity;
    private double ballAngularDrag;
    private double ballLinearDrag;

    /**
     * Construtor.
     *
     * @param agent Agente associado ao modelo de mundo.
     */
    public SoccerWorldModel(Agent agent) {
        // Only hands the agent to WorldModel. Every value below must be filled in by setters
        // before it means anything.
        super(agent);
    }

    /**
     * Recupera o número da camisa do jogador.
     *
     * @return Número da camisa do jogador.
     */
    public int getUnum() {
        return this.unum;
    }

    /**
     * Especifica o número da camisa do jogador.
     *
     * @param value Número da camisa do jogador.
     */
    public void setUnum(int value) {
        // No range check; any int, including zero or a negative number, is kept as the shirt
        // number.
        this.unum = value;
    }

    /**
     * Recupera a equipe do jogador.
     *
     * @return Nome da equipe do agente.
     */
    public String getTeamName() {
        return this.teamName;
    }

    /**
     * Especifica o nome da equipe do jogador.
     *
     * @param value Nome da equipe do jogador.
     */
    public void setTeamname(String value) {
        // The lowercase n in setTeamname matches the name declared in ISoccerWorldModel.
        this.teamName = value;
    }

    /**
     * Recupera o lado de atuação do agente.
     *
     * @return Lado de atuação do agente (esquerda ou direita).
     */
    public SoccerEnumerations.TeamSide getTeamSide() {
        return this.teamSide;
    }

    /**
     * Especifica o lado de atuação do agente (esquerda ou direita).
     *
     * @param value Lado de atuação do agente (esquerda ou direita).
     */
    public void setTeamSide(SoccerEnumerations.TeamSide value) {
        // Until this is called, getTeamSide returns null.
        this.teamSide = value;
    }

    /**
     * Especifica o nome da equipe adversária.
     *
     * @param value Nome da equipe adversária.
     */
    public void setOpponentTeamname(String value) {
        // Same lowercase-n spelling as setTeamname; the getter is getOpponentTeamName.
        this.opponentTeamName = value;
    }

    /**
     * Recupera o nome da equipe adversária.
     *
     * @return Nome da equipe adversária.
     */
    public String getOpponentTeamName() {
        return this.opponentTeamName;
    }

    /**
     * Recupera o comprimento do campo de futebol.
     *
     * @return Comprimento do campo de fute.
     */
    public double getFieldLength() {
        // Geometry getters return the last value set, unconverted, or 0.0 if none was set.
        return this.fieldLength;
    }

    /**
     * Especifica o comprimento do campo de futebol.
     *
     * @param value Comprimento do campo de fute.
     */
    public void setFieldLength(double value) {
        this.fieldLength = value;
    }

    /**
     * Recupera a largura do campo de futebol.
     *
     * @return Largura do campo de futebol.
     */
    public double getFieldWidth() {
        return this.fieldWidth;
    }

    /**
     * Especifica a largura do campo de futebol.
     *
     * @param value Largura do campo de futebol.
     */
    public void setFieldWidth(double value) {
        this.fieldWidth = value;
    }

    /**
     * Recupera a largura do gol.
     *
     * @return Largura do gol.
     */
    public double getGoalWidth() {
        return this.goalWidth;
    }

    /**
     * Especifica a largura do pórtico.
     *
     * @param value Largura do pórtico.
     */
    public void setGoalWidth(double value) {
        this.goalWidth = value;
    }

    /**
     * Recupera a altura do gol.
     *
     * @return Altura do gol.
     */
    public double getGoalHeight() {
        return this.goalHeight;
    }

    /**
     * Especifica a altura do pórtico.
     *
     * @param value Altura do pórtico.
     */
    public void setGoalHeight(double value) {
        this.goalHeight = value;
    }

    /**
     * Recupera a profundidade do gol.
     *
     * @return Profundidade do gol.
     */
    public double getGoalDepth() {
        return this.goalDepth;
    }

    /**
     * Especifica a profundidade do gol.
     *
     * @param value Profundidade do gol.
     */
    public void setGoalDepth(double value) {
        this.goalDepth = value;
    }

    /**
     * Recupera o comprimento da grande área.
     *
     * @return Comprimento da grande área.
     */
    public double getPenaltyAreaLength() {
        return this.penaltyAreaLength;
    }

    /**
     * Especifica o comprimento da grande área.
     *
     * @param penaltyAreaLength Comprimento da grande área.
     */
    public void setPenaltyAreaLength(double penaltyAreaLength) {
        this.penaltyAreaLength = penaltyAreaLength;
    }

    /**
     * Recupera a largura da grande área.
     *
     * @return Largura da grande área.
     */
    public double getPenaltyAreaWidth() {
        return this.penaltyAreaWidth;
    }

    /**
     * Especifica a largura da grande área.
     *
     * @param penaltyAreaWidth Largura da grande área.
     */
    public void setPenaltyAreaWidth(double penaltyAreaWidth) {
        this.penaltyAreaWidth = penaltyAreaWidth;
    }

    /**
     * Recupera a distância do ponto de cobrança de faltas até o gol.
     *
     * @return Distância do ponto de cobrança de faltas.
     */
    public double getFreeKickDistance() {
        return this.freeKickDistance;
    }

    /**
     * Especifica a distância do ponto de cobrança de falta até o gol.
     *
     * @param freeKickDistance Distância do ponto de cobrança de faltas.
     */
    public void setFreeKickDistance(double freeKickDistance) {
        this.freeKickDistance = freeKickDistance;
    }

    /**
     * Recupera a distância do ponto de cobranã de tiro de meta.
     *
     * @return Distância do ponto de cobrança.
     */
    public double getGoalKickDistance() {
        return this.goalKickDistance;
    }

    /**
     * Especifica a distância da cobrança de tiro de meta.
     *
     * @param goalKickDistance Distância do ponto de cobrança.
     */
    public void setGoalKickDistance(double goalKickDistance) {
        this.goalKickDistance = goalKickDistance;
    }

    /**
     * Recupera o tamanho da borda do campo.
     *
     * @return Tamanho da borda do campo.
     */
    public double getBorderSize() {
        return this.borderSize;
    }

    /**
     * Especifica o tamanho da borda.
     *
     * @param value Tamanho da borda.
     */
    public void setBorderSize(double value) {
        this.borderSize = value;
    }

    /**
     * Recupera o raio da bola.
     *
     * @return Raio da bola.
     */
    public double getBallRadius() {
        return this.ballRadius;
    }

    /**
     * Especifica o raio da bola.
     *
     * @param value Raio da bola.
     */
    public void setBallRadius(double value) {
        this.ballRadius = value;
    }

    /**
     * Recupera a densidade da bola.
     *
     * @return Densidade da bola.
     */
    public double getBallDensity() {
        return this.ballDensity;
    }

    /**
     * Especifica a densidade da bola.
     *
     * @param value Densidade da bola.
     */
    public void setBallDensity(double value) {
        this.ballDensity = value;
    }

    /**
     * Recupera a redução da força (drag) angular da bola.
     *
     * @return Redução da força da bola.
     */
    public double getBallAngularDrag() {
        return this.ballAngularDrag;
    }

    /**
     * Especifica a redução da força (drag) angular da bola.
     *
     * @param value Redução da força da bola.
     */
    public void setBallAngularDrag(double value) {
        this.ballAngularDrag = value;
    }

    /**
     * Recupera a redução da força (drag) linear da bola.
     *
     * @return Redução da força linear.
     */
    public double getBallLinearDrag() {
        return this.ballLinearDrag;
    }

    /**
     * Especifica a redução da força linear da bola.
     *
     * @param value Redução da força linear.
     */
    public void setBallLinearDrag(double value) {
        this.ballLinearDrag = value;
    }
}
