/*
 * Sets up log4j logging for the agent, then calls the agent's about method. configureLogger loads
 * log4j.properties and keeps those settings only when log4j.enableLogging is "true"; otherwise it
 * applies a console-only setup for the Main logger and turns the root logger off.
 */
package dravivio.stages;

import badef.core.Agent;
import badef.stages.Stage;

import dravivio.core.SimsparkWorldModel;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * The configuration stage.
 */
public class DravivioConfigureStage extends Stage {

    private SimsparkWorldModel wm;

    /**
     * Constructor
     * @param agent the agent using this stage.
     */
    public DravivioConfigureStage(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
    }

    /**
     * Builds the properties for the log4j configuration and applies them.
     */
    private void configureLogger() {
        Properties logProperties = new Properties();
        boolean logging = false;
        try (FileInputStream in = new FileInputStream("log4j.properties")) {
            logProperties.load(in);
            // A missing file or a missing key throws an exception that the empty catch swallows,
            // so logging stays false and the fallback runs.
            logging = logProperties.getProperty("log4j.enableLogging").equalsIgnoreCase("true");
        } catch (Exception ex) {
        }
        if (!logging) {
            // Clearing first drops any settings loaded from the file.
            logProperties.clear();
            logProperties.setProperty("log4j.rootLogger", "OFF");
            logProperties.setProperty("log4j.logger.Main", "INFO, CONSOLE");
            logProperties.setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender");
            logProperties.setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout");
            logProperties.setProperty("log4j.appender.CONSOLE.layout.ConversionPattern", "%m%n");
            // In training mode the Main threshold rises from INFO to WARN, so INFO messages are
            // suppressed.
            if (this.agent.isTrainingMode()) {
                logProperties.setProperty("log4j.logger.Main", "WARN, CONSOLE");
            }
        }

        logProperties.setProperty("agent.unum", "" + this.wm.getUnum());
        PropertyConfigurator.configure(logProperties);
    }

    /**
     * Configures the agent.
     * @param params the specific parameters of the agent.
     */
    @Override
    public void execute(Object... params) {
        // The logger is configured before about runs.
        configureLogger();
        this.agent.about();
    }

}
