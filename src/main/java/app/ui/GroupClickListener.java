/*
 * Opens a channel group when its row is clicked by sending message 2 with the group id to
 * EpgFragment.handler, after dropping any pending message 2. A group marked restrictedAccess goes
 * through a PasswordDialog unless Spark.restrictedUnlocked is already set. That flag is used up by
 * one such open and reset to false. The dialog's RestrictDialogListener sends the same message
 * after the user confirms.
 */
package app.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.studio.easyultra.R;

import org.bitspark.android.Spark;

import tv.player.app.AppConstants;
import tv.player.app.AppUtil;
import tv.player.app.widget.PasswordDialog;

public class GroupClickListener implements AdapterView.OnItemClickListener {
    public final EpgFragment owner;

    public GroupClickListener(EpgFragment epgFragment) {
        this.owner = epgFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        new StringBuilder().append(AppUtil.decode("")).append(i).toString();
        this.owner.groupListView.requestFocusFromTouch();
        this.owner.groupListView.setSelection(i);
        this.owner.focusType = AppConstants.FocusType.a;
        this.owner.selectedGroupView = view;
        new StringBuilder().append(String.valueOf(view.isSelected())).append(AppUtil.decode("")).append(view.getTag())
                .toString();
        if (view.getTag() != null) {
            // The tag holds the group id, the key into the fragment's group map, which need not
            // equal the list position i.
            int groupId = (Integer) view.getTag();
            if (EpgFragment.getGroups(this.owner) != null && EpgFragment.getGroups(this.owner).get(groupId) != null && EpgFragment.getGroups(this.owner).get(groupId).restrictedAccess) {
                if (Spark.restrictedUnlocked) {
                    // A restricted group opened through the unlock starts at its first channel,
                    // and the unlock is cleared, so the next visit asks again.
                    EpgFragment.channelPosition = 0;
                    Spark.restrictedUnlocked = false;
                    EpgFragment.getGroupAdapter(this.owner).notifyDataSetChanged();
                    EpgFragment.handler.removeMessages(2);
                    Message message = Message.obtain(EpgFragment.handler, 2, groupId, 0);
                    EpgFragment.handler.sendMessage(message);
                } else {
                    PasswordDialog.Builder dialogBuilder = new PasswordDialog.Builder(this.owner.requireContext());
                    // The dialog listener keeps the group id, position and row, so it can restore
                    // focus and selection after confirmation.
                    dialogBuilder.listener = new RestrictDialogListener(this, groupId, i, view);
                    dialogBuilder.create().show();
                }
            } else {
                EpgFragment.handler.removeMessages(2);
                Message message = Message.obtain(EpgFragment.handler, 2, groupId, 0);
                EpgFragment.handler.sendMessage(message);
                EpgFragment.getGroupAdapter(this.owner).notifyDataSetChanged();
            }
        }
        // The focus background is applied to the clicked row on every path, including while the
        // password dialog is open.
        view.setBackgroundResource(R.drawable.group_focus_bg);
    }
}
