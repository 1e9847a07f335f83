/*
 * Part of the stand-in school server (see SchoolServer): gallery, notices, transport and the mark sheet page.
 */
package schoolserver;

class Notices {

    static void register(SchoolServer s) {
    }
}
