/*
 * Lists invoices, one invoice_row card per InvoiceModel. Binding fills the invoice number and fee
 * type, a period and due date formatted by Utils.getTimeStamp, and four money fields. Each money
 * field is the inr_symbol string resource followed by the model's value. The adapter keeps the
 * caller's list, and the row count is read from that list on each layout.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.InvoiceModel;
import com.jaldatix.shalom.utility.Utils;

import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.MyViewHolder> {

    private static String TAG = InvoiceAdapter.class.getSimpleName();

    /**
     * Needed at bind time to resolve the currency string resource.
     */
    private Context mContext;
    private List<InvoiceModel> mList;
    private TextView tvInfo;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvInvoiceNo, tvInvoiceType, tvPeriod, tvDueDate;
        public TextView tvInvoiceAmount, tvAmountReceive, tvConcession, tvFine;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
            tvInvoiceType = view.findViewById(R.id.tvInvoiceType);
            tvPeriod = view.findViewById(R.id.tvPeriod);
            tvDueDate = view.findViewById(R.id.tvDueDate);
            tvInvoiceAmount = view.findViewById(R.id.tvInvoiceAmount);
            tvAmountReceive = view.findViewById(R.id.tvAmountReceive);
            tvConcession = view.findViewById(R.id.tvConcession);
            tvFine = view.findViewById(R.id.tvFine);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    public InvoiceAdapter(Context mContext, List<InvoiceModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final InvoiceModel mDto = mList.get(position);

        holder.tvInvoiceNo.setText(mDto.getInvoicefeeID());
        holder.tvInvoiceType.setText(mDto.getFeetype());
        // The period reads "from - to", and each end is formatted separately, so either end can be
        // formatted on its own.
        holder.tvPeriod.setText(Utils.getTimeStamp(mDto.getFrom()) + " - " + Utils.getTimeStamp(mDto.getTo()));
        holder.tvDueDate.setText(Utils.getTimeStamp(mDto.getDate()));

        // Plain string concatenation with no number formatting, so the value appears exactly as
        // the model's getter renders it.
        holder.tvInvoiceAmount.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getAmount());
        holder.tvAmountReceive.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getPaidAmount());
        holder.tvConcession.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getDueAmount());
        holder.tvFine.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getFine());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
