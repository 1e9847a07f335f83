/*
 * Builds a fixed home menu of 21 titled icon tiles in a four-column grid and opens a screen for
 * the tapped tile. loadData fills mList with HomeModel entries. The adapter created in
 * onCreateView is given the same list, so the touch listener's position indexes into it, and the
 * tile's title chooses which activity starts. Pull-to-refresh calls loadData again, which clears
 * and re-adds the same entries. checkConnection asks ConnectivityReceiver for the network state
 * and shows a red snackbar when it reports no connection.
 */
package com.jaldatix.shalom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.AssignmentActivity;
import com.jaldatix.shalom.AttendanceActivity;
import com.jaldatix.shalom.BirthdayActivity;
import com.jaldatix.shalom.BooksActivity;
import com.jaldatix.shalom.CalendarActivity;
import com.jaldatix.shalom.CoursesActivity;
import com.jaldatix.shalom.ExamTermsActivity;
import com.jaldatix.shalom.GalleryFolderActivity;
import com.jaldatix.shalom.InvoiceActivity;
import com.jaldatix.shalom.LMSCategoryActivity;
import com.jaldatix.shalom.MyExamActivity;
import com.jaldatix.shalom.NewsActivity;
import com.jaldatix.shalom.NoticesActivity;
import com.jaldatix.shalom.PollActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.SubjectsActivity;
import com.jaldatix.shalom.TeacherActivity;
import com.jaldatix.shalom.TimeTableActivity;
import com.jaldatix.shalom.WebConferenceListActivity;
import com.jaldatix.shalom.WebUrlListActivity;
import com.jaldatix.shalom.adapter.HomeListAdapter;
import com.jaldatix.shalom.model.HomeModel;
import com.jaldatix.shalom.userauth.TransportActivity;
import com.jaldatix.shalom.utility.ConnectivityReceiver;
import com.jaldatix.shalom.utility.GridSpacingItemDecoration;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.WebviewActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeListFragment extends Fragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Backing list for the grid. loadData rebuilds it in place, and the adapter and the click
     * handler both work from this list.
     */
    private List<HomeModel> mList;
    private RecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvInfo;

    private static final String TAG = HomeListFragment.class.getSimpleName();

    public HomeListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeListFragment.
     */
    public static HomeListFragment newInstance(String param1, String param2) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the bare constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The list must exist before loadData fills it and before the adapter receives it.
        mList = new ArrayList<>();
        // loadData calls setRefreshing on this layout, so the lookup has to come before the
        // loadData call below.
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorGreen,
                R.color.colorPrimaryDark);
        loadData();
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tvInfo = view.findViewById(R.id.tvInfo);
        mAdapter = new HomeListAdapter(getActivity(), mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        // Four columns. The 21 tiles fill five full rows of four, and a sixth row holds only the
        // last tile, Weblink.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        int spanCount = 4; // 4 columns
        int spacing = 10;
        // spanCount must equal the grid's column count of 4, or the decoration's per-column
        // spacing will not line up with the real layout.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The position is used directly as an index into mList, the same list the adapter
                // shows.
                HomeModel user = mList.get(position);
                // Each title check is a separate case-insensitive comparison, and because the
                // titles in loadData are distinct, at most one branch fires. A title must match
                // its loadData string letter for letter, apart from case. For example, "Calender"
                // is spelled the same way in both places, and changing only one leaves that tile
                // doing nothing.
                if (user.getTitle().equalsIgnoreCase("Attendance")) {
                    startActivity(new Intent(getActivity(), AttendanceActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Gallery")) {
                    startActivity(new Intent(getActivity(), GalleryFolderActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Assignment")) {
                    startActivity(new Intent(getActivity(), AssignmentActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Assessment")) {
                    // The tile titled Assessment opens ExamTermsActivity, so tile titles and
                    // activity names do not have to match.
                    startActivity(new Intent(getActivity(), ExamTermsActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Time Table")) {
                    startActivity(new Intent(getActivity(), TimeTableActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Fee")) {
                    startActivity(new Intent(getActivity(), InvoiceActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("My Exam")) {
                    startActivity(new Intent(getActivity(), MyExamActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("My Teachers")) {
                    startActivity(new Intent(getActivity(), TeacherActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Subjects")) {
                    startActivity(new Intent(getActivity(), SubjectsActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Birthdays")) {
                    startActivity(new Intent(getActivity(), BirthdayActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Calender")) {
                    startActivity(new Intent(getActivity(), CalendarActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Transport")) {
                    startActivity(new Intent(getActivity(), TransportActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Books")) {
                    startActivity(new Intent(getActivity(), BooksActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Notices")) {
                    startActivity(new Intent(getActivity(), NoticesActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("News")) {
                    startActivity(new Intent(getActivity(), NewsActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Polls")) {
                    startActivity(new Intent(getActivity(), PollActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("eLearning")) {
                    startActivity(new Intent(getActivity(), LMSCategoryActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Courses")) {
                    startActivity(new Intent(getActivity(), CoursesActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Mark sheet")) {
                    // Starts WebviewActivity with no extras; whatever page it loads is decided
                    // inside that activity.
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    startActivity(intent);
                }

                if (user.getTitle().equalsIgnoreCase("Conference")) {
                    startActivity(new Intent(getActivity(), WebConferenceListActivity.class));
                }

                if (user.getTitle().equalsIgnoreCase("Weblink")) {
                    startActivity(new Intent(getActivity(), WebUrlListActivity.class));
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // loadData immediately sets refreshing back to false, so the spinner stops as soon
                // as the in-memory list is rebuilt.
                mSwipeRefreshLayout.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                loadData();
            }

        });
        return view;
    }

    private void loadData() {

        // Loading is synchronous and in memory, so the refresh indicator can be stopped before the
        // list is rebuilt.
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing first keeps a refresh from appending a second set of 21 tiles to the existing
        // ones.
        mList.clear();
        // Insertion order is grid order, read left to right: the first row is Attendance, Gallery,
        // Assignment and Fee.
        mList.add(new HomeModel("Attendance", "", R.drawable.ic_calendar));
        mList.add(new HomeModel("Gallery", "", R.drawable.ic_gallery));
        mList.add(new HomeModel("Assignment", "", R.drawable.ic_notebook));
        mList.add(new HomeModel("Fee", "", R.drawable.ic_cash));
        mList.add(new HomeModel("Birthdays", "", R.drawable.ic_birthday_cake));
        mList.add(new HomeModel("Calender", "", R.drawable.ic_weekly_calendar));
        mList.add(new HomeModel("Transport", "", R.drawable.ic_school_bus));
        mList.add(new HomeModel("Books", "", R.drawable.ic_books));
        mList.add(new HomeModel("My Exam", "", R.drawable.ic_test));
        mList.add(new HomeModel("Assessment", "", R.drawable.ic_evaluation));

        mList.add(new HomeModel("My Teachers", "", R.drawable.ic_classroom));
        mList.add(new HomeModel("Subjects", "", R.drawable.ic_subjects));
        mList.add(new HomeModel("Time Table", "", R.drawable.ic_schedule));
        mList.add(new HomeModel("Notices", "", R.drawable.ic_contract));
        mList.add(new HomeModel("News", "", R.drawable.ic_text_lines));
        mList.add(new HomeModel("Polls", "", R.drawable.ic_elections));
        mList.add(new HomeModel("eLearning", "", R.drawable.ic_e_learning));
        mList.add(new HomeModel("Courses", "", R.drawable.ic_ebook));

        mList.add(new HomeModel("Mark sheet", "", R.drawable.ic_marksheet));
        mList.add(new HomeModel("Conference", "", R.drawable.ic_video_camera));
        mList.add(new HomeModel("Weblink", "", R.drawable.ic_twotone_web_24));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Method to manually check connection status
    public void checkConnection() {
        // Public entry point for hosts. It reads the current state through ConnectivityReceiver's
        // static check and passes it to showSnack.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status in Snackbar when not connected
    private void showSnack(boolean isConnected) {
        String message;
        int color;
        // Only the not-connected branch builds and shows a snackbar; in the connected branch the
        // message is chosen but nothing is displayed.
        if (isConnected) {
            message = getString(R.string.connected_to_internet);
        } else {
            message = getString(R.string.not_connected_to_internet);
            color = Color.RED;

            // Anchored to the activity's content view, so getActivity() must be non-null; call it
            // only while the fragment is attached.
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // Looks up the snackbar's message TextView so its text can be coloured red.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
