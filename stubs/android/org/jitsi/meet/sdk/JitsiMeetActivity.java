// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no package registry serves: the
// conference screen; it shows the server URL and the room it was launched with (no call is made).
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URL;

public class JitsiMeetActivity extends Activity {

    private static final String EXTRA_OPTIONS = "JitsiMeetConferenceOptions";

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JitsiMeetConferenceOptions options =
                (JitsiMeetConferenceOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        JitsiMeetConferenceOptions defaults = JitsiMeet.defaultOptions;

        URL serverURL = options != null ? options.serverURL : null;
        String room = options != null ? options.room : null;
        if (serverURL == null && defaults != null) {
            serverURL = defaults.serverURL;
        }
        if (room == null && defaults != null) {
            room = defaults.room;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvServer = new TextView(this);
        tvServer.setText("Server: " + serverURL);
        TextView tvRoom = new TextView(this);
        tvRoom.setText("Room: " + room);
        layout.addView(tvServer);
        layout.addView(tvRoom);
        setContentView(layout);
    }
}
