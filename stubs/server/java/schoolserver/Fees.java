/*
 * Part of the stand-in school server (see SchoolServer): invoices and their detail.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class Fees {

    static void register(SchoolServer s) {
        s.add("invoice_slips_list", r -> slips(s, r));
        s.add("invoice_detail", r -> detail(s, r));
    }

    /**
     * The student's invoices under "list": amount = the invoice's net amount, paid_amount = the sum
     * of its payments, due_amount = amount + fine - paid_amount.
     */
    private static JsonArray slips(SchoolServer s, SchoolServer.Request r) {
        JsonObject student = s.first("students", "studentID", r.param("studentID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : s.where("invoices", "studentID", r.param("studentID"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"invoicefeeID", "invoicetype", "feetypeID", "feetype", "from", "to", "date", "year", "studentID", "previous_balance", "fine"}) {
                row.add(key, invoice.get(key));
            }
            row.add("student", student.get("name"));
            row.add("classesId", student.get("classesID"));
            row.add("sectionID", student.get("sectionID"));
            BigDecimal amount = amount(detail(invoice), "net_amount");
            BigDecimal paid = BigDecimal.ZERO;
            for (JsonObject payment : s.where("fee_payments", "invoicefeeID", invoice.get("invoicefeeID").getAsString())) {
                paid = paid.add(amount(payment, "amount"));
            }
            row.addProperty("amount", amount.toPlainString());
            row.addProperty("paid_amount", paid.toPlainString());
            row.addProperty("due_amount", amount.add(amount(invoice, "fine")).subtract(paid).toPlainString());
            rows.add(row);
        }
        return SchoolServer.list(rows, rows.isEmpty() ? "No invoices found" : "Invoices");
    }

    /** One invoice of the student sent: its detail in the first object. */
    private static JsonArray detail(SchoolServer s, SchoolServer.Request r) {
        JsonObject invoice = s.first("invoices", "invoicefeeID", r.param("invoicefeeID"));
        if (invoice == null || !invoice.get("studentID").getAsString().equals(r.param("studentID"))) {
            return SchoolServer.answer("error", "Invoice not found");
        }
        JsonArray answer = SchoolServer.answer("success", "Invoice " + r.param("invoicefeeID"));
        JsonObject detail = detail(invoice);
        for (String key : detail.keySet()) {
            answer.get(0).getAsJsonObject().add(key, detail.get(key));
        }
        return answer;
    }

    /**
     * fee_heads, each with total_amount = amount - concession; invoice_total = the sum of those
     * totals; net_amount = invoice_total + previous_balance.
     */
    private static JsonObject detail(JsonObject invoice) {
        JsonArray heads = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : invoice.getAsJsonArray("fee_heads")) {
            JsonObject head = e.getAsJsonObject().deepCopy();
            BigDecimal headTotal = amount(head, "amount").subtract(amount(head, "concession"));
            head.addProperty("total_amount", headTotal.toPlainString());
            heads.add(head);
            total = total.add(headTotal);
        }
        JsonObject detail = new JsonObject();
        detail.add("fee_heads", heads);
        detail.addProperty("invoice_total", total.toPlainString());
        detail.add("previous_balance", invoice.get("previous_balance"));
        detail.addProperty("net_amount", total.add(amount(invoice, "previous_balance")).toPlainString());
        return detail;
    }

    private static BigDecimal amount(JsonObject row, String key) {
        return new BigDecimal(row.get(key).getAsString());
    }
}
