/*
 * Part of the stand-in school server (see SchoolServer): news, polls, books, web conferences, web links and courses.
 */
package schoolserver;

class Media {

    static void register(SchoolServer s) {
    }
}
