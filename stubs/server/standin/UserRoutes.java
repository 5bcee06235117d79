/* Part of the stand-in server (see StandInServer): the forum's user routes, over server.data("forum"). */
package standin;

public class UserRoutes {
    static void register(StandInServer server) {
    }
}
