/*
 * Signs a user in. The username and password fields are checked as they change and again when the
 * submit button is tapped, after which login() posts them with the stored push registration id and
 * a fixed device type. A successful reply is parsed into a UserModel and saved through the
 * preference manager together with a logged-in flag, and the app moves to MainActivity; backing
 * out leads to UrlActivity instead. Server messages and network failures are shown through
 * Utils.showMessage, while an IOSDialog covers the screen during the request.
 */
package com.jaldatix.shalom.userauth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldatix.shalom.MainActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.UserModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.Utils;
import com.jaldatix.shalom.utility.Validation;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TAG = LoginActivity.class.getSimpleName();

    private EditText etMobile, etPassword;
    private TextView tvTitle;
    private ImageView ivLogo;
    private ProgressBar mProgressBar;
    private IOSDialog mDialog;
    private Button btn_Register, btnForgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the push registration id saved in preferences and logs it. Log.e throws
     * NullPointerException for a null message; the empty catch absorbs it, so a missing id is
     * still returned as null.
     */
    private String displayFirebaseRegId() {
        String regId = App.getInstance().getPrefManager().getFcmRegistrationId();

        try {
            Log.e(TAG, regId);
        } catch (NullPointerException e) {
        }

        return regId;
    }

    private void init() {
        mProgressBar = findViewById(R.id.mProgressBar);
        tvTitle = findViewById(R.id.tvTitle);
        ivLogo = findViewById(R.id.ivLogo);
        // The school name replaces the title only when a school is stored.
        if (App.getInstance().getPrefManager().getSchool() != null) {
            tvTitle.setText(App.getInstance().getPrefManager().getSchool().getSchoolName());
        }

        etMobile = findViewById(R.id.etMobile);
        etPassword = findViewById(R.id.etPassword);

        etMobile.addTextChangedListener(new MyTextWatcher(etMobile));
        etPassword.addTextChangedListener(new MyTextWatcher(etPassword));
        btn_Register = findViewById(R.id.btn_Register);
        btn_Register.setOnClickListener(this);
        btnForgotPassword = findViewById(R.id.btnForgotPassword);
        btnForgotPassword.setOnClickListener(this);

        //Animation part
        Animation topAnimation, mobileAnimation, passwordAnimation, buttonAnimation;
        topAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);
        mobileAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_in_up);
        passwordAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_in_up);
        buttonAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_in_up);

        // The start offsets stagger the entrance. The title and logo fade in after 150 ms, the
        // username field slides up at 225 ms, the password field at 300 ms, and both buttons at
        // 450 ms.
        topAnimation.setStartOffset(150);
        tvTitle.startAnimation(topAnimation);
        ivLogo.startAnimation(topAnimation);
        mobileAnimation.setStartOffset(225);
        passwordAnimation.setStartOffset(300);
        buttonAnimation.setStartOffset(450);
        etMobile.startAnimation(mobileAnimation);
        etPassword.startAnimation(passwordAnimation);
        // Both buttons share one Animation object, so they move in step.
        btn_Register.startAnimation(buttonAnimation);
        btnForgotPassword.startAnimation(buttonAnimation);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Register:
                // The username only has to pass isValidString, while the password must pass
                // isValidPassword. The first field that fails gets the error, and no request is
                // sent.
                if (!Validation.isValidString(etMobile.getText().toString().trim())) {
                    etMobile.setError(getString(R.string.error_username));
                } else if (!Validation.isValidPassword(etPassword.getText().toString().trim())) {
                    etPassword.setError(getString(R.string.error_password));
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * super.onBackPressed() finishes this activity, and UrlActivity is then started explicitly, so
     * back always lands there rather than on whatever screen was below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(LoginActivity.this, UrlActivity.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void login() {

        mDialog.show();
        ApiInterface ai = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", etMobile.getText().toString().trim());
        map.put("password", etPassword.getText().toString().trim());
        // The value is whatever displayFirebaseRegId() returns, including null when no id is
        // stored.
        map.put("deviceToken", displayFirebaseRegId());
        map.put("deviceType", "Android");
        ai.login(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    // Only HTTP 200 is parsed. The body must be a JSON array whose first object
                    // carries "result"; an empty array, a missing key or non-JSON text throws and
                    // is swallowed by the catch, leaving the user on this screen.
                    if (response.code() == 200) {

                        String resp = response.body().string();
                        JSONArray jsonarray = new JSONArray(resp);

                        // The message is shown before the result check, so it appears for failed
                        // and successful logins alike.
                        if (jsonarray.getJSONObject(0).has("message")) {
                            Utils.showMessage(LoginActivity.this, jsonarray.getJSONObject(0).getString("message"));
                        }

                        if (jsonarray.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {

                            // The whole first object, including result and message, is mapped onto
                            // UserModel; JSON keys that UserModel doesn't declare are skipped by
                            // Gson. The user is stored before the session flag is set, so screens
                            // reached afterwards, such as ChangePasswordActivity, find getUser()
                            // filled.
                            UserModel userModel = new Gson().fromJson(jsonarray.getJSONObject(0).toString(), UserModel.class);
                            App.getInstance().getPrefManager().setUser(userModel);
                            App.getInstance().getPrefManager().setLoginSession(true);

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                // Every transport failure, including a timeout or a request Retrofit could not
                // build, is reported as no internet connection.
                Utils.showMessage(LoginActivity.this, getString(R.string.not_connected_to_internet));
            }
        });


    }

    /**
     * Runs each field's check after every edit, but only the invalid case sets an error; nothing
     * here clears it once the text becomes valid.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
                case R.id.etMobile:
                    if (!Validation.isValidString(etMobile.getText().toString().trim())) {
                        etMobile.setError(getString(R.string.error_username));
                    }
                    break;
                case R.id.etPassword:
                    if (!Validation.isValidPassword(etPassword.getText().toString().trim())) {
                        etPassword.setError(getString(R.string.error_password));
                    }
                    break;
            }
        }
    }
}
