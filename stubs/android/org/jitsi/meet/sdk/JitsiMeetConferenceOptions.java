// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no package registry serves: the
// options of one conference launch, a server URL and a room; unset values come from JitsiMeet's
// defaults.
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

public class JitsiMeetConferenceOptions implements Serializable {

    URL serverURL;
    String room;
    boolean welcomePageEnabled;

    private JitsiMeetConferenceOptions() {
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            options.welcomePageEnabled = enabled;
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            // Returns the same object on every call, unlike the SDK, which builds a new one.
            return options;
        }
    }
}
