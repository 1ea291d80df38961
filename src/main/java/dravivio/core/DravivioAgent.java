/*
 * Builds a simulated humanoid soccer agent on the badef Agent base class. Field initializers
 * create the world model, command buffer, termination condition, server and robot models, message
 * and localization factories, logger and one stage per phase, and the overridden getters hand
 * these to the base class. The constructor registers the behaviors in the world model, creates the
 * monitor and runs a warm-up parse. main fixes the call order: construct, readOptions, init, then
 * run. readOptions can overwrite the team name, uniform number, server address and port stored in
 * the world model.
 */
package dravivio.core;

import badef.core.Agent;
import badef.core.TerminationCondition;
import badef.logger.AgentLogger;
import badef.logger.impl.ConsoleAgentLogger;
import badef.model.ServerModel;
import badef.parser.SExpParser;
import badef.stages.Stage;

import dravivio.behavior.NaoDropBehavior;
import dravivio.behavior.NaoJumpBehavior;
import dravivio.behavior.NaoKickBehavior;
import dravivio.behavior.NaoRestBehavior;
import dravivio.behavior.NaoStandUpBehavior;
import dravivio.behavior.NaoTurnBehavior;
import dravivio.behavior.NaoWalkBehavior;
import dravivio.localization.DravivioLocalizationFactory;
import dravivio.model.NaoRobotModel;
import dravivio.model.SimsparkRobotModel;
import dravivio.model.SimsparkServerModel;
import dravivio.percept.SimsparkMessageFactory;
import dravivio.stages.DravivioActStage;
import dravivio.stages.DravivioConfigureStage;
import dravivio.stages.DravivioExtraStage;
import dravivio.stages.DravivioInitStage;
import dravivio.stages.DravivioSenseStage;
import dravivio.stages.DravivioTerminateStage;
import dravivio.stages.DravivioThinkStage;
import dravivio.util.Util;

public class DravivioAgent extends Agent {

	private SimsparkWorldModel wm = new SimsparkWorldModel(this);
	/**
	 * The command buffer's constructor reads agent.getWorldModel(), which returns wm, so wm must
	 * be declared above this line; otherwise the buffer would receive null.
	 */
	private SimsparkCommandBuffer commandBuffer = new SimsparkCommandBuffer(this);
	private TerminationCondition tc = new DravivioTerminationCondition(this);
	private ServerModel sm = new SimsparkServerModel();
	private SimsparkRobotModel rm = new NaoRobotModel();
	private SimsparkMessageFactory mf = new SimsparkMessageFactory(this);
	private DravivioLocalizationFactory lf = new DravivioLocalizationFactory(this);
	private AgentLogger logger = new ConsoleAgentLogger(this);
	
	private Stage configureStage = new DravivioConfigureStage(this);
	private Stage initStage = new DravivioInitStage(this);
	private Stage senseStage = new DravivioSenseStage(this);
	private Stage thinkStage = new DravivioThinkStage(this);
	private Stage actStage = new DravivioActStage(this);
	private Stage extraStage = new DravivioExtraStage(this);
	private Stage terminateStage = new DravivioTerminateStage(this);
	
	/**
	 * These type fields only record defaults; changing them through the setters does not replace
	 * sm or rm, which stay fixed from construction.
	 */
	private Enumerations.ServerType serverType = Enumerations.ServerType.SERVERTYPE_SIMSPARK;
	private Enumerations.RobotType robotType = Enumerations.RobotType.ROBOTTYPE_NAO;

	private SimsparkMonitor monitor;
	
	public DravivioAgent(){
		
		super();
		
		// Each key is the enum's toString(), which returns its short name ("Rest", "GoTo", ...),
		// not the constant name. GOTO is bound to the walking behavior.
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_REST.toString(), new NaoRestBehavior(this));
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_GOTO.toString(), new NaoWalkBehavior(this));		
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_KICK.toString(), new NaoKickBehavior(this));
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TURN.toString(), new NaoTurnBehavior(this));
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_STANDUP.toString(), new NaoStandUpBehavior(this));
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_DROP.toString(), new NaoDropBehavior(this));
		wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_JUMP.toString(), new NaoJumpBehavior(this));
		
		// Adding the monitor
		monitor = new SimsparkMonitor(this);
		
		// Performing a dummy initialization
		dummyInit();
	}

	/**
	 * Chaining to this() means the behaviors, monitor and warm-up parse are all set up before the
	 * uniform number is written.
	 */
	public DravivioAgent(int unum){

		this();

		// Updating the uniform number
		unum = (int)Util.clamp(unum, 0.0, 11.0);
		wm.setUnum(unum);
	}

	public DravivioAgent(int unum, String teamName){

		this(unum);

		// Updating the teamname
		wm.setTeamname(teamName);
	}

	/**
	 * Performs a simple dummy initialization of specific components
	 * that need to be loaded at the beggining of the software 
	 * execution. 
	 */
	private void dummyInit(){
		
		// A single sample server message in S-expression form, mixing time, game state, gyroscope,
		// vision, joint and foot percepts.
		String test = "" +
				"(time (now 2802.97))" +
				"(GS (t 0.00) (pm BeforeKickOff))" +
				"(GYR (n torso) (rt 0.41 0.02 0.31))" +
				"(See " +
					"(G1L (pol 4.02 -178.58 5.97))" +
					" (G2L (pol 4.29 -159.46 5.60))" +
					" (G2R (pol 8.15 -10.63 2.96))" +
					" (G1R (pol 8.01 -0.72 3.01))" +
					" (F1L (pol 5.14 141.33 -4.28))" +
					" (F2L (pol 6.26 -129.81 -3.48))" +
					" (F1R (pol 8.62 21.79 -2.53))" +
					" (F2R (pol 9.34 -30.97 -2.32))" +
					" (B (pol 2.18 -21.81 -8.93))" +
				")" +
				"(HJ (n hj1) (ax -0.00))" +
				"(HJ (n hj2) (ax -0.00))" +
				"(HJ (n raj1) (ax 7.03))" +
				"(HJ (n raj2) (ax -0.00))" +
				"(HJ (n raj3) (ax -0.00))" +
				"(HJ (n raj4) (ax -0.00))" +
				"(HJ (n laj1) (ax -0.00))" +
				"(HJ (n laj2) (ax -0.00))" +
				"(HJ (n laj3) (ax 0.00))" +
				"(HJ (n laj4) (ax -0.00))" +
				"(HJ (n rlj1) (ax -0.00))" +
				"(HJ (n rlj2) (ax 0.00))" +
				"(HJ (n rlj3) (ax 0.00))" +
				"(HJ (n rlj4) (ax 0.00))" +
				"(HJ (n rlj5) (ax 0.00))" +
				"(FRP (n rf) (c 0.02 0.04 -0.02) (f -0.57 -1.06 25.99))" +
				"(HJ (n rlj6) (ax 0.00))" +
				"(HJ (n llj1) (ax -0.00))" +
				"(HJ (n llj2) (ax 0.00))" +
				"(HJ (n llj3) (ax 0.00))" +
				"(HJ (n llj4) (ax 0.00))" +
				"(HJ (n llj5) (ax 0.00))" +
				"(FRP (n lf) (c 0.03 0.04 -0.02) (f -0.56 -0.72 17.78))" +
				"(HJ (n llj6) (ax 0.00))";
		// Both the parse and the message-factory calls discard their results and matter only for
		// their side effects, which load those code paths before the first real message arrives.
		SExpParser.parseAll(test);
		SExpParser.parseAll(test);
		
		mf.getMessageInstance(test);
		mf.getMessageInstance(test);
	}

	public SimsparkMonitor getMonitor() {
		
		return monitor;
	}
	
	@Override
	public SimsparkWorldModel getWorldModel() {

		return wm;
	}

	@Override
	public SimsparkCommandBuffer getCommandBuffer() {

		return commandBuffer;
	}

	@Override
	public TerminationCondition getTerminationCondition() {

		return tc;
	}

	/**
	 * Replaces the condition that getTerminationCondition returns from then on.
	 */
	@Override
	public void setTerminationCondition(TerminationCondition t) {
		
		tc = t;
	}
	
	@Override
	public ServerModel getServerModel() {

		return sm;
	}

	@Override
	public SimsparkRobotModel getRobotModel() {

		return rm;
	}

	@Override
	public SimsparkMessageFactory getMessageFactory() {

		return mf;
	}
	
	@Override
	public DravivioLocalizationFactory getLocalizationFactory(){
		
		return lf;
	}

	@Override
	public AgentLogger getLogger() {

		return logger;
	}

	@Override
	public String about() {

		// Returns a fixed credits banner framed by separator lines and ending with a blank line.
		return "==========================================================================================\n" +
				"Dravivio3D RoboCup Humanoid Simulation Team\n" +
				"Center for Intelligent Systems, Tecnológico de Monterrey\n" +
				"Monterrey, Nuevo León, México (C) 2007-2008.\n" +
				"Team Leader: Alex Doe\n" +
				"Members 2007: Sam Roe\n" +
				"Members 2008: Pat Lane, Kim Moss, Lee Park, Dana Fox, Jo Kay\n" +
				"Advisor: Ph.D. Robin Hale\n" +
				"==========================================================================================\n\n";

	}

	@Override
	protected Stage getConfigureStage() {

		return configureStage;
	}

	@Override
	protected Stage getInitStage() {
		
		return initStage;
	}

	@Override
	protected Stage getSenseStage() {

		return senseStage;
	}

	@Override
	protected Stage getThinkStage() {

		return thinkStage;
	}

	@Override
	protected Stage getActStage() {

		return actStage;
	}

	@Override
	protected Stage getExtraStage() {

		return extraStage;
	}

	@Override
	protected Stage getTerminateStage() {

		return terminateStage;
	}

	/**
	 * Returns the dravivio server type.
	 * @return the dravivio server type.
	 */
	public Enumerations.ServerType getServerType(){
		
		return serverType;
	}

	/**
	 * Sets the dravivio server type.
	 * @param serverType the dravivio server type.
	 */
	public void setServerType(Enumerations.ServerType serverType){

		this.serverType = serverType;
	}

	/**
	 * Returns the dravivio robot type.
	 * @return the dravivio robot type.
	 */
	public Enumerations.RobotType getRobotType(){
		
		return robotType;
	}
	
	/**
	 * Sets the dravivio robot type.
	 * @param robotType the dravivio robot type.
	 */
	public void setRobotType(Enumerations.RobotType robotType){

		this.robotType = robotType;
	}

	/**
	 * Reads the command line options, if there's any.
	 * @param args the command line arguments to be processed.
	 */
	@Override
	public void readOptions(String [] args){

		// Each recognized flag advances i to consume its value, so "-t Blue -u 3" sets the team at
		// i=1 and the uniform at i=3. Unrecognized arguments are skipped. A flag given as the last
		// argument throws ArrayIndexOutOfBoundsException, and a non-numeric -u or -p value throws
		// NumberFormatException.
		for(int i = 0; i < args.length; i++){

			if(args[i].equals("-t") || args[i].equals("-teamname")){

				i++;
				String teamName = args[i];
				wm.setTeamname(teamName);
			}
			else if(args[i].equals("-u") || args[i].equals("-uniform")){

				i++;
				int unum = Integer.parseInt(args[i]);
				// Unlike the int constructor, this stores the uniform number without clamping it.
				wm.setUnum(unum);
			}
			else if(args[i].equals("-s") || args[i].equals("-server")){

				i++;
				String server = args[i];
				wm.setConnectionAddress(server);
			}
			else if(args[i].equals("-p") || args[i].equals("-port")){

				i++;
				int port = Integer.parseInt(args[i]);
				wm.setConnectionPort(port);
			}
		}
		System.out.println("");
	}

	/**
	 * The program's main function.
	 * @param args the command line arguments to be passed.
	 */ 
	public static void main(String [] args) throws Exception{
		
		// Uses the no-argument constructor, so the world model holds its defaults until
		// readOptions overwrites them.
		Agent agent = new DravivioAgent();
		
		// Reading the command line options
		agent.readOptions(args);
		
		// Initializing all the components of the agent
		agent.init();

		// Running the agent
		agent.run();
	}
}
