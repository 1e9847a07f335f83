/*
 * Lists the web conferences for a class and section and opens the tapped one in the Jitsi Meet
 * SDK. onCreate builds the wait dialog, lets init wire the list, adapter, pull-to-refresh and
 * click handler, and then calls web_confrence_list, whose Retrofit callback replaces the contents
 * of mList and redraws. A tap splits the entry's URL into a server address and a room name, sets
 * that server as the SDK's default, and launches a meeting for the room. The adapter, the fetch
 * callback and the click handler all share the same mList object.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.WebConferenceListAdapter;
import com.jaldatix.shalom.model.webconference.WebConferenceModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebConferenceListActivity extends AppCompatActivity {
    private static final String TAG = WebConferenceListActivity.class.getSimpleName();

    private TextView tvInfo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private WebConferenceListAdapter mAdapter;
    private ArrayList<WebConferenceModel> mList;
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);

        mList = new ArrayList<>();
        // Built before the first fetch, which shows it at once; it is cancelable, so the user can
        // close it while waiting.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
        setSupportActionBar(findViewById(R.id.toolbar));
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
        // Must come before the fetch, which sets the refresh spinner and whose callback updates
        // the adapter and recycler view.
        init();

        web_confrence_list();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        // A pull runs the same fetch as onCreate, so a refresh repeats the whole request and
        // replaces every row.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_confrence_list();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        // The adapter receives tvInfo along with the list; this activity itself only looks the
        // view up and never writes to it.
        mAdapter = new WebConferenceListAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        // The default LinearLayoutManager lays the rows out vertically.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position from the touch listener indexes mList directly, so mList must only
                // change together with a notifyDataSetChanged call.
                WebConferenceModel model = mList.get(position);
                // The last path segment is the room name, the rest is the server address
                int intIndex = model.getUrl().lastIndexOf("/");
                String serverURL = model.getUrl().substring(0, intIndex);
                String roomName = model.getUrl().substring(intIndex + 1);
                Log.e(TAG, serverURL + " <> " + roomName);
                URL server;
                try {
                    // java.net.URL checks only the protocol and basic syntax; it does not contact
                    // the host.
                    server = new URL(serverURL);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed server part is told to the user, and the call is not started.
                    Utils.showMessage(WebConferenceListActivity.this, "Invalid server URL!");
                    return;
                }
                // The server is set through the SDK's static default options, so the options built
                // next only need the room. The welcome page is turned off so the SDK goes straight
                // into the meeting.
                JitsiMeet.setDefaultConferenceOptions(new JitsiMeetConferenceOptions.Builder()
                        .setServerURL(server)
                        .setWelcomePageEnabled(false)
                        .build());
                JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                        .setRoom(roomName)
                        .build();

                // Hands the meeting over to the SDK's own activity, built from the room option
                // together with the defaults set above.
                JitsiMeetActivity.launch(WebConferenceListActivity.this, options);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Fetches the conference list. For a "Student" user type, class and
     * section come from the login user; otherwise they come from the stored student.
     */
    public void web_confrence_list() {
        // Both indicators are turned on here, so the first load from onCreate also shows the pull
        // spinner; each callback turns both off.
        mDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // The comparison ignores case. Only the source of the two IDs changes; the request keys
        // stay the same.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("classId", App.getInstance().getPrefManager().getUser().getClassesID());
            map.put("sectionId", App.getInstance().getPrefManager().getUser().getSectionID());
        } else {
            map.put("classId", App.getInstance().getPrefManager().getStudent().getClassesID());
            map.put("sectionId", App.getInstance().getPrefManager().getStudent().getSectionID());
        }

        apiInterface.web_confrence_list(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // A non-200 response stops the indicators and leaves the list as it was.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        // The reply is read as an array whose first object holds an optional
                        // "message" and a "list" array. There is no result check, so any 200 reply
                        // that has a "list" replaces the rows. An empty array or a missing key
                        // throws a JSONException into the catch.
                        JSONArray jsonArray = new JSONArray(responseString);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // The TypeToken keeps the element type for Gson, which yields an ArrayList
                        // for the List type.
                        ArrayList<WebConferenceModel> items = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<WebConferenceModel>>() {
                        }.getType());
                        // The list is refilled in place, keeping the object given to the adapter
                        // in init.
                        mList.clear();
                        mList.addAll(items);
                        for (WebConferenceModel model : items) {
                        }
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // A parse failure keeps the previous rows; the indicators were already stopped
                    // before parsing began.
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only stops the indicators; the list and the screen keep their
                // last state.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The up arrow acts as back, and returning true reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
