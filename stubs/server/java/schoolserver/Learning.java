/*
 * Part of the stand-in school server (see SchoolServer): eLearning categories and items.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Learning {

    static void register(SchoolServer s) {
        s.add("lms_category", r -> categories(s));
        s.add("lms_list", r -> items(s, r));
    }

    /** The active categories (status "1"). */
    private static JsonArray categories(SchoolServer s) {
        return answer(s.where("lms_categories", "status", "1"));
    }

    /** The items of the category sent (l_catID) for the class sent (classesID). */
    private static JsonArray items(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.where("lms_items", "l_catID", r.param("l_catID"))) {
            if (row.get("classesID").getAsString().equals(r.param("classesID"))) {
                rows.add(row);
            }
        }
        return answer(rows);
    }

    /** The rows under "list"; the message (which the app shows) only when there are none. */
    private static JsonArray answer(List<JsonObject> rows) {
        JsonArray answer = SchoolServer.list(rows, "No data found");
        if (!rows.isEmpty()) {
            answer.get(0).getAsJsonObject().remove("message");
        }
        return answer;
    }
}
