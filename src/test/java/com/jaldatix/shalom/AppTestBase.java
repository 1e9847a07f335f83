package com.jaldatix.shalom;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.userauth.UrlActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import schoolserver.SchoolServer;

/**
 * Runs the app under Robolectric against the stand-in school server, started in-process on the
 * port of the app's school directory setting; each test starts from the same school data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static SchoolServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            String directory = RuntimeEnvironment.getApplication().getString(R.string.school_directory_url);
            server = SchoolServer.start(Uri.parse(directory).getPort());
        }
        server.reset();
    }

    /** Idles the main looper until the condition gives a value (non-null, not false), for up to 5 s. */
    public static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
        return null;
    }

    /** Waits for the screen's loading dialog to close. */
    public static void loaded() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the launcher activity, as Android does. */
    public static UrlActivity launch() {
        return Robolectric.buildActivity(UrlActivity.class).setup().get();
    }

    /** Builds the activity that the given one started last, waiting for the start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher: picks the first school, logs in and returns the home screen. */
    public static MainActivity login(String username, String password) {
        UrlActivity url = launch();
        waitFor(() -> url.findViewById(R.id.mSpinner) instanceof android.widget.Spinner
                && ((android.widget.Spinner) url.findViewById(R.id.mSpinner)).getCount() > 0);
        url.findViewById(R.id.btnNext).performClick();
        Activity login = next(url);
        ((EditText) login.findViewById(R.id.etMobile)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btn_Register).performClick();
        return next(login);
    }

    /** Logs in as the student of the data file. */
    public static MainActivity loginStudent() {
        return login("asha", "asha123");
    }

    /** Logs in as the parent of the data file and picks the child at that position. */
    public static MainActivity loginParent(int child) {
        return pickChild(login("ravi", "ravi123"), child);
    }

    /** On a parent's home screen: picks the child at that position in the dialog. */
    public static MainActivity pickChild(MainActivity main, int child) {
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        ListView list = waitFor(() -> dialog.getListView().getCount() > 1 ? dialog.getListView() : null);
        list.performItemClick(list.getAdapter().getView(child, null, list), child, child);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the home tile with that title and returns the screen it opens. */
    public static <T extends Activity> T openTile(MainActivity main, String title) {
        tapTile(main, title);
        return next(main);
    }

    /** Taps the home tile with that title. */
    public static void tapTile(MainActivity main, String title) {
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        View tile = waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (texts(grid.getChildAt(i)).contains(title)) {
                    return grid.getChildAt(i);
                }
            }
            grid.scrollBy(0, 200);
            return null;
        });
        tap(grid, tile);
    }

    /** A tap (down and up) on a child of a RecyclerView, as its item touch listeners see it. */
    public static void tap(RecyclerView list, View child) {
        // Past the double-tap window, so two taps in a row are not read as one double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the screen's list down, as a user does to reload it, and returns its refresh layout.
     * Robolectric does not play the spinner's animation, at whose end the layout calls its
     * listener, so that call is made here.
     */
    public static SwipeRefreshLayout pullToRefresh(Activity screen) {
        SwipeRefreshLayout layout = screen.findViewById(R.id.mSwipeRefreshLayout);
        float x = layout.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, 10 + y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 610, 0));
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            if (layout.isRefreshing() && listener.get(layout) != null) {
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return layout;
    }

    /** Pulls the loaded screen's list down: it sends its request again, and its spinner stops. */
    public static void assertPullReloads(Activity screen) {
        loaded();
        long before = server.requested.stream().filter(address -> address.contains("/apihost/")).count();
        SwipeRefreshLayout layout = pullToRefresh(screen);
        waitFor(() -> !layout.isRefreshing());
        assertTrue(server.requested.stream().filter(address -> address.contains("/apihost/")).count() > before);
    }

    /** The texts of all shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts shown on the activity's screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
