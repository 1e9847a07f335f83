/*
 * Lets a signed-in user change their password. MyTextWatcher checks both fields as they are
 * edited, and the submit handler checks them again; only when both pass Validation.isValidPassword
 * does changePassword() post the trimmed values with the stored user's usertype and username. The
 * reply is read as a JSON array whose first object may carry a message, shown as a toast, and a
 * result. On "success" the screen opens MainActivity and finishes. A wait dialog covers the
 * request and is dismissed in both the response and the failure callbacks.
 */
package com.jaldatix.shalom.userauth;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldatix.shalom.MainActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.Validation;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

	static final String TAG = ChangePasswordActivity.class.getSimpleName();

	private EditText etOldPassword, etPassword;
	private TextView tvTitle;
	private ProgressBar mProgressBar;
    private IOSDialog mDialog;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built once and reused on each submit. Because it is cancelable, the user can dismiss it,
        // but the request keeps running and its callback still acts on the reply.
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

	private void init() {
		mProgressBar = findViewById(R.id.mProgressBar);
		tvTitle = findViewById(R.id.tvTitle);
		// The school name replaces the title only when a school is stored; otherwise the layout's
		// own text stays.
		if (App.getInstance().getPrefManager().getSchool() != null) {
			tvTitle.setText(App.getInstance().getPrefManager().getSchool().getSchoolName());
		}

		etOldPassword = findViewById(R.id.etOldPassword);
		etPassword = findViewById(R.id.etPassword);

		etOldPassword.addTextChangedListener(new MyTextWatcher(etOldPassword));
		etPassword.addTextChangedListener(new MyTextWatcher(etPassword));
		btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit:

				// Checks run in order and stop at the first invalid field, so one tap shows at
				// most one error. The values are trimmed exactly as changePassword() trims what it
				// sends.
				if (!Validation.isValidPassword(etOldPassword.getText().toString().trim())) {
					etOldPassword.setError(getString(R.string.error_password));
				} else if (!Validation.isValidPassword(etPassword.getText().toString().trim())) {
					etPassword.setError(getString(R.string.error_password));
				} else {
					changePassword();
				}

				break;
		}
	}

	public void changePassword() {

        mDialog.show();
		ApiInterface ai = ApiClientDynamic.getClient().create(ApiInterface.class);
		HashMap<String, String> map = new HashMap<>();
		map.put("old_password", etOldPassword.getText().toString().trim());
		map.put("new_password", etPassword.getText().toString().trim());
		// getUser() is dereferenced directly, so this screen needs a stored user, such as the one
		// LoginActivity saves after a successful login.
		map.put("usertype", App.getInstance().getPrefManager().getUser().getUsertype());
		map.put("username", App.getInstance().getPrefManager().getUser().getUsername());
		ai.changePassword(map).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				mDialog.dismiss();
				try {
					// Only HTTP 200 is parsed; any other status just closes the dialog. The body
					// must be a JSON array whose first element holds "result"; an empty array or a
					// missing key throws and is caught below.
					if (response.code() == 200) {

						String resp = response.body().string();
						JSONArray jsonarray = new JSONArray(resp);

						if (jsonarray.getJSONObject(0).has("message")) {
							Toast.makeText(getApplicationContext(), jsonarray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
						}

						// The comparison ignores case, so "Success" also counts. The message toast
						// above appears whatever the result is.
						if (jsonarray.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
							startActivity(new Intent(ChangePasswordActivity.this, MainActivity.class));
							finish();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, and the fields keep their text for
                // another try.
                mDialog.dismiss();
			}
		});


    }

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Repeats the submit-time check after each edit, and clears the field's error once its text
	 * becomes valid.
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
				case R.id.etOldPassword:
					if (!Validation.isValidPassword(etOldPassword.getText().toString().trim())) {
						etOldPassword.setError(getString(R.string.error_password));
					} else {
						etOldPassword.setError(null);
					}
					break;
				case R.id.etPassword:
					if (!Validation.isValidPassword(etPassword.getText().toString().trim())) {
						etPassword.setError(getString(R.string.error_password));
					} else {
						etPassword.setError(null);
					}
					break;
			}
		}
	}
}
