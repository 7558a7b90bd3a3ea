/*
 * Stores the Application object in a static field during onCreate, so code without a Context, such
 * as SettingsStore, can read resources.
 */
package org.bitspark.android;

import android.app.Application;

public class SpkApplication extends Application {
    public static SpkApplication instance;

    public static SpkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
