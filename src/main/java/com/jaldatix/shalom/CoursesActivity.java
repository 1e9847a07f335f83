/*
 * Lists study material for one student and narrows it by search text, subject and chapter. The
 * student ID sent to the server is the logged-in user's own ID for a Student user type and the
 * stored student's ID otherwise; the response replaces the contents of mList, which the
 * CourseAdapter shares. The filter menu opens a subject dialog. Choosing a subject records it,
 * rebuilds chapterList from mList, shows the chapter filter item and filters the adapter by
 * subject, after which a chapter choice filters within that subject. Search text goes through the
 * same adapter filter as the subject.
 */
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

import com.jaldatix.shalom.adapter.CourseAdapter;
import com.jaldatix.shalom.fragment.CourseChapterFilterDialogFragment;
import com.jaldatix.shalom.fragment.CourseSubjectFilterDialogFragment;
import com.jaldatix.shalom.model.CourseModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.PermissionUtils;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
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

public class CoursesActivity extends AppCompatActivity
        implements CourseSubjectFilterDialogFragment.OnSubjectSelected, CourseChapterFilterDialogFragment.OnChapterSelected {

    private static final String TAG = CoursesActivity.class.getSimpleName();

    /**
     * Full list from the last load, filled in place so the adapter given this object in init sees
     * the new items.
     */
    private ArrayList<CourseModel> mList;
    private CourseAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView tvInfo;

    private IOSDialog mDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Chapters for the selected subject, rebuilt from mList on each subject choice and passed to
     * the chapter dialog.
     */
    private ArrayList<CourseModel>chapterList;

    /**
     * Kept from the menu so that a subject choice can show it; it is set only in
     * onCreateOptionsMenu.
     */
    private MenuItem actionChapterFilter;
    /**
     * Null until a subject is chosen. It decides whether the chapter filter item shows when the
     * menu is built, and it scopes chapter filtering.
     */
    private String selectedSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);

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

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        init();
        study_material_list();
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
                // Refresh reloads the whole list from the server.
                study_material_list();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        // The adapter is made once here with the list and tvInfo, and afterwards is only notified.
        mAdapter = new CourseAdapter(this, mList, tvInfo);

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        CourseModel list = mList.get(position);
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Requests the study material list and stops the wait dialog and refresh spinner on either
     * outcome; a not-connected message is shown only when the call fails outright.
     */
    public void study_material_list() {
        mDialog.show();

        ApiInterface apiService =
                ApiClientDynamic.getClient().create(ApiInterface.class);

        HashMap<String, String> map = new HashMap<>();

        // A Student user asks for its own material; any other user type asks for the student
        // stored in preferences.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            map.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }

        Call<ResponseBody> call = apiService.study_material_list(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Only a 200 response is used. Its first array element may hold a message and
                    // must hold a list array; otherwise the JSONException is caught and mList is
                    // left unchanged.
                    if (response.code() == 200) {
                        String res = response.body().string();

                        JSONArray jsonArray = new JSONArray(res);

                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        List<CourseModel> list = new Gson().fromJson(
                                String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")),
                                new TypeToken<List<CourseModel>>() {
                                }.getType()
                        );

                        // Clearing and refilling keeps the same list object that the adapter
                        // holds.
                        mList.clear();
                        mList.addAll(list);

                        for (CourseModel i : list){
                        }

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
                Utils.showMessage(CoursesActivity.this, getString(R.string.not_connected_to_internet));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subject_filter, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // filter recycler view when query submitted
            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter.getFilter().filter(query);
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                mAdapter.getFilter().filter(query);
                return false;
            }
        });

        // The chapter filter item is hidden each time the menu is built, unless a subject has
        // already been chosen.
        actionChapterFilter = menu.findItem(R.id.action_chapter_filter);
        if (selectedSubject != null){
            actionChapterFilter.setVisible(true);
        } else {
            actionChapterFilter.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Built on every item selection, including ones that open no dialog. The subject dialog
        // gets this list, while the chapter dialog gets chapterList as it stood after the last
        // subject choice.
        ArrayList<CourseModel> uniqueList = Utils.removeCourseDuplicates(mList);

        if (id == R.id.action_filter) {
            final CourseSubjectFilterDialogFragment subjectDialog =
                    CourseSubjectFilterDialogFragment.newInstance(uniqueList);
            subjectDialog.show(getSupportFragmentManager(), "NoticeDialogFragment");
        } else if (id == R.id.action_chapter_filter){
            final CourseChapterFilterDialogFragment chapterDialog =
                    CourseChapterFilterDialogFragment.newInstance(chapterList);
            chapterDialog.show(getSupportFragmentManager(), "CourseChapterFilterDialogFragment");
        }

        // Returning the superclass result lets any other item fall through to the default
        // handling.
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
        // Only request code 0 is handled. An empty result, as when the request is cancelled,
        // counts as denied and also leads to PermissionUtils.goToPermission.
        if (requestCode == 0) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                PermissionUtils.goToPermission(this);
            }
        }
    }

    @Override
    public void OnSubjectSelected(String subject) {
        selectedSubject = subject;
        chapterList.clear();
        // The cleared list is replaced by the one Utils.getChapterBySubjectCourse builds from
        // mList for this subject, and that list is what the chapter dialog receives.
        chapterList = Utils.getChapterBySubjectCourse(subject, mList);
        actionChapterFilter.setVisible(true);
        // The subject goes through the same filter the search box uses.
        mAdapter.getFilter().filter(subject);
    }

    @Override
    public void OnChapterSelected(String chapter) {
        // Within the chosen subject, since another subject may have a chapter of the same name.
        mAdapter.filterChapter(selectedSubject, chapter);
    }
}
