/*
 * Groups the soccer enumerations for play modes, team sides and own versus enemy team. Each
 * constant carries an explicit integer code, read through getValue.
 */
package badef.enumerations;

public interface SoccerEnumerations
{
    /**
     * Codes run from 0 to 17 in declaration order, matching the ordinals, with PM_NONE as the
     * catch-all "Unknown".
     */
    public enum PlayMode
    {
        PM_BEFORE_KICKOFF(0,"BeforeKickOff"),
        PM_KICKOFF_LEFT(1,"KickOff_Left"),
        PM_KICKOFF_RIGHT(2,"KickOff_Right"),
        PM_PLAYON(3,"PlayOn"),
        PM_KICKIN_LEFT(4,"KickIn_Left"),
        PM_KICKIN_RIGHT(5,"KickIn_Right"),
        PM_CORNER_KICK_LEFT(6,"CornerKick_Left"),
        PM_CORNER_KICK_RIGHT(7,"CornerKick_Right"),
        PM_GOAL_KICK_LEFT(8,"GoalKick_Left"),
        PM_GOAL_KICK_RIGHT(9,"GoalKick_Right"),
        PM_OFFSIDE_LEFT(10,"Offside_Left"),
        PM_OFFSIDE_RIGHT(11,"Offside_Right"),
        PM_GAMEOVER(12,"GameOver"),
        PM_GOAL_LEFT(13,"Goal_Left"),
        PM_GOAL_RIGHT(14,"Goal_Right"),
        PM_FREE_KICK_LEFT(15,"FreeKick_Left"),
        PM_FREE_KICK_RIGHT(16,"FreeKick_Right"),
        PM_NONE(17,"Unknown");

        int value;
        String name;

        PlayMode(int value, String name)
        {
            this.value = value;
            this.name = name;
        }

        public int getValue()
        {
            return value;
        }

        public String getName()
        {
            return name;
        }

        /**
         * Returns the display name, so string concatenation prints "PlayOn" where name() still
         * gives "PM_PLAYON".
         */
        public String toString()
        {
            return name;
        }
    }

    /**
     * Codes 0, 1 and 2 follow declaration order, with TEAMSIDE_NONE as 0.
     */
    public enum TeamSide
    {
        TEAMSIDE_NONE(0),
        TEAMSIDE_LEFT(1),
        TEAMSIDE_RIGHT(2);

        int value;

        TeamSide(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public String toString()
        {
            switch(this)
            {
                case TEAMSIDE_NONE: return  "None";
                case TEAMSIDE_LEFT: return  "Left";
                case TEAMSIDE_RIGHT: return  "Right";
            }

            // The three cases return before this line; Java still requires a return after a switch
            // that has no default.
            return "Unknown";
        }
    }

    /**
     * Distinguishes the agent's own team (0) from the opposing team (1).
     */
    public enum Team
    {
        MY_TEAM(0),
        ENEMY_TEAM(1);

        int value;

        Team(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }
}
