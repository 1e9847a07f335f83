/*
 * Shows gallery folders as cards, each with the folder name and a cover image that Glide loads
 * from the model's file name value. Every row has a progress bar that is shown at bind time and
 * hidden by the Glide listener when the load ends, whether it succeeds or fails. The bar therefore
 * tracks the latest load of that holder. The caller's list is read directly on each bind and
 * count.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.GalleryFolderModel;
import com.jaldatix.shalom.utility.GlideApp;

import java.util.List;

public class GalleryFolderAdapter extends RecyclerView.Adapter<GalleryFolderAdapter.MyViewHolder> {
    private static String TAG =GalleryFolderAdapter.class.getSimpleName();
    private Context mContext;

    private TextView tvInfo;
    private List<GalleryFolderModel> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        public ImageView ivImage;
        public CardView mCardView;
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivImage = view.findViewById(R.id.ivImage);
            mCardView = view.findViewById(R.id.mCardView);
            mProgressBar = view.findViewById(R.id.mProgressBar);
        }
    }

    public GalleryFolderAdapter(Context mContext, List<GalleryFolderModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo=tvInfo;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_folder_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, final int position) {

        final GalleryFolderModel model = mList.get(position);
        mHolder.tvTitle.setText(model.getFolderName());
        Log.e(TAG,model.getFileName());

        // Made visible before the request is issued; one of the two listener callbacks below hides
        // it when this load finishes.
        mHolder.mProgressBar.setVisibility(View.VISIBLE);
        // The file name value goes straight to Glide as the load source, so it must be something
        // Glide can resolve, such as a full URL. thumbnail(0.5f) shows a half-resolution version
        // first, and AUTOMATIC lets Glide choose what to cache on disk.
        GlideApp.with(mContext).load(model.getFileName()).thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hiding the bar on failure keeps it from spinning after the load has
                        // ended; returning false leaves Glide to handle the failed target itself.
                        mHolder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The bar is shown again on each bind, so a recycled holder shows it for
                        // its next load too.
                        mHolder.mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable into ivImage as
                        // usual.
                        return false;
                    }
                })
                .fitCenter()
                .placeholder(R.drawable.place_holder_single)
                .into(mHolder.ivImage);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
