/*
 * Shows marks grouped by subject, as a two-level list. Each outer marks_by_terms_row shows one
 * group's subject. Inside that row, a nested RecyclerView lists the group's MarksByTermModel
 * entries through a fresh MarksByTermNodeAdapter. The outer list decides which group a row holds,
 * and the inner adapter renders that group's entries with exam name and score.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.MarksByTermGroupModel;
import com.jaldatix.shalom.utility.DividerItemDecoration;

import java.util.List;

public class MarksByTermAdapter extends RecyclerView.Adapter<MarksByTermAdapter.MyViewHolder> {

    private static String TAG = MarksByTermAdapter.class.getSimpleName();

    private Context mContext;
    private List<MarksByTermGroupModel> mList;
    /**
     * Holds whichever child adapter was created most recently. Every bind overwrites it, so it
     * does not track any particular row.
     */
    private MarksByTermNodeAdapter mAdapter;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvExamName, tvName, tvDob, tvFatherName, tvMotherName, tvSubject, tvMarks;
        public CardView mCardView;
        public RecyclerView mRecyclerView;

        public MyViewHolder(View view) {
            super(view);
            tvExamName = view.findViewById(R.id.tvExamName);
            tvName = view.findViewById(R.id.tvName);
            tvDob = view.findViewById(R.id.tvDob);
            tvFatherName = view.findViewById(R.id.tvFatherName);
            tvMotherName = view.findViewById(R.id.tvMotherName);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvMarks = view.findViewById(R.id.tvMarks);
            mCardView = view.findViewById(R.id.mCardView);
            mRecyclerView = view.findViewById(R.id.mRecyclerView);
        }
    }


    public MarksByTermAdapter(Context mContext, List<MarksByTermGroupModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marks_by_terms_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MarksByTermGroupModel mDto = mList.get(position);

        holder.tvSubject.setText(mDto.getSubject());

        // A new child adapter is built on every bind, so a recycled holder shows the new group's
        // entries rather than the previous group's.
        mAdapter = new MarksByTermNodeAdapter(mContext, mDto.getModel());
        // Tells the nested list that its own size does not change with its contents, which lets it
        // skip relayout when items change.
        holder.mRecyclerView.setHasFixedSize(true);

        // A fresh vertical layout manager is installed on every bind. It must be set before the
        // adapter, because a RecyclerView without one lays out nothing.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(mLayoutManager);
        holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is added once per holder, so a reused row does not stack them.
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            holder.mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(mContext, R.drawable.divider)));
        }
        // Attached last, so the list is configured before the items are laid out.
        holder.mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
