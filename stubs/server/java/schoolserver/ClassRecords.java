/*
 * Part of the stand-in school server (see SchoolServer): attendance, time table, teachers, subjects, exam datesheet, birthdays and the calender.
 */
package schoolserver;

class ClassRecords {

    static void register(SchoolServer s) {
    }
}
