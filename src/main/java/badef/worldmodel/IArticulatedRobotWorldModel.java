package badef.worldmodel;

import badef.percept.IPercept;

/**
 * S keys sensors and J keys joints. Past sensations are given as negative offsets: -1 the
 * previous, -2 the one before. getJointLastCommand returns what setJointLastCommand stored,
 * separately from getAngle.
 */
public interface IArticulatedRobotWorldModel<S, J> {

    /**
     * Recupera uma percepção de um sensor específico.
     * 
     * @param sensorName Nome do sensor. 
     * @return Última percepção do sensor.
     */
    IPercept getSensor(S sensorName);

    /**
     * Recupera uma percepção de um sensor específico em uma determinada
     * sensação passada.
     * 
     * @param sensorName Nome do sensor.
     * @param sensation Índice da sensação (indo para o passado: -1, -2, ...)
     * @return Percepção de um sensor em uma sensação passada.
     */
    IPercept getSensor(S sensorName, int sensation);

    /**
     * Recupera o último ângulo de uma junta.
     * 
     * @param jointName Nome da junta.
     * @return Último ângulo da junta.
     */
    double getAngle(J jointName);

    /**
     * Recupera o ângulo de uma junta em um sensação passada.
     * 
     * @param jointName Nome da junta.
     * @param sensation Índice da sensação (indo para o passado: -1, -2, ...)
     * @return Ângulo da junta na sensação passada.
     */
    double getAngle(J jointName, int sensation);

    /**
     * Recupera o último comando da junta.
     * 
     * @param jointName Nome da junta.
     * @return Último comando da junta.
     */
    double getJointLastCommand(J jointName);

    /**
     * Especifica o valor do último comando da junta.
     * 
     * @param jointName Nome da junta.
     * @param value Valor do comando da junta.
     */
    void setJointLastCommand(J jointName, double value);
}
