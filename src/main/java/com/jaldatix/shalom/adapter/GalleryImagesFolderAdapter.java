/*
 * Shows gallery images as a grid of tiles and lets the user open or download each one. The
 * constructor reads the screen width and the DownloadManager once, and every bound row reuses
 * both. Binding loads the item's path through Glide at half the screen width and a height that
 * depends on the row's position. Tapping the image opens ImageActivity for that path. Tapping the
 * download button either enqueues a download or asks for storage permission. The download button
 * casts the context to AppCompatActivity, so the adapter must be built with such an activity.
 */
package com.jaldatix.shalom.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldatix.shalom.ImageActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.GalleryFolderModel;
import com.jaldatix.shalom.utility.GlideApp;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class GalleryImagesFolderAdapter extends RecyclerView.Adapter<GalleryImagesFolderAdapter.MyViewHolder> {

    /**
     * Tag used for every log line this adapter writes.
     */
    private static String TAG = GalleryImagesFolderAdapter.class.getSimpleName();

    private Context mContext;
    private List<GalleryFolderModel> mList;
    /**
     * Screen width in pixels, captured once at construction; each tile is requested at half this
     * width.
     */
    private int screenWidth;
    private TextView tvInfo;
    /**
     * Shared by all rows, so each download tap reuses one system service handle.
     */
    private DownloadManager downloadManager;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public FloatingActionButton fabDownload;

        public MyViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            fabDownload = view.findViewById(R.id.fabDownload);
        }
    }


    public GalleryImagesFolderAdapter(Context mContext, List<GalleryFolderModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;

        // Reads the size of the default display, so the width follows the current orientation at
        // construction time only.
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_image_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GalleryFolderModel mDto = mList.get(position);
        Log.e(TAG, mDto.getFileName());

        // With inJustDecodeBounds set, decodeFile only fills the option's outWidth and outHeight
        // and allocates no pixel memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mDto.getFileName(), options);

        options.inJustDecodeBounds = false;

        // Alternate row heights for a staggered look
        int height = (position % 2) != 0 ? 250 : 500;

        // Worked case on a 1080-pixel-wide screen: position 3 requests a 540 by 250 tile, and
        // position 4 requests 540 by 500. A half-size thumbnail is shown first, and the
        // placeholder is shown until a load finishes.
        GlideApp.with(mContext)
                .load(mDto.getFileName())
                .thumbnail(0.5f)
                .centerCrop()
                .override(screenWidth / 2, height)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.place_holder_single)
                .into(holder.ivImage);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at the position captured when the row was bound, instead of
                // reusing mDto.
                GalleryFolderModel clickedItem = mList.get(position);

                // Passes the file path and the source label "Gallery" as string extras that
                // ImageActivity reads by these keys.
                mContext.startActivity(new Intent(mContext, ImageActivity.class)
                        .putExtra("com.carimov.app.utility.OBJECT", clickedItem.getFileName())
                        .putExtra("com.jaldatix.app.utility.OBJECT1", "Gallery")
                );
            }
        });

        holder.fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast requires mContext to be an AppCompatActivity; any other context throws
                // ClassCastException on the first tap.
                if (PermissionUtils.hasPermission((AppCompatActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Keeps the text after the last slash, so "/a/b/pic.jpg" gives "pic.jpg". A
                    // path without a slash gives -1 + 1 = 0 and keeps the whole string.
                    String fileName = mDto.getFileName().substring(mDto.getFileName().lastIndexOf('/') + 1).trim();
                    Uri uri = Uri.parse(mDto.getFileName());

                    Log.e(TAG, uri.toString());

                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // Both Wi-Fi and mobile data are allowed, and roaming is also allowed, so the
                    // transfer is not held back by network type.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(true);
                    request.setTitle("JaldaTix");
                    request.setDescription("Downloading " + fileName);
                    request.setVisibleInDownloadsUi(true);
                    // The notification stays visible while the download runs and also after it
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file lands under Downloads/JaldaTix/Gallery, so two items with the same
                    // trailing name end up at the same target path.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/JaldaTix/Gallery/" + fileName);

                    downloadManager.enqueue(request);
                    // The dialog opens right after enqueue, before the download has finished.
                    Utils.openDialogForDownloads(mContext, "Gallery", fileName);
                } else {
                    Log.e(TAG, "shouldShowRational");

                    // Only asks for permission with request code 0; this tap enqueues nothing, and
                    // the user must tap again after granting.
                    PermissionUtils.requestPermissions((AppCompatActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
