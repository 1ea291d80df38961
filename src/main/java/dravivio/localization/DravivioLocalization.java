/*
 * Holds the agent's own position and rotation, the ball position and name-keyed maps of teammate
 * and opponent positions. The no-argument constructor starts each field at a zero vector, a 1x1
 * matrix or an empty insertion-ordered map, while the copy constructor and copy() duplicate
 * another instance.
 */
package dravivio.localization;

import badef.localization.SoccerLocalization;

import dravivio.math.ColtMatrix;
import dravivio.math.Matrix;
import dravivio.math.Vector3f;

import java.util.LinkedHashMap;

public class DravivioLocalization extends SoccerLocalization<Vector3f, Matrix> {

    public DravivioLocalization() {
        setMyPosition(new Vector3f(0, 0, 0));
        setMyRotation(new ColtMatrix(1, 1));
        setBallPosition(new Vector3f(0, 0, 0));
        setTeammatesPositionMap(new LinkedHashMap<String, Vector3f>());
        setOpponentsPositionMap(new LinkedHashMap<String, Vector3f>());
    }

    public DravivioLocalization(DravivioLocalization l) {
        super(l);
        setMyPosition(l.getMyPosition().copy());
        setMyRotation(l.getMyRotation().copy());
        setBallPosition(l.getBallPosition().copy());
        // The new maps are separate objects, but their vector values are the same objects held by
        // the source maps.
        setTeammatesPositionMap(new LinkedHashMap<String, Vector3f>(l.getTeammatesPositionMap()));
        setOpponentsPositionMap(new LinkedHashMap<String, Vector3f>(l.getOpponentsPositionMap()));
    }

    @Override
    public DravivioLocalization copy() {
        return new DravivioLocalization(this);
    }

    @Override
    public String toString() {
        return "(MyPosition " + getMyPosition() + ")";
    }
}
