/*
 * Holds the fully qualified name of this app's C2D_MESSAGE permission as a string constant.
 */
package hana.radiorussia.team;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "hana.radiorussia.team.permission.C2D_MESSAGE";
    }
}
