/*
 * Part of the stand-in school server (see SchoolServer): gallery, notices, transport and the mark sheet page.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Notices {

    static void register(SchoolServer s) {
        s.add("gallery", r -> SchoolServer.list(new ArrayList<>(folders(s, r).values()), "Gallery"));
        s.add("get_folder_image", r -> SchoolServer.list(images(s, r, r.param("folder_name")), "Images"));
        s.add("get_notices", r -> notices(s, r));
        s.add("student_transport_detail", r -> transport(s, r));
        s.add("marksheet", r -> markSheet(s, r.param("studentID")));
    }

    /** A folder's images, each with the full URL of its file (all folders for null). */
    private static List<JsonObject> images(SchoolServer s, SchoolServer.Request r, String folder) {
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : s.table("gallery")) {
            JsonObject row = e.getAsJsonObject();
            if (folder == null || row.get("folder_name").getAsString().equals(folder)) {
                JsonObject image = new JsonObject();
                image.add("folder_name", row.get("folder_name"));
                image.addProperty("file_name", r.baseUrl + "/uploads/" + row.get("file").getAsString());
                images.add(image);
            }
        }
        return images;
    }

    /** One row per folder, its first image as the cover. */
    private static Map<String, JsonObject> folders(SchoolServer s, SchoolServer.Request r) {
        Map<String, JsonObject> folders = new LinkedHashMap<>();
        for (JsonObject image : images(s, r, null)) {
            folders.putIfAbsent(image.get("folder_name").getAsString(), image);
        }
        return folders;
    }

    /** The notices for the whole school (no class) and those for the class sent. */
    private static JsonArray notices(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("notices")) {
            String classesID = e.getAsJsonObject().get("classesID").getAsString();
            if (classesID.isEmpty() || classesID.equals(r.param("classesID"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return SchoolServer.list(rows, "Notices");
    }

    /** The student's transport detail in the first object, or a message if the student has none. */
    private static JsonArray transport(SchoolServer s, SchoolServer.Request r) {
        JsonObject detail = s.first("transport", "studentID", r.param("studentID"));
        if (detail == null) {
            return SchoolServer.answer("error", "No transport is assigned to this student");
        }
        JsonArray answer = SchoolServer.answer("success", "Transport detail");
        for (String key : detail.keySet()) {
            answer.get(0).getAsJsonObject().add(key, detail.get(key));
        }
        return answer;
    }

    /**
     * The mark sheet page of a student, from the marks the Assessment screens show (see
     * Assessments): a table of subject marks and their total for each exam of each session.
     */
    private static String markSheet(SchoolServer s, String studentID) {
        JsonObject student = s.first("students", "studentID", studentID);
        Map<String, List<JsonObject>> exams = new LinkedHashMap<>();
        for (JsonObject row : s.where("marks", "studentID", studentID)) {
            String exam = row.get("session").getAsString() + ": " + row.get("exam").getAsString();
            exams.computeIfAbsent(exam, e -> new ArrayList<>()).add(row);
        }
        StringBuilder page = new StringBuilder("<html><body><h2>Mark sheet</h2>");
        if (student != null) {
            page.append("<p>").append(student.get("name").getAsString()).append(", ")
                    .append(s.first("classes", "classesID", student.get("classesID").getAsString()).get("classes").getAsString())
                    .append(" ").append(s.first("sections", "sectionID", student.get("sectionID").getAsString()).get("section").getAsString())
                    .append("</p>");
        }
        if (exams.isEmpty()) {
            page.append("<p>No marks found</p>");
        }
        for (Map.Entry<String, List<JsonObject>> exam : exams.entrySet()) {
            page.append("<h3>").append(exam.getKey()).append("</h3><table border=\"1\"><tr><th>Subject</th><th>Marks</th><th>Max marks</th></tr>");
            int total = 0;
            int max = 0;
            for (JsonObject row : exam.getValue()) {
                page.append("<tr><td>").append(row.get("subject").getAsString()).append("</td><td>").append(row.get("mark").getAsString())
                        .append("</td><td>").append(row.get("max_marks").getAsString()).append("</td></tr>");
                total += row.get("mark").getAsInt();
                max += row.get("max_marks").getAsInt();
            }
            page.append("<tr><th>Total</th><th>").append(total).append("</th><th>").append(max).append("</th></tr></table>");
        }
        return page.append("</body></html>").toString();
    }
}
