/* Part of the stand-in server (see StandInServer): the chat routes. */
package standin;

public class ChatRoutes {
    static void register(StandInServer server) {
    }
}
