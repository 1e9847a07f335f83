/*
 * Shows the fee heads of one invoice in invoice_detail_row cards. Each row shows the head's name
 * and then its amount, concession and total. Each of those three values is prefixed with the
 * inr_symbol string resource. The adapter keeps the list it is given, and its size sets the row
 * count.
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
import com.jaldatix.shalom.model.FeeHead;

import java.util.List;

public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.MyViewHolder> {

    private static String TAG = InvoiceDetailAdapter.class.getSimpleName();

    /**
     * Used only to resolve the currency symbol resource while binding.
     */
    private Context mContext;
    private List<FeeHead> mList;
    private TextView tvInfo;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAmount, tvConcession, tvTotal;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvConcession = view.findViewById(R.id.tvConcession);
            tvTotal = view.findViewById(R.id.tvTotal);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    public InvoiceDetailAdapter(Context mContext, List<FeeHead> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_detail_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FeeHead mDto = mList.get(position);

        holder.tvTitle.setText(mDto.getFeeHead());
        // For example, an amount of 500 is shown as the symbol string followed by "500", with no
        // separators or decimals added.
        holder.tvAmount.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getAmount());

        holder.tvConcession.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getConcession());

        // Shows the model's own total, which is not recomputed from the amount and concession
        // here.
        holder.tvTotal.setText(mContext.getResources().getString(R.string.inr_symbol) + mDto.getTotalAmount());


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
