/* Part of the stand-in server (see StandInServer): the library screens' routes. */
package standin;

public class LibraryRoutes {
    static void register(StandInServer server) {
    }
}
