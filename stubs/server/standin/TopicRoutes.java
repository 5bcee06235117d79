/* Part of the stand-in server (see StandInServer): the forum's topic routes, over server.data("forum"). */
package standin;

public class TopicRoutes {
    static void register(StandInServer server) {
    }
}
