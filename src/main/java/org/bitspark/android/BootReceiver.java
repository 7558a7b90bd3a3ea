package org.bitspark.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.player.app.AppConfig;
import tv.player.app.util.Prefs;

/** Starts Spark after the device boots when the auto start setting is on. */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && Prefs.get("SP_IS_AUTO_START", AppConfig.defaultAutoStart)) {
            context.startActivity(new Intent(context, Spark.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
