/*
 * Binds a list of news items into card rows. Each row shows an HTML-formatted subject, headline
 * and title, a plain "date by author" line, and an image loaded with Glide. Each bind wires three
 * taps: the image opens ImageActivity with the image URL, the card opens a NewsDialogFragment for
 * the item, and the download button queues the image with the system DownloadManager, or asks for
 * storage permission first. The context given to the constructor is cast to Activity and
 * AppCompatActivity during binding and in the tap handlers, so it must be an AppCompatActivity.
 * The adapter keeps the caller's list object itself, so the row count and contents follow that
 * list.
 */
package com.jaldatix.shalom.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldatix.shalom.ImageActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.fragment.NewsDialogFragment;
import com.jaldatix.shalom.model.NewsModel;
import com.jaldatix.shalom.utility.GlideApp;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    private static String TAG = NewsAdapter.class.getSimpleName();
    private Context mContext;
    private List<NewsModel> mList;
    private TextView tvInfo;
    private DownloadManager downloadManager;

    @SuppressLint("ServiceCast")
    public NewsAdapter(Context mContext, List<NewsModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
        // Fetched once at construction and shared by the download buttons of every row.
        this.downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Caches the news_row views once per inflated row, so binding does no repeated findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubject, tvHeadline, tvTitle, tvDate;
        public ImageView ivImage;
        public CardView mCardView;
        private FloatingActionButton fabDownload;
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvDate = view.findViewById(R.id.tvDate);
            tvHeadline = view.findViewById(R.id.tvHeadline);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivImage = view.findViewById(R.id.ivImage);
            mCardView = view.findViewById(R.id.mCardView);
            fabDownload = view.findViewById(R.id.fabDownload);
            mProgressBar = view.findViewById(R.id.mProgressBar);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The listeners below capture this item and are replaced on every bind, so a recycled
        // holder never acts on the item it showed before.
        final NewsModel mDto = mList.get(position);

        // image spans the screen width and a third of its height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Display metrics are read again on every bind, so the image size follows the current
        // window.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
        params.width = width;
        // Integer division truncates: on a 1080 by 2340 display the image becomes 1080 by 780
        // pixels, and a height of 2000 would give 666.
        params.height = height / 3;
        holder.ivImage.setLayoutParams(params);

        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvSubject.setText(Html.fromHtml(mDto.getNews(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvSubject.setText(Html.fromHtml(mDto.getNews()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvHeadline.setText(Html.fromHtml(mDto.getHeadlines(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvHeadline.setText(Html.fromHtml(mDto.getHeadlines()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvTitle.setText(Html.fromHtml(mDto.getTitle(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvTitle.setText(Html.fromHtml(mDto.getTitle()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Joined as plain text and not parsed as HTML, e.g. "addedOn by addedBy"; both
            // branches set the same text.
            holder.tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());
        } else {
            holder.tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());
        }

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra keys are plain strings, so a reader looking the values up under any other
                // key gets nothing.
                mContext.startActivity(new Intent(mContext, ImageActivity.class)
                        .putExtra("com.carimov.app.utility.OBJECT", mDto.getImage())
                        .putExtra("com.jaldatix.app.utility.OBJECT1", "News"));
            }
        });

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown through the activity's support fragment manager under the
                // tag "Tablet_specific".
                NewsDialogFragment
                        .newInstance(mDto)
                        .show(((AppCompatActivity) mContext)
                                .getSupportFragmentManager(), "Tablet_specific");
            }
        });

        holder.fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only if the write permission is already granted; otherwise
                // the permission is requested and the user must tap again after granting, since
                // nothing here resumes the download.
                if (PermissionUtils.hasPermission(((AppCompatActivity) mContext),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // Takes the text after the last '/' and trims it, e.g. "img/news/a.jpg" gives
                    // "a.jpg"; with no '/', lastIndexOf returns -1, so the whole string is used.
                    String fileName = mDto.getImage().substring(mDto.getImage().lastIndexOf('/') + 1).trim();

                    Uri uri = Uri.parse(mDto.getImage());
                    Log.e(TAG, uri.toString());
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // The download may run over Wi-Fi or mobile data, including roaming, and its
                    // notification stays visible after it finishes.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(true)
                            .setTitle("JaldaTix")
                            .setDescription("Downloading " + fileName)
                            .setVisibleInDownloadsUi(true)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            // saved under Downloads/JaldaTix/News
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    "/JaldaTix/News/" + fileName);

                    // The returned download id is discarded, so this adapter does not follow
                    // progress or completion.
                    downloadManager.enqueue(request);

                    // Opens right after queueing, while the download may still be running.
                    Utils.openDialogForDownloads(mContext, "News", fileName);
                } else {
                    // Request code 0 is what the activity's permission result callback receives.
                    PermissionUtils.requestPermissions(((AppCompatActivity) mContext),
                            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
                }
            }
        });

        // thumbnail(0.5f) loads a half-resolution copy first, and AUTOMATIC lets Glide choose what
        // to keep in its disk cache.
        GlideApp.with(mContext)
                .load(mDto.getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide go on with its usual failure handling for the
                        // target.
                        holder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide set the drawable into ivImage itself.
                        holder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .centerCrop()
                .placeholder(R.drawable.news_placeholder)
                .into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
