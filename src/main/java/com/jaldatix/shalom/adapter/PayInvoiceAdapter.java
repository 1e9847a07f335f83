/*
 * Lists invoices, each with a checkbox. Ticking a box stores the state in that item's isChecked
 * field and hands the whole list to the OnFeesChecked callback so the caller can work from every
 * item's flag. Because the state lives in the models and not the views, binding restores each box
 * from its item when rows are recycled.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.interfaces.OnFeesChecked;
import com.jaldatix.shalom.model.InvoiceModel;

import java.util.ArrayList;

public class PayInvoiceAdapter extends RecyclerView.Adapter<PayInvoiceAdapter.MyViewHolder> {
    private static String TAG = PayInvoiceAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<InvoiceModel> mList;
    private TextView tvInfo;
    private OnFeesChecked mCallback;

    public PayInvoiceAdapter(OnFeesChecked callback, Context mContext, ArrayList<InvoiceModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mCallback = callback;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    /**
     * Caches the checkbox and text views of one pay_invoice_row and attaches its checkbox listener
     * once, when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkbox;
        public TextView tvInvoiceNo, tvInvoiceType, tvConcession;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            checkbox = view.findViewById(R.id.checkbox);
            tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
            tvInvoiceType = view.findViewById(R.id.tvInvoiceType);
            tvConcession = view.findViewById(R.id.tvConcession);
            mCardView = view.findViewById(R.id.mCardView);

            // The position is read when the box changes, so the listener keeps working after the
            // holder is rebound to another item.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The model is changed in place, and the callback gets the same list object,
                    // not only the changed item.
                    mList.get(getAdapterPosition()).isChecked = isChecked;
                    mCallback.onFeesChecked(mList);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pay_invoice_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final InvoiceModel model = mList.get(position);
        holder.tvInvoiceNo.setText(model.getInvoicefeeID());
        holder.tvInvoiceType.setText(model.getFeetype());
        // Prefixes the due amount with the currency symbol string resource, e.g. symbol followed
        // by "1500".
        holder.tvConcession.setText(mContext.getResources().getString(R.string.inr_symbol) + model.getDueAmount());
        // setChecked calls the listener whenever it changes the box's state, so binding can also
        // write the same value back and notify the callback.
        holder.checkbox.setChecked(model.isChecked);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
