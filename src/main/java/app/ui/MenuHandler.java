package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

/** The VOD page's messages: 1 reload the list, 2 a level-1 group chosen, 3 a group chosen. */
public class MenuHandler extends Handler {
    public final VodFragment owner;

    public MenuHandler(VodFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.refreshList();
        } else if (msg.what == 2) {
            owner.filterGroups((HashSet) msg.obj);
        } else if (msg.what == 3) {
            VodFragment.showChannelsOf(owner, msg.arg1);
        }
    }
}
