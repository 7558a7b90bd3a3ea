/*
 * Finishes opening a restricted group when the PasswordDialog calls it back. It sets
 * Spark.restrictedUnlocked and sends message 2 with the stored group id to EpgFragment.handler. It
 * then restores focus, selection and the focus background on the row that was clicked. The
 * fragment is reached through the GroupClickListener's owner.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.studio.easyultra.R;

import org.bitspark.android.Spark;

public class RestrictDialogListener implements DialogInterface.OnClickListener {
    public final GroupClickListener owner;
    public final int groupId;
    public final int position;
    public final View view;

    public RestrictDialogListener(GroupClickListener groupClickListener, int groupId, int position, View view) {
        this.owner = groupClickListener;
        this.groupId = groupId;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Set first, before the adapter refresh and the message; GroupClickListener clears it on
        // the next click of a restricted group.
        Spark.restrictedUnlocked = true;
        EpgFragment.getGroupAdapter(owner.owner).notifyDataSetChanged();
        // A pending message 2 is dropped, so only this group's open is handled.
        EpgFragment.handler.removeMessages(2);
        Message message = Message.obtain(EpgFragment.handler, 2, groupId, 0);
        EpgFragment.handler.sendMessage(message);
        // The dialog took focus away, so the list gets focus back with the original position
        // selected.
        this.owner.owner.groupListView.requestFocusFromTouch();
        this.owner.owner.groupListView.setSelection(position);
        view.setBackgroundResource(R.drawable.group_focus_bg);
    }
}
