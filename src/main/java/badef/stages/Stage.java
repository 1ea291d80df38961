package badef.stages;

import badef.core.Agent;

/**
 * Classe Stage (estágio) de onde todos os estágios devem herdar.
 *
 * Existirá uma hierarquia de classes para cada ambiente.
 *
 */
public abstract class Stage {

    protected Agent agent;

    /**
     * Subclasses get the agent here. execute receives its inputs as untyped varargs.
     */
    public Stage(Agent agent) {
        this.agent = agent;
    }

    /**
     * Executa o estágio (stage).
     * @param params Parâmetros de entrada.
     */
    public abstract void execute(Object... params);
}
