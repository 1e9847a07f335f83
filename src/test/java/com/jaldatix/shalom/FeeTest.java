/*
 * Robolectric tests of the Fee screen for a student or a parent's child: open the Fee tile, wait
 * until the invoice rows and their toast have arrived, then check the rows, one invoice's detail
 * sheet and the total due. The tests press the Pay toolbar action before ticking invoice boxes,
 * and tick() reads tvTotal straight after each click. Unticking subtracts an invoice's due amount
 * again, and the ticks and total are still there after Pay is pressed twice more.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Fee: the invoices, an invoice's detail and the total due of the ticked invoices. */
public class FeeTest extends AppTestBase {

    /** The Fee screen once its list shows that many rows. */
    private static InvoiceActivity openFee(MainActivity main, int rows) {
        InvoiceActivity fee = openTile(main, "Fee");
        RecyclerView list = fee.findViewById(R.id.mRecyclerView);
        // "nvoices" matches both a toast that starts with "Invoices" and "No invoices found";
        // String.valueOf turns a missing toast into "null", so the check fails instead of
        // throwing.
        waitFor(() -> list.getChildCount() == rows && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nvoices"));
        return fee;
    }

    /** Taps the Pay item of the toolbar. */
    private static void pay(Activity fee) {
        ((Toolbar) fee.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_pay, 0);
        waitFor(() -> true);
    }

    /** Ticks or unticks the box of the invoice in that row of the choice; returns the total shown. */
    private static String tick(Activity fee, int row) {
        RecyclerView list = fee.findViewById(R.id.mRecyclerView);
        // getChildAt returns null until that row is laid out, so the box is looked up again until
        // it exists.
        CheckBox box = waitFor(() -> list.getChildAt(row) == null ? null : list.getChildAt(row).findViewById(R.id.checkbox));
        box.performClick();
        // The total is read at once, so the click must update tvTotal before it returns.
        return ((TextView) fee.findViewById(R.id.tvTotal)).getText().toString();
    }

    @Test
    public void listsTheInvoicesOfTheParentsChosenChild() {
        // The first child (index 0) has two invoices.
        InvoiceActivity fee = openFee(loginParent(0), 2);
        List<String> shown = texts(fee);
        // Passing the shown texts as the message prints them if the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1001", "School Fee",
                "01 Apr 2024 - 30 Jun 2024", "15 Apr 2024", "₹1850", "₹1000", "₹900", "₹50", "1002", "Transport Fee", "₹750.50")));
    }

    @Test
    public void anInvoiceShowsItsFeeHeadsAndTotals() {
        InvoiceActivity fee = openFee(loginStudent(), 2);
        RecyclerView list = fee.findViewById(R.id.mRecyclerView);
        // Tapping a row opens its detail sheet under the tag "InvoiceActivity".
        tap(list, list.getChildAt(0));
        DialogFragment sheet = waitFor(() -> (DialogFragment) fee.getSupportFragmentManager().findFragmentByTag("InvoiceActivity"));
        View view = sheet.getDialog().getWindow().getDecorView();
        // The heads arrive after the sheet opens, so the wait ends on the invoice total before the
        // exact list is compared.
        waitFor(() -> texts(view).contains("₹1650"));
        // The totals trace as Tuition 1500 − 150 = 1350, Computer 300 − 0 = 300, Invoice Total
        // 1350 + 300 = 1650, and Net Amount 1650 + 200 previous balance = 1850.
        assertEquals(Arrays.asList("Invoice No 1001",
                "Tuition Fee", "Amount", "₹1500", "Concession", "₹150", "Total", "₹1350",
                "Computer Fee", "Amount", "₹300", "Concession", "₹0", "Total", "₹300",
                "Invoice Total", "₹1650", "Previous Balance", "₹200", "Net Amount", "₹1850"), texts(view));
    }

    /** The total adds the due amounts exactly, and the ticks and total stay when the list is shown again. */
    @Test
    public void theTotalIsTheSumOfTheTickedDueAmounts() {
        InvoiceActivity fee = openFee(loginStudent(), 2);
        pay(fee);
        tick(fee, 0);
        // The two due amounts are 900 and 750.50, and their sum must show as exactly ₹1650.50.
        assertEquals("Total due: ₹1650.50", tick(fee, 1));
        // Pay is pressed twice more; the ticks and total must survive both presses.
        pay(fee);
        pay(fee);
        RecyclerView list = fee.findViewById(R.id.mRecyclerView);
        // The list is laid out again before its first box is read.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("Total due: ₹1650.50", ((TextView) fee.findViewById(R.id.tvTotal)).getText().toString());
        // Unticking row 0 takes its 900 off again: 1650.50 − 900 = 750.50.
        assertEquals("Total due: ₹750.50", tick(fee, 0));
    }

    @Test
    public void aChildWithNoInvoicesShowsNoData() {
        // The second child (index 1) has no invoices, so the wait is for zero rows and the "No
        // invoices found" toast.
        InvoiceActivity fee = openFee(loginParent(1), 0);
        assertEquals("No invoices found", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(fee).contains("No data found"));
        pay(fee);
        // With nothing ticked, the total shows ₹0 without decimals.
        assertTrue(texts(fee).contains("Total due: ₹0"));
    }
}
