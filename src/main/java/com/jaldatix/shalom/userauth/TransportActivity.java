/*
 * Fetches one student's transport record from the stored school's server and shows it in a card.
 * onCreate builds the dialog and binds every view before calling student_transport_detail, because
 * the callback writes straight into those views. The client's callback executor is the main
 * thread, so the callback may update the UI without switching threads. Each answer makes at most
 * one of the card and the info text visible: the card for a success, the info text for any other
 * result.
 */
package com.jaldatix.shalom.userauth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's school transport: route, vehicle, driver and pickup, read from the first object of
 * the answer; a student without transport sees the server's message.
 */
public class TransportActivity extends AppCompatActivity {

    private static final String TAG = TransportActivity.class.getSimpleName();

    private CardView mCardView;
    private TextView tvRoute, tvVehicleNo, tvDriverName, tvDriverPhone, tvPickupPoint, tvPickupTime, tvInfo;
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);

        // The dialog is cancelable, so the user can close it while the request keeps running; the
        // callback dismisses it again either way.
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This relies on the toolbar having been set as the action bar on the line above;
        // otherwise getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mCardView = findViewById(R.id.mCardView);
        tvRoute = findViewById(R.id.tvRoute);
        tvVehicleNo = findViewById(R.id.tvVehicleNo);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvDriverPhone = findViewById(R.id.tvDriverPhone);
        tvPickupPoint = findViewById(R.id.tvPickupPoint);
        tvPickupTime = findViewById(R.id.tvPickupTime);
        tvInfo = findViewById(R.id.tvInfo);

        // Called last, after all views are bound.
        student_transport_detail();
    }

    public void student_transport_detail() {
        mDialog.show();
        // getClient() reads the stored school on each call, so a school must already be stored.
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        // Students are identified by their own login ID; other users send the chosen child's ID.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            // A parent or other user must have a child stored here before opening this screen.
            param.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        Call<ResponseBody> call = api.student_transport_detail(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    // Any status other than 200 only closes the dialog, and nothing is shown.
                    if (response.code() == 200) {
                        // The body stream can be read only once. Only the first element of the
                        // array is used.
                        JSONObject detail = new JSONArray(response.body().string()).getJSONObject(0);
                        // The detail is the first object itself; without "success" only its message
                        // is shown.
                        if (detail.getString("result").equalsIgnoreCase("success")) {
                            // optString gives "" for a missing key, so a missing field shows as a
                            // blank label and does not throw.
                            tvRoute.setText(detail.optString("route"));
                            tvVehicleNo.setText(detail.optString("vehicle_no"));
                            tvDriverName.setText(detail.optString("driver_name"));
                            tvDriverPhone.setText(detail.optString("driver_phone"));
                            tvPickupPoint.setText(detail.optString("pickup_point"));
                            tvPickupTime.setText(detail.optString("pickup_time"));
                            mCardView.setVisibility(View.VISIBLE);
                        } else {
                            tvInfo.setVisibility(View.VISIBLE);
                            tvInfo.setText(detail.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    // A body that is not an array, an empty array, or a first object without
                    // "result" lands here, and the screen stays blank.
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
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }
}
