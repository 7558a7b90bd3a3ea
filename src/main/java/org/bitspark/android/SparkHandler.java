package org.bitspark.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.studio.easyultra.R;

import app.cache.ServiceCleaner;
import app.ui.EpgFragment;
import app.ui.VodFragment;

public class SparkHandler extends Handler {
    public final Spark owner;

    public SparkHandler(Spark owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21: // the channel list is ready: its groups are built here, where the pages read them, and shown
                ServiceCleaner.buildGroups();
                VodFragment.handler.sendEmptyMessage(1);
                EpgFragment.handler.sendEmptyMessage(1);
                break;
            case 22: // the channel list could not be loaded
                Spark.showToast(R.string.list_load_failed);
                break;
            case 80: // play the catch-up that the EPG list selected
                owner.playCatchUp();
                break;
            case 105: // back from the VOD page
                owner.menuView.requestFocus();
                break;
            case 111: // the favourites were emptied: the live page reloads
                EpgFragment.handler.sendEmptyMessage(1);
                break;
        }
    }
}
