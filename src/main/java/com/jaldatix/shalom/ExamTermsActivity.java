package com.jaldatix.shalom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.adapter.AssessmentAdapter;
import com.jaldatix.shalom.adapter.ExamTermsAdapter;
import com.jaldatix.shalom.fragment.ChooseSessionDialogFragment;
import com.jaldatix.shalom.model.ExamModel;
import com.jaldatix.shalom.model.assessment.Assessment;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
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

/**
 * Screen listing the exam terms of the student's class; a term opens its marks by year. The
 * Session menu opens ChooseSessionDialogFragment, and the exams of the chosen session and exam
 * types are then listed below the terms with their subjects' marks.
 */
public class ExamTermsActivity extends AppCompatActivity implements ChooseSessionDialogFragment.OnExamYearSelectedListener {

    private static final String TAG = ExamTermsActivity.class.getSimpleName();

    private RecyclerView mRecyclerView, rvAssessment;

    private ArrayList<ExamModel> mList;
    private ExamTermsAdapter mAdapter;

    private ArrayList<Assessment> mAssessmentList;
    private AssessmentAdapter mAssessmentAdapter;

    private IOSDialog mDialog;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_terms);

        mList = new ArrayList<>();
        mAssessmentList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        init();
        exam_terms();
    }

    private void init() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mAdapter = new ExamTermsAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // MarksByTermActivity reads the term under this key.
                Intent intent = new Intent(ExamTermsActivity.this, MarksByTermActivity.class);
                intent.putExtra("com.carimov.app.utility.OBJECT", mList.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        rvAssessment = findViewById(R.id.rvAssessment);
        mAssessmentAdapter = new AssessmentAdapter(this, mAssessmentList);
        rvAssessment.setLayoutManager(new LinearLayoutManager(this));
        rvAssessment.setItemAnimator(new DefaultItemAnimator());
        rvAssessment.setAdapter(mAssessmentAdapter);
    }

    /**
     * Student users send their own class ID; every other user type sends the class of the student
     * held in preferences.
     */
    public void exam_terms() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("classesID", App.getInstance().getPrefManager().getUser().getClassesID());
        } else {
            param.put("classesID", App.getInstance().getPrefManager().getStudent().getClassesID());
        }
        Call<ResponseBody> call = api.exam_terms(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();

                        JSONArray jsonarray = new JSONArray(responseString);
                        if (jsonarray.getJSONObject(0).has("message")) {
                            String message = jsonarray.getJSONObject(0).getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        ArrayList<ExamModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<ExamModel>>() {
                        }.getType());
                        mList.clear();
                        mList.addAll(responseArray);
                        mAdapter.notifyDataSetChanged();
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends the session (for example "2023-2024") and the chosen exam type IDs, joined by commas.
     */
    public void get_assessment(String year, ArrayList<String> examTypes) {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            param.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        param.put("year", year);
        param.put("examtypeID", TextUtils.join(",", examTypes));
        Call<ResponseBody> call = api.get_assessment(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();

                        JSONArray jsonarray = new JSONArray(responseString);
                        if (jsonarray.getJSONObject(0).has("message")) {
                            String message = jsonarray.getJSONObject(0).getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        ArrayList<Assessment> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<Assessment>>() {
                        }.getType());
                        mAssessmentList.clear();
                        mAssessmentList.addAll(responseArray);
                        mAssessmentAdapter.notifyDataSetChanged();
                        rvAssessment.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onExamSelected(String year, final ArrayList<String> options) {
        get_assessment(year, options);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_session, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_session) {
            // The sheet offers the listed terms as its exam types.
            ChooseSessionDialogFragment sessionDialogFragment = ChooseSessionDialogFragment.newInstance(mList);
            sessionDialogFragment.setOnExamSelected(this);
            sessionDialogFragment.show(getSupportFragmentManager(), "ChooseSessionDialogFragment");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
