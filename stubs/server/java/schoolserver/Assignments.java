/*
 * Part of the stand-in school server (see SchoolServer): assignments and their uploads.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Assignments {

    static void register(SchoolServer s) {
        s.add("get_student_assignments", r -> assignments(s, r));
        s.add("add_student_homework", r -> addHomework(s, r));
    }

    /** The assignments of the class and section of the student sent; doc_file is a full URL. */
    private static JsonArray assignments(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject student = s.first("students", "studentID", r.param("studentID"));
        if (student != null) {
            for (JsonElement e : s.table("assignments")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("classesID").equals(student.get("classesID")) && a.get("sectionID").equals(student.get("sectionID"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"assignmentID", "subjectID", "remark", "last_date"}) {
                        row.add(key, a.get(key));
                    }
                    String file = a.get("file").getAsString();
                    row.addProperty("doc_file", file.isEmpty() ? "no file attached" : r.baseUrl + "/uploads/assignment/" + file);
                    rows.add(row);
                }
            }
        }
        JsonArray answer = SchoolServer.list(rows, "No assignment found");
        if (!rows.isEmpty()) {
            answer.get(0).getAsJsonObject().remove("message");
        }
        return answer;
    }

    /** Stores the uploaded file as uploads/homework/<studentID>/<assignmentID>/<file name>. */
    private static JsonArray addHomework(SchoolServer s, SchoolServer.Request r) {
        SchoolServer.Upload file = r.files.get("file");
        if (file == null || s.first("students", "studentID", r.param("studentID")) == null
                || s.first("assignments", "assignmentID", r.param("assignmentID")) == null) {
            return SchoolServer.answer("error", "Homework not uploaded");
        }
        s.uploads.put("homework/" + r.param("studentID") + "/" + r.param("assignmentID") + "/" + file.fileName, file.bytes);
        return SchoolServer.answer("success", "Homework uploaded: " + file.fileName);
    }
}
