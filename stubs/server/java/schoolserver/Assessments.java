/*
 * Part of the stand-in school server (see SchoolServer): exam terms, marks by term and assessments.
 * Data: "exam_terms" (examtypeID, classesID, name, date) and "marks" (one mark of a student:
 * studentID, examtypeID = its term, exam, subject, mark, max_marks, year = calendar year "yyyy" of
 * the exam, session = school year "yyyy-yyyy").
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Assessments {

    static void register(SchoolServer s) {
        s.add("exam_terms", r -> list(s.where("exam_terms", "classesID", r.param("classesID")), "No exam terms found"));
        s.add("marks_by_examtermid", r -> marksByTerm(s, r));
        s.add("get_assessment", r -> assessment(s, r));
    }

    /** The student's marks of one term in one calendar year; "list" is null when there are none. */
    private static JsonArray marksByTerm(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.where("marks", "studentID", r.param("studentID"))) {
            if (row.get("examtypeID").getAsString().equals(r.param("examtermid"))
                    && row.get("year").getAsString().equals(r.param("year"))) {
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            JsonArray answer = SchoolServer.answer("error", "No marks found");
            answer.get(0).getAsJsonObject().add("list", JsonNull.INSTANCE);
            return answer;
        }
        return list(rows, "");
    }

    /**
     * The student's marks of one session (year) and the exam types sent (examtypeID, comma
     * separated), one object per exam: its name and a report of "mark/max_marks" by subject.
     */
    private static JsonArray assessment(SchoolServer s, SchoolServer.Request r) {
        List<String> types = Arrays.asList(r.param("examtypeID").split(","));
        Map<String, JsonArray> reports = new LinkedHashMap<>();
        for (JsonObject row : s.where("marks", "studentID", r.param("studentID"))) {
            if (row.get("session").getAsString().equals(r.param("year"))
                    && types.contains(row.get("examtypeID").getAsString())) {
                JsonObject report = new JsonObject();
                report.add("subject", row.get("subject"));
                report.addProperty("marks", row.get("mark").getAsString() + "/" + row.get("max_marks").getAsString());
                reports.computeIfAbsent(row.get("exam").getAsString(), exam -> new JsonArray()).add(report);
            }
        }
        List<JsonObject> exams = new ArrayList<>();
        for (Map.Entry<String, JsonArray> entry : reports.entrySet()) {
            JsonObject exam = new JsonObject();
            exam.addProperty("exam", entry.getKey());
            exam.add("report", entry.getValue());
            exams.add(exam);
        }
        return list(exams, "No marks found for this session");
    }

    /** The rows under "list"; the message (which the app shows) only when there are none. */
    private static JsonArray list(List<JsonObject> rows, String none) {
        JsonArray answer = SchoolServer.list(rows, none);
        if (!rows.isEmpty()) {
            answer.get(0).getAsJsonObject().remove("message");
        }
        return answer;
    }
}
