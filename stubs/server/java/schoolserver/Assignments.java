/*
 * Part of the stand-in school server (see SchoolServer): assignments and their uploads.
 */
package schoolserver;

class Assignments {

    static void register(SchoolServer s) {
    }
}
