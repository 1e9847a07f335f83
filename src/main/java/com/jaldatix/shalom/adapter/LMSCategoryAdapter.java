/*
 * Lists LMS categories by name, one lms_category_row card per model. Binding sets only the title
 * text from getName. The item count comes from the list the caller passes in.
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
import com.jaldatix.shalom.model.LMSCategoryModel;

import java.util.List;

public class LMSCategoryAdapter extends RecyclerView.Adapter<LMSCategoryAdapter.MyViewHolder> {

    private static String TAG = LMSCategoryAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The caller's list itself, not a copy, so it must be changed on the main thread and followed
     * by a notify call.
     */
    private List<LMSCategoryModel> mList;
    private TextView tvInfo;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTItle;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvTItle = view.findViewById(R.id.tvTItle);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    public LMSCategoryAdapter(Context mContext, List<LMSCategoryModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lms_category_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LMSCategoryModel mDto = mList.get(position);

        // The view id and field are spelled tvTItle in both the layout lookup and here, and they
        // must stay matched.
        holder.tvTItle.setText(mDto.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
