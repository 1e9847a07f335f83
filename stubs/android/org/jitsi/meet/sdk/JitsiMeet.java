// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no package registry serves: holds
// the process-wide default conference options.
package org.jitsi.meet.sdk;

public class JitsiMeet {

    static JitsiMeetConferenceOptions defaultOptions;

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultOptions = options;
    }
}
