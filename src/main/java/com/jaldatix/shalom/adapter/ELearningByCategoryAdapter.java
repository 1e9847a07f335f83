/*
 * Lists e-learning items in cards and handles each by its kind: images are shown inline and open
 * full screen, PDFs are downloaded and opened in a viewer, YouTube entries start a player, and
 * other files get a download button. mList holds every item and mFilteredList holds the ones
 * displayed. onBindViewHolder and getItemCount read only mFilteredList, which the text Filter and
 * filterChapter both replace before calling notifyDataSetChanged. File URLs are the school base
 * URL from the app's preference manager, plus the upload folder, plus the item's filename. The
 * context must be an Activity, and an AppCompatActivity for the click handlers, because the code
 * casts it to both.
 */
package com.jaldatix.shalom.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldatix.shalom.ImageActivity;
import com.jaldatix.shalom.PDFViewActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.YoutubeActivity;
import com.jaldatix.shalom.model.ELeaningByCategoryModel;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.GlideApp;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ELearningByCategoryAdapter extends RecyclerView.Adapter<ELearningByCategoryAdapter.MyViewHolder> implements Filterable {
    private static String TAG = ELearningByCategoryAdapter.class.getSimpleName();
    private Context mContext;
    private TextView tvInfo;
    /**
     * Full source list; both the text Filter and filterChapter search this, never the subset
     * currently on screen.
     */
    private List<ELeaningByCategoryModel> mList;
    /**
     * Rows on screen; it starts as the same list object as mList, so before any filtering
     * everything is shown.
     */
    private List<ELeaningByCategoryModel> mFilteredList;
    /**
     * Fetched once here and reused for every download request enqueued from a row.
     */
    private DownloadManager downloadManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSubject, tvTitle, tvDate, tvDownload;
        public ImageView ivImage;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            ivImage = view.findViewById(R.id.ivImage);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDate = view.findViewById(R.id.tvDate);
            tvDownload = view.findViewById(R.id.tvDownload);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }

    public ELearningByCategoryAdapter(Context mContext, List<ELeaningByCategoryModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo=tvInfo;
        this.mFilteredList=mList;
        downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elearning_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Positions index the displayed list, not mList, so the same position points to a
        // different item once a filter is applied.
        final ELeaningByCategoryModel model = mFilteredList.get(position);
        // The image is sized from the window's display metrics: full screen width and a third of
        // its height. For example, 1080 x 2340 pixels gives a 1080 x 780 image view.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (displayMetrics.widthPixels);
        int height = (displayMetrics.heightPixels);
        ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
        params.width = width;
        params.height = (height/3);
        holder.ivImage.setLayoutParams(params);
        holder.tvSubject.setText(model.getSubject());
        holder.tvTitle.setText("Chapter : "+model.getChapter()+" "+model.getTitle());
        holder.tvDate.setText(Utils.getTimeStamp(model.getDate()));
        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1 and
        // substring(0) keeps the whole name: "notes.v2.PDF" gives "PDF", while "readme" stays
        // "readme" and falls to the last branch. A null filename leaves the extension empty.
        String extension = "";
        if (model.getFilename() != null) {
            int i = model.getFilename().lastIndexOf('.');
            extension = model.getFilename().substring(i+1).trim();
        }
        Log.e(TAG,"extesion "+extension+" "+model.getFilename());
        // Image branch; the four extensions are compared case-insensitively, so "JPG" also
        // matches.
        if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("gif")) {
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvDownload.setVisibility(View.GONE);
            // The listener is set again on every bind because holders are recycled and may have
            // shown a different item before.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ImageActivity.class).putExtra(
                            "com.carimov.app.utility.OBJECT", App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/learning_managment/" + model.getFilename()).putExtra("com.jaldatix.app.utility.OBJECT1","elearning"));
                }
            });
            // thumbnail(0.5f) shows a half-resolution version while the full image loads. Both
            // listener callbacks return false, so Glide still puts the result, or its own failure
            // handling, into the image view.
            GlideApp.with(mContext).load(Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/learning_managment/" + model.getFilename())).thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    })
                    .fitCenter()
                    .placeholder(R.drawable.place_holder_single)
                    .into(holder.ivImage);


        } else if (extension.equalsIgnoreCase("PDF") ) {
            // PDF branch; the image view is hidden and the text view acts as the button.
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDownload.setVisibility(View.VISIBLE);
            holder.tvDownload.setText("View Pdf");
            holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The copy to the Downloads folder is enqueued only if write storage
                    // permission is held. Otherwise permission is requested with request code 0,
                    // and nothing is downloaded on this tap.
                    if(PermissionUtils.hasPermission((AppCompatActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Uri uri = Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/learning_managment/" + model.getFilename());
                        Log.e(TAG,uri +" <<<");
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // The request may use Wi-Fi or mobile data but not roaming, keeps its
                        // notification after completion, and saves under Downloads/JaldaTix/ with
                        // the item's own filename.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE);
                        request.setAllowedOverRoaming(false);
                        request.setTitle("JaldaTix");
                        request.setDescription("Downloading " + model.getFilename());
                        request.setVisibleInDownloadsUi(true);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/JaldaTix/" + model.getFilename());
                        // Enqueue file
                        downloadManager.enqueue(request);

                    }else{
                        PermissionUtils.requestPermissions((AppCompatActivity)mContext,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                    // Runs after either branch, so the viewer opens with the remote URL whether a
                    // download was queued or permission is still pending.
                    mContext.startActivity(new Intent(mContext,PDFViewActivity.class).putExtra("url",App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/learning_managment/" + model.getFilename()));

                }
            });
        } else {
            // Neither image nor PDF; the text view becomes the only control, or is hidden when
            // there is nothing to offer.
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDownload.setVisibility(View.VISIBLE);
            // A null file type skips the YouTube check instead of throwing, and the match ignores
            // case.
            if (model.getFileType() != null && model.getFileType().equalsIgnoreCase("YOUTUBE")) {
                holder.tvDownload.setText("Watch Video");
                holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Video id is the part after the last '='
                        String url = model.getUrl();
                        // For example, "watch?v=abc123" gives "abc123". If the URL has no '=',
                        // lastIndexOf returns -1 and the whole URL is passed on.
                        url = url.substring(url.lastIndexOf("=")+1).trim();
                        Log.e(TAG,"url "+ model.getUrl() +" id "+url);
                        Intent playVideoIntent = new Intent(mContext, YoutubeActivity.class);
                        playVideoIntent.putExtra("Url", url);
                        mContext.startActivity(playVideoIntent);
                    }
                });
            } else {
                // Without a filename there is nothing to fetch, so the button is hidden in the
                // else branch below.
                if (model.getFilename() != null) {
                    holder.tvDownload.setText("Download");
                    holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(PermissionUtils.hasPermission((AppCompatActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Uri uri = Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/learning_managment/" + model.getFilename());
                                Log.e(TAG,uri +" <<<");
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                        | DownloadManager.Request.NETWORK_MOBILE);
                                request.setAllowedOverRoaming(false);
                                request.setTitle("JaldaTix");
                                request.setDescription("Downloading " + model.getFilename());
                                request.setVisibleInDownloadsUi(true);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/JaldaTix/" + model.getFilename());
                                // Enqueue file
                                downloadManager.enqueue(request);
                                // The dialog is shown right after enqueueing, before the download
                                // has finished.
                                Utils.openDialogForDownloads(mContext, "elearning", model.getFilename());

                            }else{
                                PermissionUtils.requestPermissions((AppCompatActivity)mContext,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }
                    });
                } else {
                    // A non-YouTube item without a filename shows no control at all.
                    holder.tvDownload.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed rows, so it matches the list onBindViewHolder reads.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is created on each call; it reads mList and writes mFilteredList of
        // this adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Matching is case-insensitive substring on
                // chapter, subject or title, and a null field throws. This runs on a worker thread,
                // so the result is kept apart from mFilteredList, which only publishResults replaces.
                String charString = charSequence.toString();
                List<ELeaningByCategoryModel> result;
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<ELeaningByCategoryModel> filteredList = new ArrayList<>();
                    for (ELeaningByCategoryModel model : mList) {
                        Log.e(TAG, model.getSubject().toLowerCase() + " " + charString.toLowerCase());
                        if (model.getChapter().toLowerCase().contains(charString.toLowerCase()) || model.getSubject().toLowerCase().contains(charString.toLowerCase()) || model.getTitle().toLowerCase().contains(charString.toLowerCase()))
                        {
                            filteredList.add(model);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering, swapping in the new list and
                // redrawing every row.
                mFilteredList = (ArrayList<ELeaningByCategoryModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /** Shows the items of that chapter of that subject; other subjects may use the same chapter name. */
    public void filterChapter(String subject, String chapter) {
        // Matching here is exact and case-sensitive on both fields, unlike the substring search in
        // the Filter.
        List<ELeaningByCategoryModel> filteredList = new ArrayList<>();
        for (ELeaningByCategoryModel model : mList) {
            if (model.getSubject().equals(subject) && model.getChapter().equals(chapter)) {
                filteredList.add(model);
            }
        }
        // Replaces the displayed list directly, so a later text query starts again from mList, not
        // from this chapter's items.
        mFilteredList = filteredList;
        notifyDataSetChanged();
    }

}
