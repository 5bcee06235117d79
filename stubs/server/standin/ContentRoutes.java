/* Part of the stand-in server (see StandInServer): the content routes. */
package standin;

public class ContentRoutes {
    static void register(StandInServer server) {
    }
}
