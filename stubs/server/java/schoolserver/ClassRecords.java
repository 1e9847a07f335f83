/*
 * Part of the stand-in school server (see SchoolServer): attendance, time table, teachers, subjects, exam datesheet, birthdays and the calender.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class ClassRecords {

    static void register(SchoolServer s) {
        s.add("student_zero_attendance", r -> attendance(s, r));
        s.add("student_class_timetable", r -> timetable(s, r));
        s.add("teacher_by_class", r -> teachers(s, r));
        s.add("subjects", r -> subjects(s, r));
        s.add("get_exam_datesheet", r -> datesheet(s, r));
        s.add("birthday", r -> birthdays(s));
        s.add("calender", r -> calender(s));
    }

    /** The first object of an answer with the result and one array under that key (no message). */
    private static JsonArray success(String key, JsonArray rows) {
        JsonArray answer = SchoolServer.answer("success", "");
        answer.get(0).getAsJsonObject().remove("message");
        answer.get(0).getAsJsonObject().add(key, rows);
        return answer;
    }

    /** The student's days of the month of rdate ("yyyy-MM-dd"), from the register: one letter per day from the 1st, "-" for no school. */
    private static JsonArray attendance(SchoolServer s, SchoolServer.Request r) {
        String month = r.param("rdate").length() < 7 ? "" : r.param("rdate").substring(0, 7);
        JsonArray dates = new JsonArray();
        for (JsonObject row : s.where("attendance_register", "studentID", r.param("studentID"))) {
            if (!row.get("month").getAsString().equals(month)) {
                continue;
            }
            String days = row.get("days").getAsString();
            for (int i = 0; i < days.length(); i++) {
                if (days.charAt(i) != '-') {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", String.format("%s-%02d", month, i + 1));
                    day.addProperty("status", String.valueOf(days.charAt(i)));
                    dates.add(day);
                }
            }
        }
        return dates.size() == 0 ? SchoolServer.answer("error", "No attendance found") : success("dates", dates);
    }

    /** The name in a table's row with that id, e.g. the class or section name. */
    private static String name(SchoolServer s, String table, String idField, String id, String field) {
        JsonObject row = s.first(table, idField, id);
        return row == null ? "" : row.get(field).getAsString();
    }

    /** The periods of the student's class and section, grouped by day in the order stored. */
    private static JsonArray timetable(SchoolServer s, SchoolServer.Request r) {
        JsonObject student = s.first("students", "studentID", r.param("studentID"));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject row : s.where("routines", "classesID", student == null ? "" : student.get("classesID").getAsString())) {
            if (!row.get("sectionID").equals(student.get("sectionID"))) {
                continue;
            }
            JsonObject subject = s.first("class_subjects", "subjectID", row.get("subjectID").getAsString());
            JsonObject period = new JsonObject();
            period.add("start_time", row.get("start_time"));
            period.add("end_time", row.get("end_time"));
            period.add("subject", subject.get("subject"));
            period.add("teacher_name", subject.get("teacher_name"));
            period.addProperty("classes", name(s, "classes", "classesID", row.get("classesID").getAsString(), "classes"));
            period.addProperty("section", name(s, "sections", "sectionID", row.get("sectionID").getAsString(), "section"));
            period.add("room", row.get("room"));
            days.computeIfAbsent(row.get("day").getAsString(), d -> new JsonArray()).add(period);
        }
        JsonArray routines = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject routine = new JsonObject();
            routine.addProperty("day", day.getKey());
            routine.add("data", day.getValue());
            routines.add(routine);
        }
        return routines.size() == 0 ? SchoolServer.answer("error", "No time table found") : success("routines", routines);
    }

    /** The whole answer is the list: each subject of the class sent with its teacher. */
    private static JsonArray teachers(SchoolServer s, SchoolServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.where("class_subjects", "classesID", r.param("classesID"))) {
            JsonObject teacher = new JsonObject();
            teacher.add("tname", row.get("teacher_name"));
            teacher.add("subject", row.get("subject"));
            list.add(teacher);
        }
        return list;
    }

    /** The whole answer is the list: the subjects of the class sent. */
    private static JsonArray subjects(SchoolServer s, SchoolServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.where("class_subjects", "classesID", r.param("classesID"))) {
            list.add(row.deepCopy());
        }
        return list;
    }

    /** The exams of the student's class, each with its subject's name and code. */
    private static JsonArray datesheet(SchoolServer s, SchoolServer.Request r) {
        JsonObject student = s.first("students", "studentID", r.param("studentID"));
        JsonArray exams = new JsonArray();
        for (JsonObject row : s.where("exam_datesheet", "classesID", student == null ? "" : student.get("classesID").getAsString())) {
            JsonObject subject = s.first("class_subjects", "subjectID", row.get("subjectID").getAsString());
            JsonObject exam = row.deepCopy();
            exam.add("subject", subject.get("subject"));
            exam.add("subject_code", subject.get("subject_code"));
            exams.add(exam);
        }
        JsonArray answer = success("datesheet", exams);
        if (exams.size() == 0) {
            answer.get(0).getAsJsonObject().addProperty("message", "No exams found");
        }
        return answer;
    }

    /** The whole answer is the list: each birthday on its day of this year. */
    private static JsonArray birthdays(SchoolServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("birthdays")) {
            JsonObject row = e.getAsJsonObject();
            String day = LocalDate.parse(row.get("dob").getAsString()).withYear(LocalDate.now().getYear()).toString();
            JsonObject birthday = new JsonObject();
            birthday.add("title", row.get("name"));
            birthday.addProperty("start", day);
            birthday.addProperty("end", day);
            list.add(birthday);
        }
        return list;
    }

    /** The school's events and holidays. */
    private static JsonArray calender(SchoolServer s) {
        JsonArray answer = success("event", s.table("calendar_events").deepCopy());
        answer.get(0).getAsJsonObject().add("holiday", s.table("calendar_holidays").deepCopy());
        return answer;
    }
}
