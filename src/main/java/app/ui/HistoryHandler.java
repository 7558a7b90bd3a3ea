package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.bitspark.android.HistoryStore;

/** Registers itself with the history store and refreshes the page when the history changes. */
public class HistoryHandler extends Handler {
    public final HistoryFragment owner;

    public HistoryHandler(HistoryFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
        HistoryStore.handler = this;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.refreshLists();
    }
}
