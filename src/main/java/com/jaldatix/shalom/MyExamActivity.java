/*
 * Loads the exam date sheet for one student when the screen opens and lists it in a RecyclerView.
 * onCreate builds the wait dialog and toolbar, init binds the list and its adapter, and
 * get_exam_datesheet then posts the student ID and fills mList, which the adapter shares. There is
 * no refresh gesture, so the list loads again only when the activity is created again.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.adapter.MyExamAdapter;
import com.jaldatix.shalom.model.MyExamModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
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

public class MyExamActivity extends AppCompatActivity {

    private static final String TAG = MyExamActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;

    /**
     * This list is shared with MyExamAdapter, which also receives tvInfo, and it is cleared and
     * refilled in place.
     */
    private ArrayList<MyExamModel> mList;
    private MyExamAdapter mMyExamAdapter;

    private IOSDialog mDialog;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        mList = new ArrayList<>();
        // One cancelable wait dialog, shown when the fetch starts and dismissed in either
        // callback.
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // init must run first, because the fetch fills the list and adapter that init sets up.
        init();
        get_exam_datesheet();

    }

    private void init() {

        mRecyclerView = findViewById(R.id.mRecyclerView);

        tvInfo = findViewById(R.id.tvInfo);
        // tvInfo is handed to the adapter; nothing else in this activity changes it.
        mMyExamAdapter = new MyExamAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mMyExamAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                MyExamModel mMyExamModel = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Sends only studentID: the login user's ID when the user type is Student, in any case, and
     * otherwise the stored student's ID.
     */
    public void get_exam_datesheet() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            param.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        Call<ResponseBody> call = api.get_exam_datesheet(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // The dialog closes on any reply, whatever its status code.
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();

                        JSONArray jsonarray = new JSONArray(responseString);
                        // The reply is a JSON array whose first element may carry a message, shown
                        // as a short toast. It must carry a datesheet array, or getJSONArray
                        // throws and the catch leaves the list as it was.
                        if (jsonarray.getJSONObject(0).has("message")) {
                            String message = jsonarray.getJSONObject(0).getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                        ArrayList<MyExamModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("datesheet")), new TypeToken<List<MyExamModel>>() {
                        }.getType());
                        // The list is cleared before the size check, but the adapter is notified
                        // only when at least one entry arrived, so an empty date sheet empties
                        // mList without a notify call.
                        mList.clear();
                        if (responseArray.size() > 0) {
                            mList.addAll(responseArray);
                            mMyExamAdapter.notifyDataSetChanged();
                            mRecyclerView.scheduleLayoutAnimation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog closes, and the list keeps what it showed.
                mDialog.dismiss();
            }
        });

    }
}
