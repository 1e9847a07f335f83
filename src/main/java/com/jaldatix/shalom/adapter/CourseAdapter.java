/*
 * Lists course study material and chooses how each item opens from its file name and type. mList
 * holds every item and mFilteredList holds the ones shown; the text filter and filterChapter each
 * rebuild mFilteredList from the full list and then refresh. On bind, image files load into the
 * row through Glide and open ImageActivity, PDF files open PDFViewActivity, and YouTube items open
 * YoutubeActivity with a video id. Other files are queued with the system DownloadManager once
 * storage permission is granted. Every file URL is the school's base URL, then
 * /uploads/study_material/, then the file name.
 */
package com.jaldatix.shalom.adapter;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.jaldatix.shalom.ImageActivity;
import com.jaldatix.shalom.PDFViewActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.YoutubeActivity;
import com.jaldatix.shalom.model.CourseModel;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.GlideApp;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.DOWNLOAD_SERVICE;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    /**
     * mFilteredList is what is shown and counted. It starts as the same list object as mList, and
     * the filters only replace it with another list; neither edits it in place.
     */
    private List<CourseModel> mList, mFilteredList;
    private TextView tvInfo;
    private static String TAG = CourseAdapter.class.getSimpleName();
    private DownloadManager downloadManager;

    public CourseAdapter(Context mContext, List<CourseModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
        this.mFilteredList = mList;
        // The download service is looked up once here and reused by every download click.
        downloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CourseModel model = mFilteredList.get(position);

        // Screen size is read on each bind, and the cast requires mContext to be an Activity.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
        // The image spans the full screen width and a third of its height; on a 1080 by 1920
        // screen that gives 1080 by 640.
        params.width = width;
        params.height = height / 3;

        holder.ivImage.setLayoutParams(params);

        holder.tvSubject.setText(model.getSubject());
        holder.tvTitle.setText("Chapter : " + model.getChapter() + " " + model.getTitle());
        holder.tvDate.setText(Utils.getTimeStamp(model.getDate()));

        // The extension is the text after the last dot, so notes.PDF gives PDF. A name with no dot
        // makes lastIndexOf return -1, so the whole name is used. A null file name leaves the
        // empty string. Both of these fall through to the last branch.
        String extension = "";
        if (model.getFilename() != null) {
            extension = model.getFilename().substring(model.getFilename().lastIndexOf('.') + 1).trim();
        }
        Log.e(TAG, "extesion " + extension + model.getFilename());
        if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("gif")) {
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvDownload.setVisibility(View.GONE);

            // A click on the image passes the full file URL and the label Course to ImageActivity
            // as extras.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   mContext.startActivity(new Intent(mContext, ImageActivity.class).putExtra("com.carimov.app.utility.OBJECT", App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename()).putExtra("com.jaldatix.app.utility.OBJECT1", "Course"));
                }
            });

            // Glide shows the placeholder first, loads a half-size thumbnail alongside the full
            // image, and scales the result to fit inside the view. Both listener callbacks return
            // false, so they don't stop Glide's own handling of success or failure.
            GlideApp.with(mContext)
                    .load(Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename()))
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .fitCenter()
                    .placeholder(R.drawable.place_holder_single)
                    .into(holder.ivImage);

        } else  if (extension.equalsIgnoreCase("PDF")) {
            holder.ivImage.setVisibility(View.GONE);

            //for pdf open
            holder.tvDownload.setVisibility(View.VISIBLE);
            // In every branch that isn't an image, tvDownload serves as the action button, with
            // its label and listener set by that branch.
            holder.tvDownload.setText("View Pdf");

            holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   mContext.startActivity(new Intent(mContext, PDFViewActivity.class).putExtra("url", App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename()));
                }
            });

        } else {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDownload.setVisibility(View.VISIBLE);
            // getFileType must be non-null for any item that is neither an image nor a PDF.
            if (model.getFileType().equalsIgnoreCase("YOUTUBE")) {
                holder.tvDownload.setText("Watch Video");
                holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video id is the text after the last equals sign, so a URL ending in
                        // v=abc123 gives abc123. With no equals sign, the whole URL is passed.
                        String videoId = model.getUrl().substring(model.getUrl().lastIndexOf("=") + 1).trim();
                        Intent intent = new Intent(mContext, YoutubeActivity.class);
                        intent.putExtra("Url", videoId);
                        mContext.startActivity(intent);
                    }
                });
            } else {

                if (model.getFilename() != null) {

                    holder.tvDownload.setText("Download");

                    holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without storage permission, the click only requests it with request
                            // code 0 and downloads nothing; the user must tap again after granting
                            // it.
                            if(PermissionUtils.hasPermission((AppCompatActivity) mContext, WRITE_EXTERNAL_STORAGE)) {

                                Uri uri = Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename());
                                Log.e(TAG, uri + " <<<");
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                // The download may use Wi-Fi or mobile data, and the next call
                                // forbids it while roaming.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                                    request.setAllowedOverRoaming(false);

                                    // set title and description
                                    request.setTitle("JaldaTix");
                                    request.setDescription("Downloading " + model.getFilename());

                                // set visibility when done
                                    request.setVisibleInDownloadsUi(true);
                                    // The notification stays visible while the download runs and
                                    // after it completes.
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                    // Files are saved under Downloads/JaldaTix/Course/ with the
                                    // server file name, so a repeat download reuses that name.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/JaldaTix/Course/" + model.getFilename());
                                    // enqueue file

                                    downloadManager.enqueue(request);

                                    // The dialog opens right after queuing, before the file has
                                    // arrived.
                                    Utils.openDialogForDownloads(mContext, "Course", model.getFilename());
                            } else {
                                PermissionUtils.requestPermissions((AppCompatActivity)  mContext, new String[]{WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }
                    });
                } else {
                    // With no file name there is nothing to fetch, so the button is hidden.
                    holder.tvDownload.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shown list, so a filter that matches nothing leaves the list
        // empty.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on subject, title or chapter; an
                // empty query restores the full list. This runs on a worker thread, so the result
                // is kept apart from mFilteredList, which only publishResults replaces.
                String charString = charSequence.toString();
                List<CourseModel> result;
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<CourseModel> filteredList = new ArrayList<>();
                    for (CourseModel model : mList) {

                        Log.e(TAG, model.getSubject().toLowerCase() + " " + charString.toLowerCase());
                        // Subject, title and chapter must all be non-null, since each one is
                        // lower-cased before the test.
                        if (model.getSubject().toLowerCase().contains(charString.toLowerCase()) || model.getTitle().toLowerCase().contains(charString.toLowerCase()) || model.getChapter().toLowerCase().contains(charString.toLowerCase())) {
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
                // When the query was empty, values is mList itself, so mList must be an ArrayList
                // for this cast to hold.
                mFilteredList = (ArrayList<CourseModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /** Shows the items of that chapter of that subject; other subjects may use the same chapter name. */
    public void filterChapter(String subject, String chapter) {
        // Both fields need an exact, case-sensitive match, and each model's subject must be
        // non-null. The match runs over the full mList, and a later text filter also starts from
        // mList, so it drops this chapter restriction.
        List<CourseModel> filteredList = new ArrayList<>();
        for (CourseModel model : mList) {
            if (model.getSubject().equals(subject) && model.getChapter().equals(chapter)) {
                filteredList.add(model);
            }
        }
        mFilteredList = filteredList;
        notifyDataSetChanged();
    }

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
}
