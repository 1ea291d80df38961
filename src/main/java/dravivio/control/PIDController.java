package dravivio.control;

import dravivio.util.Util;

/**
 * Classical PID controllers.
 */
public class PIDController implements IController{

	private double Kp;
	private double Ki;
	private double Kd;
	private double deltaTime;
	private boolean integralActivated;
	private boolean derivativeActivated;
	private double lastError;
	private double lastI;
	/**
	 * Histories of length 3: index 0 is the current step, 1 the previous step, and 2 the step
	 * before that. timeShift moves them along.
	 */
	private double [] setpoint;
	private double [] processOutput;
	private double [] controllerOutput; 
	
	/**
	 * Gains captured at construction. restoreDefaultValues returns to these, and no setter ever
	 * changes them.
	 */
	private double defaultKp;
	private double defaultKi;
	private double defaultKd;
	
	/**
	 * Constructor of the PID controller with only P active.
	 */
	public PIDController(){
		
		Kp = 1.0;
		Ki = 0.0;
		Kd = 0.0;
		deltaTime = 0.01;
		integralActivated = false;
		derivativeActivated = false;
		
		lastError = 0.0;
		lastI = 0.0;
		setpoint = new double [3];
		processOutput = new double [3];
		controllerOutput = new double [3];
		
		this.defaultKp = Kp;
		this.defaultKi = Ki;
		this.defaultKd = Kd;
	}
	
	/**
	 * Constructor of the PID controller.
	 * @param Kp the proportional gain of the controller.
	 * @param Ki the integral gain of the controller.
	 * @param Kd the derivative gain of the controller.
	 * @param deltaTime the time difference between each update call.
	 * @param integralActivated flag to activate or deactivate the I action.
	 * @param derivativeActivated flag to activate or deactivate the D action.
	 */
	public PIDController(double Kp, double Ki, double Kd, double deltaTime, boolean integralActivated, boolean derivativeActivated){
		
		this.Kp = Kp;
		this.Ki = Ki;
		this.Kd = Kd;
		this.deltaTime = deltaTime;
		this.integralActivated = integralActivated;
		this.derivativeActivated = derivativeActivated;
		
		lastError = 0.0;
		lastI = 0.0;
		setpoint = new double [3];
		processOutput = new double [3];
		controllerOutput = new double [3];
		
		this.defaultKp = Kp;
		this.defaultKi = Ki;
		this.defaultKd = Kd;
	}
	
	/**
	 * Gets the proportional gain.
	 * @return the proportional gain.
	 */
	public double getKp(){
		
		return Kp;
	}
	
	/**
	 * Sets the proportional gain.
	 * @param Kp the proportional gain.
	 */
	public void setKp(double Kp){
		
		this.Kp = Kp;
	}
	
	/**
	 * Gets the integral gain.
	 * @return the integral gain.
	 */
	public double getKi(){
		
		return Ki;
	}
	
	/**
	 * Sets the integral gain.
	 * @param Ki the integral gain.
	 */
	public void setKi(double Ki){
		
		this.Ki = Ki;
	}
	
	/**
	 * Gets the derivative gain.
	 * @return the derivative gain.
	 */
	public double getKd(){
		
		return Kd;
	}
	
	/**
	 * Sets the derivative gain.
	 * @param Kd the derivative gain.
	 */
	public void setKd(double Kd){
		
		this.Kd = Kd;
	}
	
	/**
	 * Gets the delta between each udpate call.
	 * @return the controller delta time.
	 */
	public double getDeltaTime(){
		
		return deltaTime;
	}
	
	/**
	 * Sets the delta between each update call.
	 * @param deltaTime the controller delta time.
	 */
	public void setDeltaTime(double deltaTime){
		
		this.deltaTime = deltaTime;
	}
	
	/**
	 * Indicates if the integral part of the controller is activated.
	 * @return true if the I part is activated; false otherwise.
	 */
	public boolean isIntegralActivated(){
		
		return integralActivated;
	}
	
	/**
	 * Activates or deactivates the integral part of the controller.
	 * @param integralActivated flag to indicate to activate or not the I part.
	 */
	public void setIntegralActivated(boolean integralActivated){
		
		this.integralActivated = integralActivated;
	}
	
	/**
	 * Indicates if the derivative part of the controller is activated.
	 * @return true if the D part is activated; false otherwise.
	 */
	public boolean isDerivativeActivated(){
		
		return derivativeActivated;
	}
	
	/**
	 * Activates or deactivates the derivative part of the controller.
	 * @param derivativeActivated flag to indicate to activate or not the D part.
	 */
	public void setDerivativeActivated(boolean derivativeActivated){
		
		this.derivativeActivated = derivativeActivated;
	}
	
	/**
	 * Sets the tunned parameters for the PID controller.
	 * @param Kp the proportional gain.
	 * @param Ki the integral gain.
	 * @param Kd the derivative gain.
	 */
	public void setParameters(double Kp, double Ki, double Kd){
		
		this.Kp = Kp;
		this.Ki = Ki;
		this.Kd = Kd;
	}
	
	/**
	 * Resets the errors and memory from the controller.
	 */
	public void resetMemory(){
		
		lastError = 0.0;
		lastI = 0.0;
		// Fresh zeroed histories. Gains, flags, deltaTime and the stored defaults are left as they
		// are.
		setpoint = new double [3];
		processOutput = new double [3];
		controllerOutput = new double [3];
	}
	
	/**
	 * Delays the outputs of the controller.
	 */
	public void timeShift(){
		
		// The older slot is shifted first so no sample is overwritten before it is copied. Index 0
		// keeps its value until the next control call writes it.
		setpoint[2] = setpoint[1];
		setpoint[1] = setpoint[0];
		
		processOutput[2] = processOutput[1];
		processOutput[1] = processOutput[0];
		
		controllerOutput[2] = controllerOutput[1];
		controllerOutput[1] = controllerOutput[0];
	}
	
	/**
	 * Restore the default values of Kp, Ki and Kd.
	 */
	public void restoreDefaultValues(){
		
		this.Kp = defaultKp;
		this.Ki = defaultKi;
		this.Kd = defaultKd;
	}
	
	/**
     * Gets the shortest algebraic angular distance given a setpoint and current
     * output angles. Note: Angles are specified in degrees.
     *
     * @param setpoint the setpoint angle.
     * @param currentOutput the current output angle.
     * @return the shortest algebraic angular distance between the setpoint and current output angles. The range of values is -180<=ret<=180 degrees.
     */
    public double getError(double setpoint, double currentOutput) {
    	
    	// Normalizing angles to [0..360] and getting the difference between both
        double error = Util.normalizeAngle360(setpoint) - Util.normalizeAngle360(currentOutput);
        
        // Normalizing error to [-180..180]
        // If it has absolute value greater then 180 degrees
        if (Math.abs(error) > 180.0) {
        	// Inverting sign and complementing to 360 degrees
            double sign = (error < 0.0) ? 1.0 : -1.0;
            // Example: setpoint 350 and output 10 give 340, which wraps to -(360 - 340) = -20.
            // Setpoint 10 and output 350 give +20.
            error = sign * (360.0 - Math.abs(error));
        }
        return error;
    }
	
    /**
     * Incremental form: new output = previous output + Kp*(e0 - e1) + Ki*e0 + Kd*(e0 - 2*e1 + e2).
     * It needs timeShift between calls, and deltaTime is not applied.
     */
    private double getControlSignalErrorMethod(double setpoint, double currentOutput){
    	
    	this.setpoint[0] = setpoint;
		this.processOutput[0] = currentOutput;
    	
    	double [] error = new double [3];
    	
    	error[0] = getError(this.setpoint[0],this.processOutput[0]);
    	error[1] = getError(this.setpoint[1],this.processOutput[1]);
    	error[2] = getError(this.setpoint[2],this.processOutput[2]);
    	
    	double P = Kp*(error[0] - error[1]);
    	
    	double I = isIntegralActivated() ? (Ki*error[0]) : 0.0;
    	// A NaN or infinite term is set to 0 so it never enters the stored output history.
    	if(Double.isNaN(I) || Double.isInfinite(I)){
    		I = 0.0;
    	}
    	
    	double D1 = isDerivativeActivated() ? (Kd*(error[0] - 2.0*error[1] + error[2])) : 0.0;
    	if(Double.isNaN(D1) || Double.isInfinite(D1)){
    		D1 = 0.0;
    	}
    	
    	controllerOutput[0] = controllerOutput[1] + P + I + D1;
    	
    	return controllerOutput[0];
    }
    
    private double getControlSignalTakahashi(double setpoint, double currentOutput){
    	
    	this.setpoint[0] = setpoint;
		this.processOutput[0] = currentOutput;
    	
    	double P = Kp*getError(this.processOutput[1],this.processOutput[0]);
    	
    	double I = isIntegralActivated() ? (Ki*getError(this.setpoint[0],this.processOutput[0])) : 0.0;
    	if(Double.isNaN(I) || Double.isInfinite(I)){
    		I = 0.0;
    	}
    	
    	// Wrapped (2*y1 - y2) - y0, which is the negated second difference of the output.
    	double D1 = isDerivativeActivated() ? (Kd*getError(getError(2.0*this.processOutput[1], this.processOutput[2]), this.processOutput[0])) : 0.0;
    	if(Double.isNaN(D1) || Double.isInfinite(D1)){
    		D1 = 0.0;
    	}
    	
    	controllerOutput[0] = controllerOutput[1] + P + I + D1;
    	return controllerOutput[0];
    }
    
    private double getControlSignalOriginal(double setpoint, double currentOutput){
    	
    	double error = getError(setpoint,currentOutput);
    	
    	double P = Kp*error;
    	double I = isIntegralActivated() ? (lastI + (Kp/Ki)*error*deltaTime) : 0.0;
    	if(Double.isNaN(I) || Double.isInfinite(I)){
    		I = 0.0;
    	}
    	// A deltaTime of 0 makes D infinite or NaN, and the guard below sets D to 0.
    	double D = isDerivativeActivated() ? Kp*Kd*(error - lastError)/deltaTime : 0.0;
    	if(Double.isNaN(D) || Double.isInfinite(D)){
    		D = 0.0;
    	}
    	
    	lastI = I;
    	lastError = error; 
    	
    	return P + I + D;
    }
    
    /**
     * Gets the control signal to the actuator.
	 * @param setpoint the expected value for the process/plant.
	 * @param currentOutput the current readed value from the process/plant.
	 * @return the output signal from the controller.
     */
    public double getControlSignal(double setpoint, double currentOutput){
    	
    	return getControlSignalErrorMethod(setpoint, currentOutput);
    }
}
