/*
 * Part of the stand-in school server (see SchoolServer): exam terms, marks by term and assessments.
 */
package schoolserver;

class Assessments {

    static void register(SchoolServer s) {
    }
}
