/*
 * Part of the stand-in school server (see SchoolServer): the school directory, login, password
 * change and a parent's children.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Accounts {

    static void register(SchoolServer s) {
        s.add("login", r -> login(s, r));
        s.add("change_password", r -> changePassword(s, r));
        s.add("get_student_parent", r -> SchoolServer.list(s.where("students", "parentID", r.param("parentID")), "Choose a child"));
    }

    /** The schools, each with a base_url that leads back to this server. */
    static JsonArray directory(SchoolServer s, String root) {
        List<JsonObject> schools = new ArrayList<>();
        for (JsonElement e : s.table("schools")) {
            JsonObject school = e.getAsJsonObject().deepCopy();
            school.addProperty("base_url", root + "/" + school.remove("path").getAsString());
            schools.add(school);
        }
        return SchoolServer.list(schools, "Schools");
    }

    private static JsonObject user(SchoolServer s, String username, String password) {
        JsonObject user = s.first("users", "username", username);
        return user != null && user.get("password").getAsString().equals(password) ? user : null;
    }

    /** Checks the password; the answer's first object carries the user, without the password. */
    private static JsonArray login(SchoolServer s, SchoolServer.Request r) {
        JsonObject user = user(s, r.param("username"), r.param("password"));
        if (user == null) {
            return SchoolServer.answer("error", "Invalid username or password");
        }
        user.addProperty("deviceToken", r.param("deviceToken"));
        JsonArray answer = SchoolServer.answer("success", "Welcome " + user.get("name").getAsString());
        JsonObject first = answer.get(0).getAsJsonObject();
        for (String key : user.keySet()) {
            if (!key.equals("password") && !key.equals("deviceToken")) {
                first.add(key, user.get(key));
            }
        }
        return answer;
    }

    private static JsonArray changePassword(SchoolServer s, SchoolServer.Request r) {
        JsonObject user = user(s, r.param("username"), r.param("old_password"));
        if (user == null || !user.get("usertype").getAsString().equalsIgnoreCase(r.param("usertype"))) {
            return SchoolServer.answer("error", "Old password is wrong");
        }
        user.addProperty("password", r.param("new_password"));
        return SchoolServer.answer("success", "Password changed");
    }
}
