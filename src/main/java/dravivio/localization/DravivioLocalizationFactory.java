/*
 * Builds a localization from the world model's current sensations. Three flags, chosen by team
 * side, are converted from polar to Cartesian form and turned into a frame whose origin is the
 * base flag. Inverting the 4x4 homogeneous matrix of that frame yields a rotation and the agent's
 * offset from the flag, and the offset is added to the flag's known field location. The ball and
 * each sensed player are then rotated by the same matrix and offset by the agent's position.
 */
package dravivio.localization;

import badef.core.Agent;
import badef.enumerations.SoccerEnumerations.Team;
import badef.enumerations.SoccerEnumerations.TeamSide;
import badef.localization.Localization;
import badef.localization.LocalizationFactory;

import dravivio.core.Enumerations.FlagID;
import dravivio.core.SimsparkWorldModel;
import dravivio.math.ColtMatrix;
import dravivio.math.Matrix;
import dravivio.math.Vector3f;
import dravivio.util.Util;

public class DravivioLocalizationFactory extends LocalizationFactory {

    public DravivioLocalizationFactory(Agent agent) {
        super(agent);
    }

    @Override
    public Localization getLocalizationInstance(Object... params) {

        DravivioLocalization localization = new DravivioLocalization();
        SimsparkWorldModel wm = (SimsparkWorldModel) agent.getWorldModel();
        Matrix T = new ColtMatrix(3, 3);
        Matrix M = new ColtMatrix(4, 4);

        // Three seen flags define a frame; inverting it gives the agent's pose relative to the base flag.
        FlagID base_flag_id = FlagID.FID_FLAG2L;
        Vector3f base_flag = Util.polarToCartesian(wm.getFlagRelativeVector(FlagID.FID_FLAG2L));
        Vector3f side_flag = Util.polarToCartesian(wm.getFlagRelativeVector(FlagID.FID_FLAG2R));
        Vector3f up_flag = Util.polarToCartesian(wm.getFlagRelativeVector(FlagID.FID_FLAG1L));

        // On the right side all three flags are swapped, and base_flag_id must change with them
        // because it selects the absolute location added to the agent's offset.
        if (wm.getTeamSide() == TeamSide.TEAMSIDE_RIGHT) {
            base_flag_id = FlagID.FID_FLAG1R;
            base_flag = Util.polarToCartesian(wm.getFlagRelativeVector(FlagID.FID_FLAG1R));
            side_flag = Util.polarToCartesian(wm.getFlagRelativeVector(FlagID.FID_FLAG1L));
            up_flag = Util.polarToCartesian(wm.getFlagRelativeVector(FlagID.FID_FLAG2R));
        }

        Vector3f v1 = side_flag.substract(base_flag).getNormalizedInstance();
        Vector3f v2 = up_flag.substract(base_flag).getNormalizedInstance();
        // v3 is perpendicular to both flag directions, while v1 and v2 are only normalized, not
        // made perpendicular to each other.
        Vector3f v3 = v1.cross(v2).getNormalizedInstance();

        T.set(0, 0, v1.getX());
        T.set(0, 1, v2.getX());
        T.set(0, 2, v3.getX());

        T.set(1, 0, v1.getY());
        T.set(1, 1, v2.getY());
        T.set(1, 2, v3.getY());

        T.set(2, 0, v1.getZ());
        T.set(2, 1, v2.getZ());
        T.set(2, 2, v3.getZ());

        // T fills the upper-left 3x3, the base flag's relative position fills the last column and
        // 0 0 0 1 is the bottom row, so M maps flag-frame coordinates to agent-relative ones.
        M.set(0, 0, T.get(0, 0));
        M.set(0, 1, T.get(0, 1));
        M.set(0, 2, T.get(0, 2));
        M.set(0, 3, base_flag.getX());

        M.set(1, 0, T.get(1, 0));
        M.set(1, 1, T.get(1, 1));
        M.set(1, 2, T.get(1, 2));
        M.set(1, 3, base_flag.getY());

        M.set(2, 0, T.get(2, 0));
        M.set(2, 1, T.get(2, 1));
        M.set(2, 2, T.get(2, 2));
        M.set(2, 3, base_flag.getZ());

        M.set(3, 0, 0);
        M.set(3, 1, 0);
        M.set(3, 2, 0);
        M.set(3, 3, 1);

        Matrix M_inv = M.inverse();

        // R is the upper-left 3x3 of the inverse, which turns agent-relative vectors into the flag
        // frame.
        Matrix R = new ColtMatrix(3, 3);
        R.set(0, 0, M_inv.get(0, 0));
        R.set(0, 1, M_inv.get(0, 1));
        R.set(0, 2, M_inv.get(0, 2));

        R.set(1, 0, M_inv.get(1, 0));
        R.set(1, 1, M_inv.get(1, 1));
        R.set(1, 2, M_inv.get(1, 2));

        R.set(2, 0, M_inv.get(2, 0));
        R.set(2, 1, M_inv.get(2, 1));
        R.set(2, 2, M_inv.get(2, 2));

        // The last column of the inverse is the agent's position in the flag frame, and it is
        // added without further rotation to the flag's absolute location.
        Vector3f myPositionRespectToFlag = new Vector3f(M_inv.get(0, 3), M_inv.get(1, 3), M_inv.get(2, 3));
        Vector3f myPosition = wm.getLandmarkAbsoluteLocation(base_flag_id).sum(myPositionRespectToFlag);

        localization.setMyPosition(myPosition);
        localization.setMyRotation(R);

        Vector3f ballRelPos;
        Vector3f relativePos = wm.getFlagRelativeVector(FlagID.FID_BALL);
        // If the ball is not seen, the fallback is wm.getBallPosition(1), or a zero vector when
        // the sensation count is 1, and it is used without polar conversion.
        ballRelPos = wm.getSensationCount() == 1 ? new Vector3f(0, 0, 0) : wm.getBallPosition(1);

        if (relativePos == null) {
            System.err.println("The ball was not seen at: " + wm.getTime());
        } else {
            ballRelPos = Util.polarToCartesian(relativePos);
        }

        // Each coordinate is one row of R times the relative vector, so the result is R applied to
        // ballRelPos.
        double ballX = (R.get(0, 0) * ballRelPos.getX() + R.get(0, 1) * ballRelPos.getY() + R.get(0, 2) * ballRelPos.getZ());
        double ballY = (R.get(1, 0) * ballRelPos.getX() + R.get(1, 1) * ballRelPos.getY() + R.get(1, 2) * ballRelPos.getZ());
        double ballZ = (R.get(2, 0) * ballRelPos.getX() + R.get(2, 1) * ballRelPos.getY() + R.get(2, 2) * ballRelPos.getZ());

        Vector3f ballRelPosGlobal = new Vector3f(ballX, ballY, ballZ);

        Vector3f ballPosition = myPosition.sum(ballRelPosGlobal);
        localization.setBallPosition(ballPosition);

        int maxNumPlayers = 11;

        for (Team team : Team.values()) {

            for (int j = 1; j <= maxNumPlayers; j++) {

                // The agent's own entry is set first, and a sensed vector for the same number
                // overwrites it below.
                if (team == Team.MY_TEAM && j == wm.getUnum()) {

                    localization.setTeammatePosition("" + j, myPosition);
                }

                Vector3f playerSense = wm.getPlayerRelativeVector(team, j);

                if (playerSense != null) {
                    // A sensed vector whose first component is zero places a teammate at the
                    // agent's own position and adds no opponent entry.
                    if (playerSense.getX() != 0) {

                        Vector3f playerRelPos = Util.polarToCartesian(playerSense);

                        double playerX = (R.get(0, 0) * playerRelPos.getX() + R.get(0, 1) * playerRelPos.getY() + R.get(0, 2) * playerRelPos.getZ());
                        double playerY = (R.get(1, 0) * playerRelPos.getX() + R.get(1, 1) * playerRelPos.getY() + R.get(1, 2) * playerRelPos.getZ());
                        double playerZ = (R.get(2, 0) * playerRelPos.getX() + R.get(2, 1) * playerRelPos.getY() + R.get(2, 2) * playerRelPos.getZ());

                        Vector3f playerRelPosGlobal = new Vector3f(playerX, playerY, playerZ);

                        Vector3f playerPosition = myPosition.sum(playerRelPosGlobal);

                        // For any Team value other than MY_TEAM and ENEMY_TEAM, a position is
                        // computed but not stored.
                        if (team == Team.MY_TEAM) {
                            localization.setTeammatePosition("" + j, playerPosition);
                        } else if (team == Team.ENEMY_TEAM) {
                            localization.setOpponentPosition("" + j, playerPosition);
                        }
                    } else if (team == Team.MY_TEAM) {
                        localization.setTeammatePosition("" + j, myPosition);
                    }
                }
            }
        }

        return localization;
    }
}
