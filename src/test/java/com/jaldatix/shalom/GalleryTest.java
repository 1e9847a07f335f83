/*
 * Robolectric tests of the Gallery as a student: the folder list shows two folders, a tapped
 * folder opens its image grid, and each image has a viewer and a download button. With the storage
 * permission granted, download queues a DownloadManager request for the image URL. Without it, the
 * tap asks for the permission with request code 0 and queues nothing, and a denial sent back with
 * that code starts the app details settings screen.
 */
package com.jaldatix.shalom;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Gallery: folders, a folder's images, the image viewer and download. */
public class GalleryTest extends AppTestBase {

    /** From the Gallery tile, the images of the folder with that title. */
    private static GalleryImagesFolderActivity openFolder(String folder) {
        GalleryFolderActivity folders = openTile(loginStudent(), "Gallery");
        RecyclerView list = folders.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // Every call checks the folder list first, with Sports Day before Annual Function.
        assertEquals(Arrays.asList("Sports Day", "Annual Function"), texts(list));
        // Only two folders exist, so any title other than Sports Day selects the second row.
        tap(list, list.getChildAt(folder.equals("Sports Day") ? 0 : 1));
        GalleryImagesFolderActivity images = next(folders);
        RecyclerView grid = images.findViewById(R.id.mRecyclerView);
        // Returns once at least one image is laid out; callers check the full count through the
        // adapter.
        waitFor(() -> grid.getChildCount() > 0);
        return images;
    }

    private static RecyclerView.ViewHolder image(GalleryImagesFolderActivity images, int position) {
        // Null for any position that is not laid out at the moment.
        return ((RecyclerView) images.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void folderShowsItsImagesWhichOpenInTheViewerAndDownload() {
        // Granted before the tap, so the download goes straight to the DownloadManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        GalleryImagesFolderActivity images = openFolder("Sports Day");
        assertEquals(2, ((RecyclerView) images.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertPullReloads(images);

        // The second image's download queues sports_day_2.png.
        image(images, 1).itemView.findViewById(R.id.fabDownload).performClick();
        DownloadManager downloads = (DownloadManager) images.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertTrue(url, url.endsWith("/shalom/uploads/gallery/sports_day_2.png"));

        // Tapping the first image opens the viewer with that image's full URL as an extra and
        // Gallery as its shown title.
        image(images, 0).itemView.findViewById(R.id.ivImage).performClick();
        ImageActivity viewer = next(images);
        assertTrue(viewer.getIntent().getStringExtra("com.carimov.app.utility.OBJECT").endsWith("/uploads/gallery/sports_day_1.png"));
        assertTrue(texts(viewer).contains("Gallery"));
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndARefusalOpensTheSettings() {
        GalleryImagesFolderActivity images = openFolder("Annual Function");
        // Annual Function holds a single image, and no permission has been granted in this test.
        assertEquals(1, ((RecyclerView) images.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        image(images, 0).itemView.findViewById(R.id.fabDownload).performClick();
        DownloadManager downloads = (DownloadManager) images.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // No request is queued; a permission request goes out with code 0 instead.
        assertEquals(0, shadowOf(images).getLastRequestedPermission().requestCode);

        // The denial is sent back with that same code 0.
        images.onRequestPermissionsResult(0, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(images).getNextStartedActivity().getAction());
    }
}
