/*
 * Shows a list of home entries, one row per HomeModel, each with a title and an image. Rows are
 * built from home_row. Binding copies the model's title and image resource onto the row, and the
 * row count follows the list passed in.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.HomeModel;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.MyViewHolder> {

    private static String TAG = HomeListAdapter.class.getSimpleName();

    private Context mContext;
    private List<HomeModel> mList;
    private TextView tvInfo;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImage;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }


    /**
     * Keeps a reference to the caller's list, so changes to it appear after the adapter is
     * notified.
     */
    public HomeListAdapter(Context mContext, List<HomeModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HomeModel mDto = mList.get(position);

        holder.tvTitle.setText(mDto.getTitle());
        // The model's int is used as a drawable resource id and set as the view's background, not
        // its image source.
        holder.ivImage.setBackgroundResource(mDto.getIntImage());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
