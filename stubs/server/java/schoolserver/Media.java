/*
 * Part of the stand-in school server (see SchoolServer): news, polls, books, web conferences, web links and courses.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Media {

    static void register(SchoolServer s) {
        s.add("news", r -> news(s, r));
        s.add("poll_list", r -> polls(s, r));
        s.add("poll_answer", r -> pollAnswer(s, r));
        s.add("search_books", r -> searchBooks(s, r));
        s.add("request", r -> requestBook(s, r));
        s.add("book_request_list", r -> requestedBooks(s, r));
        s.add("web_confrence_list", r -> conferences(s, r));
        s.add("web_url_list", r -> webLinks(s, r));
        s.add("web_link_page", r -> webLinkPage(s, r));
        s.add("study_material_list", r -> studyMaterials(s, r));
    }

    /** All news, each image as a full URL under uploads/news/. */
    private static JsonArray news(SchoolServer s, SchoolServer.Request r) {
        JsonArray news = new JsonArray();
        for (JsonElement e : s.table("news")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("image", r.baseUrl + "/uploads/news/" + item.get("image").getAsString());
            news.add(item);
        }
        JsonArray answer = SchoolServer.answer("success", "News");
        answer.get(0).getAsJsonObject().add("news", news);
        return answer;
    }

    /** The stored answer of that user for that poll, or null. */
    private static JsonObject pollAnswerOf(SchoolServer s, SchoolServer.Request r, String pollID) {
        for (JsonObject a : s.where("poll_answers", "pollID", pollID)) {
            if (a.get("username").getAsString().equals(r.param("username"))
                    && a.get("usertype").getAsString().equalsIgnoreCase(r.param("usertype"))) {
                return a;
            }
        }
        return null;
    }

    /** Every poll, with the answer the user sent (username, usertype) if any. */
    private static JsonArray polls(SchoolServer s, SchoolServer.Request r) {
        JsonArray polls = new JsonArray();
        for (JsonElement e : s.table("polls")) {
            JsonObject poll = e.getAsJsonObject().deepCopy();
            JsonObject a = pollAnswerOf(s, r, poll.get("pollID").getAsString());
            poll.addProperty("answer", a == null ? "" : a.get("answer").getAsString());
            polls.add(poll);
        }
        JsonArray answer = SchoolServer.answer("success", "Polls");
        answer.get(0).getAsJsonObject().add("polls", polls);
        return answer;
    }

    /** Stores (or replaces) the user's answer to the poll; an empty or missing answer is refused. */
    private static JsonArray pollAnswer(SchoolServer s, SchoolServer.Request r) {
        if (s.first("polls", "pollID", r.param("pollID")) == null) {
            return SchoolServer.answer("error", "Poll not found");
        }
        if (r.param("answer").trim().isEmpty()) {
            return SchoolServer.answer("error", "Please give an answer");
        }
        JsonObject a = pollAnswerOf(s, r, r.param("pollID"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("pollID", r.param("pollID"));
            a.addProperty("username", r.param("username"));
            a.addProperty("usertype", r.param("usertype"));
            s.table("poll_answers").add(a);
        }
        a.addProperty("answer", r.param("answer"));
        return SchoolServer.answer("success", "Answer saved");
    }

    /** Books whose title or author holds every word sent (search); no words gives every book. */
    private static JsonArray searchBooks(SchoolServer s, SchoolServer.Request r) {
        String[] words = r.param("search").toLowerCase().trim().split("\\s+");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("books")) {
            JsonObject book = e.getAsJsonObject();
            String text = (book.get("book").getAsString() + " " + book.get("author").getAsString()).toLowerCase();
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                rows.add(book);
            }
        }
        return listAnswer(rows, "No books found");
    }

    /** Adds the user's request for the book (bookID), once. */
    private static JsonArray requestBook(SchoolServer s, SchoolServer.Request r) {
        if (s.first("books", "bookID", r.param("bookID")) == null) {
            return SchoolServer.answer("error", "Book not found");
        }
        for (JsonObject q : s.where("book_requests", "username", r.param("username"))) {
            if (q.get("bookID").getAsString().equals(r.param("bookID"))) {
                return SchoolServer.answer("error", "Book already requested");
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("username", r.param("username"));
        q.addProperty("bookID", r.param("bookID"));
        s.table("book_requests").add(q);
        return SchoolServer.answer("success", "Book requested");
    }

    /** The books the user (username) requested. */
    private static JsonArray requestedBooks(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : s.where("book_requests", "username", r.param("username"))) {
            rows.add(s.first("books", "bookID", q.get("bookID").getAsString()));
        }
        return listAnswer(rows, "No book requested");
    }

    /** The rows of a table for the class and section sent (classId, sectionId). */
    private static List<JsonObject> forClass(SchoolServer s, String table, SchoolServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.where(table, "classesID", r.param("classId"))) {
            if (row.get("sectionID").getAsString().equals(r.param("sectionId"))) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    /** The class's conferences, each url a made-up conference server on this server plus the room (or the row's own url). */
    private static JsonArray conferences(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = forClass(s, "web_conferences", r);
        for (JsonObject row : rows) {
            if (row.has("room")) {
                row.addProperty("url", r.baseUrl + "/meet/" + row.remove("room").getAsString());
            }
        }
        return listAnswer(rows, "No data found");
    }

    /** The class's web links, each url the page web_link_page serves for it. */
    private static JsonArray webLinks(SchoolServer s, SchoolServer.Request r) {
        List<JsonObject> rows = forClass(s, "web_links", r);
        for (JsonObject row : rows) {
            row.addProperty("url", r.baseUrl + "/web_link_page?linkID=" + row.get("linkID").getAsString());
        }
        return listAnswer(rows, "No data found");
    }

    /** The page of a web link (linkID). */
    private static String webLinkPage(SchoolServer s, SchoolServer.Request r) {
        JsonObject link = s.first("web_links", "linkID", r.param("linkID"));
        if (link == null) {
            return "<html><body><p>Page not found</p></body></html>";
        }
        return "<html><body><h1>" + link.get("title").getAsString() + "</h1><p>"
                + link.get("text").getAsString() + "</p></body></html>";
    }

    /** The study material of the student's class (studentID). */
    private static JsonArray studyMaterials(SchoolServer s, SchoolServer.Request r) {
        JsonObject student = s.first("students", "studentID", r.param("studentID"));
        List<JsonObject> rows = student == null ? new ArrayList<>()
                : s.where("study_materials", "classesID", student.get("classesID").getAsString());
        return listAnswer(rows, "No data found");
    }

    /** The rows under "list"; the message (which the app shows) only when there are none. */
    private static JsonArray listAnswer(List<JsonObject> rows, String message) {
        JsonArray answer = SchoolServer.list(rows, message);
        if (!rows.isEmpty()) {
            answer.get(0).getAsJsonObject().remove("message");
        }
        return answer;
    }
}
