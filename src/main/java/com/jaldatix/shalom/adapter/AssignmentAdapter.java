/*
 * Lists assignments with their subject, remark, last date and attached document, and offers
 * preview, download or upload for each one. onBindViewHolder sorts the document URL by its
 * extension. Images get a preview that opens ImageActivity, PDFs get a button that downloads the
 * file through DownloadManager and opens PDFViewActivity, and other files get a download button
 * that also shows a dialog. Uploads are handed to the OnFileUpload listener along with the
 * assignment id. getFilter narrows mList to the rows whose subject id equals the query, and
 * mFilteredList holds whatever is currently shown.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldatix.shalom.ImageActivity;
import com.jaldatix.shalom.PDFViewActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.interfaces.OnFileUpload;
import com.jaldatix.shalom.model.AssignmentModel;
import com.jaldatix.shalom.utility.GlideApp;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    /**
     * This is the full list from the caller. Filtering reads it and never changes it.
     */
    private List<AssignmentModel> mList;
    /**
     * Holds the rows currently shown. It starts as the same object as mList and is replaced only
     * in publishResults, so positions and getItemCount always refer to it.
     */
    private List<AssignmentModel> mFilteredList;
    private TextView tvInfo;
    /**
     * Receives the assignment id when a row's upload control is tapped.
     */
    private OnFileUpload mListener;
    private DownloadManager downloadManager;
    private String TAG = AssignmentAdapter.class.getSimpleName();

    public AssignmentAdapter(Context mContext, List<AssignmentModel> mList, TextView tvInfo, OnFileUpload mListener) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.mFilteredList = mList;
        this.tvInfo = tvInfo;
        this.mListener = mListener;

        // The service is looked up once and reused for every download that any row enqueues.
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assignment_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final AssignmentModel mDto = mFilteredList.get(position);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The preview is sized to the full screen width and one third of the screen height. On a
        // 1080 by 2340 pixel display that gives 1080 by 780.
        int height = (metrics.heightPixels) / 3;
        ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.ivImage.setLayoutParams(params);

        // The extension is the text after the last '.', and the filename is the text after the
        // last '/'. For "files/hw1.PDF" they are "PDF" and "hw1.PDF". A URL with no '.' makes
        // lastIndexOf return -1, so the whole URL becomes the extension.
        final String extension = mDto.getDocFile().substring(mDto.getDocFile().lastIndexOf('.') + 1).trim();
        final String filename = mDto.getDocFile().substring(mDto.getDocFile().lastIndexOf('/') + 1).trim();
        Log.e(TAG, extension);
        // The check against the four image extensions ignores case, so "JPG" counts as an image
        // too.
        if (extension.equalsIgnoreCase("png") ||
                extension.equalsIgnoreCase("jpg") ||
                extension.equalsIgnoreCase("jpeg") ||
                extension.equalsIgnoreCase("gif")) {

            holder.ivImage.setVisibility(View.VISIBLE);
            holder.ivAttachment.setVisibility(View.GONE);

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ImageActivity receives the document URL under one key and the section label
                    // "Assignments" under another.
                    mContext.startActivity(new Intent(mContext, ImageActivity.class)
                            .putExtra("com.carimov.app.utility.OBJECT", mDto.getDocFile())
                            .putExtra("com.jaldatix.app.utility.OBJECT1", "Assignments")
                    );
                }
            });

            // Glide shows the placeholder first, then a half-size thumbnail, then the full image
            // fitted to the centre.
            GlideApp.with(mContext)
                    .load(mDto.getDocFile())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide to handle the failure itself, for
                            // example by keeping the placeholder.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the loaded image into the view as
                            // usual.
                            return false;
                        }
                    })
                    .fitCenter()
                    .placeholder(R.drawable.place_holder_single)
                    .into(holder.ivImage);

        } else if (extension.equalsIgnoreCase("PDF")) {
            // PDF rows hide the preview and relabel the button "View Pdf". The later no-file check
            // can still override this label.
            holder.ivImage.setVisibility(View.GONE);
            holder.ivAttachment.setVisibility(View.VISIBLE);
            holder.ivAttachment.setText("View Pdf");
            holder.ivAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // check permission
                    if (PermissionUtils.hasPermission((AppCompatActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Log.e(TAG, "getDocFile " + mDto.getDocFile());
                        Uri downloadUri = Uri.parse(mDto.getDocFile());
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        // Downloads may use Wi-Fi or mobile data but not roaming, and they land in
                        // Downloads/JaldaTix/Assignments/ under the file's own name.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false)
                                .setTitle("JaldaTix")
                                .setDescription("Downloading " + filename)
                                .setVisibleInDownloadsUi(true)
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS
                                        , "/JaldaTix/Assignments/" + filename);

                        downloadManager.enqueue(request);
                    } else {
                        String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        PermissionUtils.requestPermissions((AppCompatActivity) mContext, permissionsRequired, 0);
                    }

                    // The viewer opens in either branch with the remote URL, so viewing never
                    // waits for the download or the permission.
                    mContext.startActivity(new Intent(mContext, PDFViewActivity.class)
                            .putExtra("url", mDto.getDocFile())
                    );
                }
            });
        } else {
            // Other file types get no preview, and the button label is set below to "Download" or
            // "No file attached".
            holder.ivImage.setVisibility(View.GONE);
            holder.ivAttachment.setVisibility(View.VISIBLE);
        }

        // This runs after the type branches, so a "no file attached" value overrides any label and
        // icon set there. A disabled view receives no clicks, so the listener attached below never
        // fires for such a row.
        if (mDto.getDocFile().contains("no file attached")) {
            holder.ivAttachment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.ivAttachment.setTextColor(ContextCompat.getColor(mContext, R.color.colorHint));
            holder.ivAttachment.setText("No file attached");
            holder.ivAttachment.setEnabled(false);
        } else {
            // Re-enabling the button and restoring its icon and accent colour undo what a recycled
            // "no file" row left behind.
            holder.ivAttachment.setEnabled(true);
            holder.ivAttachment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download_black_24dp, 0);
            holder.ivAttachment.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            // A PDF keeps the "View Pdf" label set earlier.
            if (!extension.equalsIgnoreCase("PDF")) {
                holder.ivAttachment.setText("Download");
            }
            holder.ivAttachment.setEnabled(true);
        }

        // Set for every row but a PDF, whose own listener above views it.
        if (!extension.equalsIgnoreCase("PDF")) {
            holder.ivAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // check permission
                    if (PermissionUtils.hasPermission((AppCompatActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Log.e(TAG, "getDocFile " + mDto.getDocFile());
                        Uri downloadUri = Uri.parse(mDto.getDocFile());
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false)
                                .setTitle("JaldaTix")
                                .setDescription("Downloading " + filename)
                                .setVisibleInDownloadsUi(true)
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS
                                        , "/JaldaTix/Assignments/" + filename);

                        downloadManager.enqueue(request);

                        // dialog for download
                        Utils.openDialogForDownloads(mContext, "Assignments", filename);

                    } else {
                        String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        PermissionUtils.requestPermissions((AppCompatActivity) mContext, permissionsRequired, 0);
                    }
                }
            });
        }

        holder.ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading happens outside this adapter. Only the assignment id of the tapped row
                // is passed on.
                mListener.onFileUpload(mDto.getAssignmentID());
            }
        });


        // The last date is shown behind a fixed "Last Date : " prefix.
        holder.tvLastDate.setText("Last Date : " + mDto.getLastDate());
        holder.tvRemark.setText(mDto.getRemark());
        holder.tvSubject.setText(mDto.getSubjectID());
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs on a worker thread, so the result is kept apart from mFilteredList,
                // which only publishResults replaces.
                String charString = charSequence.toString();
                List<AssignmentModel> result;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<AssignmentModel> filteredList = new ArrayList<>();
                    for (AssignmentModel model : mList) {

                        Log.e(TAG, model.getSubjectID().toLowerCase() + " " + charString.toLowerCase());
                        // This is whole-string equality ignoring case, not a substring search. The
                        // query "math" keeps the subject "Math" but not "Mathematics". A null
                        // subject id throws here.
                        if (model.getSubjectID().toLowerCase().equalsIgnoreCase(charString.toLowerCase())) {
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
                // This runs on the main thread, swaps in the filtered rows and redraws every
                // visible row.
                mFilteredList = (ArrayList<AssignmentModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView ivAttachment, ivUpload, tvSubject, tvRemark, tvLastDate;
        public CardView mCardView;
        public ImageView ivImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvLastDate = itemView.findViewById(R.id.tvLastDate);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivAttachment = itemView.findViewById(R.id.ivAttachment);
            ivUpload = itemView.findViewById(R.id.ivUpload);
            mCardView = itemView.findViewById(R.id.mCardView);
        }
    }
}
