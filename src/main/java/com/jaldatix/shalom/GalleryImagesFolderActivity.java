/*
 * Fetches the images of one gallery folder from the server and shows them in a two-column
 * staggered grid. onCreate builds the wait dialog and toolbar, then init wires the refresh gesture
 * and the adapter, and only after that does get_folder_image run, because its callback uses the
 * views that init finds. The first load and every pull-to-refresh write into the one mList the
 * adapter was built around, clearing and refilling it rather than replacing it. The activity also
 * handles the result of a permission request.
 */
package com.jaldatix.shalom;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.GalleryImagesFolderAdapter;
import com.jaldatix.shalom.model.GalleryFolderModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The images of one gallery folder (extra "folder_name"); an image opens full screen and its button
 * downloads it.
 */
public class GalleryImagesFolderActivity extends AppCompatActivity {

    private static final String TAG = GalleryImagesFolderActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * Backing list shared by reference with the adapter; it is only ever cleared and refilled, so
     * the adapter keeps seeing the same object.
     */
    private ArrayList<GalleryFolderModel> mList;
    private GalleryImagesFolderAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    /**
     * Empty-state text, also handed to the adapter; the fetch shows it only when the reply leaves
     * the list empty.
     */
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_folder);

        // The list must exist before init, because the adapter is built around this instance.
        mList = new ArrayList<>();
        // Cancelable, so the user can hide the spinner with back; the request is not cancelled
        // with it, and the callback still dismisses the dialog.
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init must run before the fetch, since the callback uses mSwipeRefreshLayout, mAdapter,
        // mRecyclerView and tvInfo.
        init();
        get_folder_image();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the whole fetch; the spinner is stopped in either callback.
                get_folder_image();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        mAdapter = new GalleryImagesFolderAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        // Two vertical columns in which items of different heights stack without lining up in
        // rows.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Asks the server for the named folder's images and replaces the list with the reply; both the
     * first load and each refresh come here.
     */
    public void get_folder_image() {
        mDialog.show();
        // A service proxy is created from ApiClientDynamic's client on every fetch.
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        // Folders have no id, so the folder is asked for by its name.
        param.put("folder_name", getIntent().getStringExtra("folder_name"));
        Call<ResponseBody> call = api.get_folder_image(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both spinners stop before parsing, so they clear even when parsing throws.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Non-200 replies are ignored: the list keeps its previous contents and no
                    // message is shown.
                    if (response.code() == 200) {
                        JSONArray jsonarray = new JSONArray(response.body().string());
                        // The images are read from the "list" array of the first object.
                        ArrayList<GalleryFolderModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<GalleryFolderModel>>() {
                        }.getType());
                        // Clear-then-add keeps the adapter's list instance; for example, a reply
                        // of 3 images after 5 shown leaves exactly 3 items.
                        mList.clear();
                        mList.addAll(responseArray);
                        mAdapter.notifyDataSetChanged();
                        // Replays the RecyclerView's layout animation, if the layout declares one,
                        // over the new items.
                        mRecyclerView.scheduleLayoutAnimation();
                        // Checked after the refill, so an empty folder shows the info text instead
                        // of a blank grid.
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse failure is only printed. An example is an empty top-level array,
                    // which makes getJSONObject(0) throw. The screen keeps what it showed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the old list stays and no error is shown.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download button asks with request code 0; a refusal sends the user to the settings.
        if (requestCode == 0 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))
            PermissionUtils.goToPermission(this);
    }
}
