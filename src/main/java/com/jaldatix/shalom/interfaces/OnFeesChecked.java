/*
 * Callback contract that hands a list of InvoiceModel objects to its implementer.
 */
package com.jaldatix.shalom.interfaces;

import com.jaldatix.shalom.model.InvoiceModel;

import java.util.ArrayList;

public interface OnFeesChecked {
    void onFeesChecked(ArrayList<InvoiceModel> invoices);
}
