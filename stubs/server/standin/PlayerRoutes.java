/* Part of the stand-in server (see StandInServer): the player routes. */
package standin;

public class PlayerRoutes {
    static void register(StandInServer server) {
    }
}
