/*
 * Shows level-1 group names in the SparseArray's value order, so row i is the entry with the i-th
 * smallest key, and leaves click handling to the owner of the handler.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;

import org.bitspark.android.beans.GroupL1;

import tv.player.app.adapter.TextAdapter;

/** The VOD page's level-1 groups; a click sends the handler 2 with the ids of its groups. */
public class GroupL1Adapter extends TextAdapter {
    public final SparseArray<GroupL1> groups;
    public final Handler handler;

    public GroupL1Adapter(SparseArray<GroupL1> groups, Activity activity, Handler handler) {
        this.groups = groups;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public String textAt(int position) {
        return groups.valueAt(position).name;
    }

    @Override
    public void onItemClick(int position) {
        // The group's groups collection travels in msg.obj, and MenuHandler casts it to HashSet,
        // so at runtime it has to be one.
        handler.obtainMessage(2, groups.valueAt(position).groups).sendToTarget();
    }
}
