/* Part of the stand-in server (see StandInServer): the forum routes. */
package standin;

public class ForumRoutes {
    static void register(StandInServer server) {
    }
}
