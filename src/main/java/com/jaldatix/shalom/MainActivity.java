/*
 * Home screen that puts HomeListFragment in the container. For any account whose type is not
 * Student, it fetches that parent's children and makes the user pick one. The pick is written with
 * setStudent, and the other screens read getStudent for non-Student users to fill their studentID
 * or classesID parameters. The toolbar title is the stored school name and, after a pick, the
 * subtitle is the child's name. Of the menu items, only change password is handled here.
 */
package com.jaldatix.shalom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaldatix.shalom.adapter.ChildAdapter;
import com.jaldatix.shalom.fragment.HomeListFragment;
import com.jaldatix.shalom.model.ChildModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.userauth.ChangePasswordActivity;
import com.jaldatix.shalom.utility.App;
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
 * The home screen: the grid of tiles. A user who is not a Student first picks which child the
 * screens are about.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private IOSDialog mDialog;
    /**
     * Children from the last fetch; the dialog's adapter and its click handler both index this
     * list.
     */
    private ArrayList<ChildModel> mChildList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The school must already be stored, since its name is read as soon as the screen opens.
        getSupportActionBar().setTitle(App.getInstance().getPrefManager().getSchool().getSchoolName());

        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation; replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeListFragment())
                    .commit();
        }

        mChildList = new ArrayList<>();
        // Only non-Student accounts fetch children. This runs on every onCreate, including after a
        // configuration change, so the fetch and the picker repeat then too.
        if (!App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            get_student_parent();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_password) {
            startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the children linked to the logged-in parent, then opens the picker.
     */
    public void get_student_parent() {
        mDialog.show();

        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParam = new HashMap<String, String>();
        // The parent's own login id identifies whose children to return.
        postParam.put("parentID", App.getInstance().getPrefManager().getUser().getLoginuserID());

        apiService.get_student_parent(postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        if (jsonArray.getJSONObject(0).has("message")) {
                            // The message goes through Utils.showMessage, and the list is still
                            // read afterwards.
                            Utils.showMessage(MainActivity.this, jsonArray.getJSONObject(0).getString("message"));
                        }
                        List<ChildModel> list = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")),
                                new TypeToken<List<ChildModel>>() {
                                }.getType());
                        mChildList.clear();
                        mChildList.addAll(list);
                        // The picker opens only after a 200 reply that parses; on failure or error
                        // nothing is stored here.
                        showChildDialog();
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
     * Lets the parent pick the child whose ids the screens send; the choice is stored.
     */
    private void showChildDialog() {
        // Not cancelable and without buttons, so back cannot close it and the way out is to tap a
        // child.
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_child)
                .setCancelable(false)
                .setAdapter(new ChildAdapter(this, mChildList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChildModel child = mChildList.get(which);
                        // Stored before any screen is opened from here; the other screens read it
                        // on their next fetch.
                        App.getInstance().getPrefManager().setStudent(child);
                        getSupportActionBar().setSubtitle(child.getName());
                    }
                })
                .show();
    }
}
