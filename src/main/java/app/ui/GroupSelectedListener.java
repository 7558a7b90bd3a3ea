/*
 * Follows selection moves in the group list and sends message 2 with the group id to
 * EpgFragment.handler, after dropping any pending one. It records the row, sets
 * Spark.currentGroupType from ServiceCleaner.groupsById and flags a group change, which
 * ChannelSelectedListener reads on the next channel selection. The first selection after
 * construction leaves the row's background untouched.
 */
package app.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.studio.easyultra.R;

import org.bitspark.android.Spark;

import tv.player.app.AppUtil;
import app.cache.ServiceCleaner;

public class GroupSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EpgFragment owner;
    /**
     * True until the first non-null selection; only later selections set the focus background.
     */
    public boolean firstSelection;

    public GroupSelectedListener(EpgFragment epgFragment) {
        this.owner = epgFragment;
        this.firstSelection = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long j) {
        if (view != null) {
            this.owner.selectedGroupView = view;
            // The row tag is the group id used as the key into groupsById.
            int groupId = (Integer) view.getTag();
            if (ServiceCleaner.groupsById != null) {
                Spark.currentGroupType = ServiceCleaner.groupsById.get(groupId).type;
            }
            // Raising this flag makes the next channel selection clear its focus instead of
            // highlighting itself.
            EpgFragment.setGroupChanged(owner, true);
            EpgFragment.handler.removeMessages(2);
            Message message = Message.obtain(EpgFragment.handler, 2, groupId, 0);
            EpgFragment.handler.sendMessage(message);
            if (!this.firstSelection) {
                view.setBackgroundResource(R.drawable.group_focus_bg);
            } else {
                this.firstSelection = false;
            }
        } else {
            AppUtil.decode("");
            AppUtil.decode("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        AppUtil.decode("");
        AppUtil.decode("");
    }
}
