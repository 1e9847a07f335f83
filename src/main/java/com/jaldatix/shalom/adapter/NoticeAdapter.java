/*
 * Binds notice items into notice_row cards: the title as plain text, the body parsed as HTML, and
 * the date passed through Utils.getTimeStamp. Rows have no tap handling. Each bind reads the item
 * at its position from the list given to the constructor, and the row count is that list's size.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.NoticeModel;
import com.jaldatix.shalom.utility.Utils;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {
    private static String TAG = NoticeAdapter.class.getSimpleName();
    private Context mContext;
    private List<NoticeModel> mList;
    private TextView tvInfo;

    public NoticeAdapter(Context mContext, List<NoticeModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    /**
     * Holds the three text views and the card found once per inflated notice_row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvNotice, tvDate;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvNotice = view.findViewById(R.id.tvNotice);
            tvDate = view.findViewById(R.id.tvDate);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final NoticeModel model = mList.get(position);
        // A plain string is set here, so any HTML tags in the title would show as literal text.
        holder.tvTitle.setText(model.getTitle());

        // The flags overload of fromHtml needs API 24, so earlier devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvNotice.setText(Html.fromHtml(model.getNotice(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvNotice.setText(Html.fromHtml(model.getNotice()));
        }

        // The raw date is formatted by Utils.getTimeStamp, so the text shown depends on that
        // helper.
        holder.tvDate.setText(Utils.getTimeStamp(model.getDate()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
