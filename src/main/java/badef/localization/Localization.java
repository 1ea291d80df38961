package badef.localization;

/**
 * Superclass that represents a localization object of agent context.
 *
 * @param <P> Type used to represent positions (Vector3D, Point2D, etc).
 * @param <R> Type used to represent rotation (Quaternion, Matrix3D, etc).
 */
public abstract class Localization<P, R> {

	/**
	 * Creates an empty instance of Localization.
	 */
	public Localization() {
		// nothing
	}

	/**
	 * @param l Existing instance of Localization used as current information.
	 */
	public Localization(Localization l) {
		// nothing
	}

	/**
	 * Returns a new instance containing copied data.
	 */
	public abstract Localization<P, R> copy();

	/**
	 * Position used to represent the agent location.
	 */
	private P myPosition;

	/**
	 * Rotation used to represent the agent orientation.
	 */
	private R myRotation;

	/**
	 * @return the myPosition
	 */
	public P getMyPosition() {
		// Null until setMyPosition is called; neither constructor assigns it.
		return myPosition;
	}

	/**
	 * @param myPosition the myPosition to set
	 */
	public void setMyPosition(P myPosition) {
		// Keeps the reference as passed, so later changes to a mutable position object show up
		// here.
		this.myPosition = myPosition;
	}

	/**
	 * @return the myRotation
	 */
	public R getMyRotation() {
		return myRotation;
	}

	/**
	 * @param myRotation the myRotation to set
	 */
	public void setMyRotation(R myRotation) {
		// Keeps the reference as passed; null is accepted.
		this.myRotation = myRotation;
	}
}
