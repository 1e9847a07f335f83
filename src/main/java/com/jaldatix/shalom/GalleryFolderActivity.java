package com.jaldatix.shalom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.GalleryFolderAdapter;
import com.jaldatix.shalom.model.GalleryFolderModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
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
 * The school's gallery folders, each shown with its cover image; a folder opens its images.
 */
public class GalleryFolderActivity extends AppCompatActivity {

    private static final String TAG = GalleryFolderActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private ArrayList<GalleryFolderModel> mList;
    private GalleryFolderAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_folder);

        mList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        init();
        gallery();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gallery();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        mAdapter = new GalleryFolderAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // The adapter sets no click on its rows, so a tap on a folder is caught here.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                startActivity(new Intent(GalleryFolderActivity.this, GalleryImagesFolderActivity.class)
                        .putExtra("folder_name", mList.get(position).getFolderName()));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public void gallery() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        // The gallery is the same for every user, so no parameters are sent.
        Call<ResponseBody> call = api.gallery(new HashMap<String, String>());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        JSONArray jsonarray = new JSONArray(response.body().string());
                        // The folders are read from the "list" array of the first object.
                        ArrayList<GalleryFolderModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<GalleryFolderModel>>() {
                        }.getType());
                        mList.clear();
                        mList.addAll(responseArray);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
