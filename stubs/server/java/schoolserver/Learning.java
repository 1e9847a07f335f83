/*
 * Part of the stand-in school server (see SchoolServer): eLearning categories and items.
 */
package schoolserver;

class Learning {

    static void register(SchoolServer s) {
    }
}
