/*
 * Fetches the e-learning categories, lists them vertically with pull-to-refresh, and opens
 * ELearningByCategoryActivity for the tapped category. onCreate builds the wait dialog and
 * toolbar, and init wires refresh, the adapter and tap handling. lms_category fills mList, which
 * both the adapter and the tap handler read by position. Every fetch clears and refills that one
 * list instead of replacing it, so the adapter never needs a new list. The request sends an empty
 * parameter map.
 */
package com.jaldatix.shalom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.LMSCategoryAdapter;
import com.jaldatix.shalom.model.LMSCategoryModel;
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
 * List of the e-learning categories; a category opens its items in ELearningByCategoryActivity.
 */
public class LMSCategoryActivity extends AppCompatActivity {

    private ArrayList<LMSCategoryModel> mList;
    private LMSCategoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView tvInfo;

    private IOSDialog mDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen uses the activity_elearning_by_category layout, so that layout must contain
        // every id that onCreate and init look up.
        setContentView(R.layout.activity_elearning_by_category);

        mList = new ArrayList<>();

        // White message and spinner, where the other screens use the primary colour.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init comes first because the fetch callback uses the views and adapter it sets up.
        init();
        lms_category();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorGreen,
                R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the same request; either callback stops the spinner.
                lms_category();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mAdapter = new LMSCategoryAdapter(this, mList, tvInfo);

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Taps are caught at the RecyclerView level and turned into positions in mList.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // The model is read at tap time, so a refresh between taps gives the
                        // newest data.
                        LMSCategoryModel model = mList.get(position);
                        // The whole model goes as the extra, so putExtra only compiles if
                        // LMSCategoryModel is Serializable or Parcelable.
                        startActivity(new Intent(LMSCategoryActivity.this, ELearningByCategoryActivity.class)
                                .putExtra("com.carimov.app.utility.OBJECT", model));
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    public void lms_category() {
        mDialog.show();

        ApiInterface apiService =
                ApiClientDynamic.getClient().create(ApiInterface.class);

        // No parameters are added; the map stays empty for this call.
        HashMap<String, String> map = new HashMap<>();

        Call<ResponseBody> call = apiService.lms_category(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                // Both the dialog and a pull-to-refresh spinner stop before parsing, so neither
                // stays up if parsing throws.
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();

                        JSONArray jsonArray = new JSONArray(res);

                        // A server message is toasted, but parsing continues with the same object.
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        // A reply without a "list" array throws here and the catch keeps the old
                        // rows; an empty array gives an empty list and shows tvInfo.
                        List<LMSCategoryModel> list = new Gson().fromJson(
                                String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")),
                                new TypeToken<List<LMSCategoryModel>>() {
                                }.getType()
                        );

                        mList.clear();
                        mList.addAll(list);
                        // Decided from the refilled list, so it matches the rows the notify call
                        // below draws.
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);

                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the user sees the previous list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure both spinners stop and the list stays as it was.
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
