package com.jaldatix.shalom;

import android.app.SearchManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.ELearningByCategoryAdapter;
import com.jaldatix.shalom.fragment.LearningChapterFilterDialogFragment;
import com.jaldatix.shalom.fragment.LearningSubjectFilterDialogFragment;
import com.jaldatix.shalom.model.ELeaningByCategoryModel;
import com.jaldatix.shalom.model.LMSCategoryModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.Utils;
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
 * The e-learning items of one category (the LMSCategoryModel extra) for the student's class, with
 * text search and a two-step filter: first by subject, then by chapter within that subject.
 */
public class ELearningByCategoryActivity extends AppCompatActivity
        implements LearningSubjectFilterDialogFragment.OnSubjectSelected, LearningChapterFilterDialogFragment.OnChapterSelected {

    private LMSCategoryModel mCategory;
    private ArrayList<ELeaningByCategoryModel> mList;
    private ELearningByCategoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView tvInfo;

    private IOSDialog mDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Chapters of the chosen subject, replaced whenever a subject is picked.
     */
    private ArrayList<ELeaningByCategoryModel> chapterList;

    private MenuItem actionChapterFilter;
    /**
     * Stays null until a subject is picked, and the chapter filter is hidden until then.
     */
    private String selectedSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);

        mCategory = (LMSCategoryModel) getIntent().getSerializableExtra("com.carimov.app.utility.OBJECT");
        mList = new ArrayList<>();
        chapterList = new ArrayList<>();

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
        getSupportActionBar().setTitle(mCategory.getName());

        init();
        lms_list();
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
                lms_list();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mAdapter = new ELearningByCategoryAdapter(this, mList, tvInfo);

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    public void lms_list() {
        mDialog.show();

        ApiInterface apiService =
                ApiClientDynamic.getClient().create(ApiInterface.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("l_catID", mCategory.getLCatID());
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("classesID", App.getInstance().getPrefManager().getUser().getClassesID());
        } else {
            map.put("classesID", App.getInstance().getPrefManager().getStudent().getClassesID());
        }

        Call<ResponseBody> call = apiService.lms_list(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();

                        JSONArray jsonArray = new JSONArray(res);

                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        List<ELeaningByCategoryModel> list = new Gson().fromJson(
                                String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")),
                                new TypeToken<List<ELeaningByCategoryModel>>() {
                                }.getType()
                        );

                        // Refilled in place because the adapter holds this same object.
                        mList.clear();
                        mList.addAll(list);
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);

                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subject_filter, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mAdapter.getFilter().filter(query);
                return false;
            }
        });

        actionChapterFilter = menu.findItem(R.id.action_chapter_filter);
        actionChapterFilter.setVisible(selectedSubject != null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            // Built from the full list so every subject appears whatever filter is active.
            LearningSubjectFilterDialogFragment.newInstance(Utils.removeCourseDuplicates(mList))
                    .show(getSupportFragmentManager(), "LearningSubjectFilterDialogFragment");
        } else if (id == R.id.action_chapter_filter) {
            LearningChapterFilterDialogFragment.newInstance(chapterList)
                    .show(getSupportFragmentManager(), "LearningChapterFilterDialogFragment");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Request code 0 is the adapter's storage request; if it is refused, the user is sent
            // to the permission settings.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                PermissionUtils.goToPermission(this);
            }
        }
    }

    @Override
    public void OnSubjectSelected(String subject) {
        selectedSubject = subject;
        // Chapters come from the full list, so every chapter of the subject is offered.
        chapterList = Utils.getChapterBySubjectCourse(subject, mList);
        actionChapterFilter.setVisible(true);
        // The same filter as the search box, so picking a subject replaces any search text.
        mAdapter.getFilter().filter(subject);
    }

    @Override
    public void OnChapterSelected(String chapter) {
        // Within the chosen subject, since another subject may have a chapter of the same name.
        mAdapter.filterChapter(selectedSubject, chapter);
    }
}
