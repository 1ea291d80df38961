package dravivio.control;

/**
 * Setpoint and current output must be in the same units; PIDController treats both as angles in
 * degrees.
 */
public interface IController {

	/**
	 * Gets the error signal of the controller.
	 * @param setpoint the expected value for the error signal.
	 * @param currentOutput the current value of the process/plant.
	 * @return the offset between the setpoint and the current output.
	 */
	public double getError(double setpoint, double currentOutput);
	
	/**
	 * Gets the control signal to the actuator.
	 * @param setpoint the expected value for the process/plant.
	 * @param currentOutput the current readed value from the process/plant.
	 * @return the output signal from the controller.
	 */
	public double getControlSignal(double setpoint, double currentOutput);
}
