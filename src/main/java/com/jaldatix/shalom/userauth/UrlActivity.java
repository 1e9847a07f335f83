/*
 * Entry screen. If a login session is stored, it goes straight to the home screen; otherwise it
 * loads the school directory into a spinner and stores the picked school before opening login. The
 * directory comes from a fixed URL in the string resources, since no school may be chosen yet.
 * mList is the single list shared by the spinner adapter, the loader and the click handler:
 * getSchoolInfo refills it in place and notifies the adapter, and onClick reads from it by the
 * spinner's selected position.
 */
package com.jaldatix.shalom.userauth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldatix.shalom.MainActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.adapter.SpinnerAdapter;
import com.jaldatix.shalom.model.SchoolModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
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
 * The launcher: the choice of school from the school directory. The chosen school is stored and
 * the login screen follows; with a login session stored, the home screen opens at once.
 */
public class UrlActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TAG = UrlActivity.class.getSimpleName();

    private Spinner mSpinner;
    private Button btnNext;
    private IOSDialog mDialog;
    private ArrayList<SchoolModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return skips setContentView and the directory fetch, and finish removes this screen
        // from the back stack.
        if (App.getInstance().getPrefManager().isLoginSession()) {
            startActivity(new Intent(UrlActivity.this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_url);

        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        // The adapter wraps this same list object, so the spinner is updated by clearing and
        // refilling it in place; assigning a new list would leave the adapter showing the old one.
        mList = new ArrayList<>();
        mSpinner = findViewById(R.id.mSpinner);
        mSpinner.setAdapter(new SpinnerAdapter(UrlActivity.this, mList));
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        getSchoolInfo();
    }

    @Override
    public void onClick(View v) {
        // The isEmpty check makes Next do nothing until the directory has loaded at least one
        // school.
        if (v.getId() == R.id.btnNext && !mList.isEmpty()) {
            // SpinnerAdapter gives positions, not models: the school is looked up in the list.
            App.getInstance().getPrefManager().setSchool(mList.get(mSpinner.getSelectedItemPosition()));
            startActivity(new Intent(UrlActivity.this, LoginActivity.class));
            finish();
        }
    }

    public void getSchoolInfo() {
        mDialog.show();

        // getClient(String) adds the trailing slash if the resource URL lacks one.
        ApiInterface ai = ApiClientDynamic.getClient(getString(R.string.school_directory_url)).create(ApiInterface.class);
        ai.getSchoolInfo(new HashMap<String, String>()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        // A non-success result only shows the message, and "list" is still read
                        // afterwards. If "list" is absent, getJSONArray throws into the catch
                        // below and the spinner keeps its old contents.
                        if (!jsonArray.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            Utils.showMessage(UrlActivity.this, jsonArray.getJSONObject(0).getString("message"));
                        }
                        // Gson parses the JSON text of the array into SchoolModel objects.
                        List<SchoolModel> list = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")),
                                new TypeToken<List<SchoolModel>>() {
                                }.getType());
                        mList.clear();
                        mList.addAll(list);
                        ((SpinnerAdapter) mSpinner.getAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                // Any transport failure, not just a lost connection, shows the not-connected
                // message.
                Utils.showMessage(UrlActivity.this, getString(R.string.not_connected_to_internet));
            }
        });
    }
}
