/*
 * Lists the VOD page's groups through the TextAdapter base. The constructor takes a snapshot of
 * the map's keys, so each row position maps to a group id, and a click is passed to the handler as
 * a message instead of being acted on here.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;

import org.bitspark.android.beans.Group;

import tv.player.app.adapter.TextAdapter;

/** The VOD page's groups, in the order of groupIds; a click sends the handler 3 with the group id. */
public class GroupAdapter extends TextAdapter {
    public final SparseArray<Group> groups;
    public final int[] groupIds;
    public final Handler handler;

    public GroupAdapter(SparseArray<Group> groups, Activity activity, Handler handler) {
        this.groups = groups;
        this.handler = handler;
        // The ids are copied once, in the SparseArray's ascending key order, so groups added to or
        // removed from the map later are not reflected in groupIds.
        groupIds = new int[groups.size()];
        for (int i = 0; i < groupIds.length; i++) {
            groupIds[i] = groups.keyAt(i);
        }
    }

    @Override
    public int getItemCount() {
        return groupIds.length;
    }

    @Override
    public String textAt(int position) {
        return groups.get(groupIds[position]).name;
    }

    @Override
    public void onItemClick(int position) {
        // arg1 carries the group id and arg2 is an unused 0.
        handler.obtainMessage(3, groupIds[position], 0).sendToTarget();
    }
}
