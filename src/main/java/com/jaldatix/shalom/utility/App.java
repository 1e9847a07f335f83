/*
 * Keeps a static reference to the running application, set in onCreate, and creates one
 * PrefManager lazily on first use; getInstance returns null until onCreate has run.
 */
package com.jaldatix.shalom.utility;

import android.app.Application;

/**
 * The application: holds the one instance and its stored preferences.
 */
public class App extends Application {

    private static App mInstance;
    private PrefManager pref;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized App getInstance() {
        return mInstance;
    }

    public PrefManager getPrefManager() {
        if (pref == null) {
            pref = new PrefManager(this);
        }
        return pref;
    }
}
