/*
 * Part of the stand-in school server (see SchoolServer): invoices and their detail.
 */
package schoolserver;

class Fees {

    static void register(SchoolServer s) {
    }
}
