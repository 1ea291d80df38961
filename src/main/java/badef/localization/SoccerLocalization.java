package badef.localization;

import java.util.Collections;
import java.util.Map;

/**
 * Superclass that represents a localization object for the soccer domain.
 *
 * @param <P> Type used to represent positions (Vector3D, Point2D, etc).
 * @param <R> Type used to represent rotation (Quaternion, Matrix3D, etc).
 */
public abstract class SoccerLocalization<P, R> extends Localization<P, R> {

	/**
	 * Creates an empty instance of SoccerLocalization.
	 */
	public SoccerLocalization() {
		super();
	}

	/**
	 * @param l Existing instance of SoccerLocalization used as current information.
	 */
	public SoccerLocalization(SoccerLocalization l) {
		super(l);
	}

	/**
	 * Position used to represent the ball location.
	 */
	private P ballPosition;

	/**
	 * Positions used to represent the teammates location.
	 */
	private Map<String, P> teammatesPosition;

	/**
	 * Positions used to represent the opponents location.
	 */
	private Map<String, P> opponentsPosition;

	/**
	 * @return the ballPosition
	 */
	public P getBallPosition() {
		return ballPosition;
	}

	/**
	 * @param ballPosition the ballPosition to set
	 */
	public void setBallPosition(P ballPosition) {
		this.ballPosition = ballPosition;
	}

	/**
	 * @return the teammatePosition
	 */
	public P getTeammatePosition(String name) {
		// Returns null for an unknown name. Needs a map set through setTeammatesPositionMap first,
		// since no constructor creates one.
		return teammatesPosition.get(name);
	}

	/**
	 * @param name the teammate name
	 * @param position the teammatePosition to set
	 */
	public void setTeammatePosition(String name, P position) {
		// Replaces any earlier position for the same name, writing into the map the subclass
		// supplied.
		teammatesPosition.put(name, position);
	}

	/**
	 * @return the opponentPosition
	 */
	public P getOpponentPosition(String name) {
		// Returns null for an unknown name; needs a map from setOpponentsPositionMap first.
		return opponentsPosition.get(name);
	}

	/**
	 * @param name the opponent name
	 * @param position the opponentPosition to set
	 */
	public void setOpponentPosition(String name, P position) {
		opponentsPosition.put(name, position);
	}

	/**
	 * @return the teammatesPosition
	 */
	public Map<String, P> getTeammatesPositionMap() {
		// Read-only view, not a copy, so later setTeammatePosition calls show up in it.
		return Collections.unmodifiableMap(teammatesPosition);
	}

	/**
	 * @param teammatesPosition the teammatesPosition to set
	 */
	protected void setTeammatesPositionMap(Map<String, P> teammatesPosition) {
		// The map is kept by reference and shared with the caller.
		this.teammatesPosition = teammatesPosition;
	}

	/**
	 * @return the opponentsPosition
	 */
	public Map<String, P> getOpponentsPositionMap() {
		return Collections.unmodifiableMap(opponentsPosition);
	}

	/**
	 * @param opponentsPosition the opponentsPosition to set
	 */
	protected void setOpponentsPositionMap(Map<String, P> opponentsPosition) {
		this.opponentsPosition = opponentsPosition;
	}

}
