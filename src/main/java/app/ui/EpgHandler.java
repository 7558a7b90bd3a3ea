/*
 * Runs the live page's messages on the given looper. Message 1 reloads the groups, 2 shows the
 * group whose id is in arg1, and 3 fetches the EPG for the channel id in arg1; any other code is
 * ignored.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EpgHandler extends Handler {
    public final EpgFragment owner;

    public EpgHandler(EpgFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.reloadGroups();
        } else if (msg.what == 2) {
            owner.showGroup(msg.arg1);
        } else if (msg.what == 3) {
            owner.loadEpg(msg.arg1);
        }
    }
}
