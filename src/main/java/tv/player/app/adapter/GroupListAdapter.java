/*
 * Lists the groups held in a SparseArray keyed by group id, in the array's ascending key order.
 */
package tv.player.app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.bitspark.android.beans.Group;

/** The live page's group rows; each row carries its group id as tag. */
public class GroupListAdapter extends BaseAdapter {
    public SparseArray<Group> groups;

    public GroupListAdapter(SparseArray<Group> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the group id, not the position. For example, keys 3 and 7 give ids 3 and
        // 7 at positions 0 and 1.
        return groups.keyAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? TextAdapter.inflateRow(parent) : (TextView) convertView;
        row.setText(groups.valueAt(position).name);
        // The tag is the boxed key, an Integer, which lets click handlers recover the group id
        // from the row.
        row.setTag(groups.keyAt(position));
        return row;
    }
}
