/*
 * Shows a two-level list: one group row per day showing its date, and under each day one child row
 * per programme. find searches every day for a programme id. getChildView marks a row as selected
 * when its id equals the static selectedEpgId. Because that field is static, all instances share
 * it and it outlives any one adapter.
 */
package tv.player.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.studio.easyultra.R;

import java.util.List;

import org.bitspark.android.beans.EpgBeans;

/** Days, then their programmes; a programme row carries its EpgBean as tag and the chid under R.id.chid. */
public class EpgAdapter extends BaseExpandableListAdapter {
    /**
     * Compared with each programme id while rows are bound, so a change only shows after the list
     * redraws.
     */
    public static String selectedEpgId = "";
    public final List<EpgBeans> days;
    public final int chid;

    public EpgAdapter(List<EpgBeans> days, int chid) {
        this.days = days;
        this.chid = chid;
    }

    /**
     * Scans the days in order, then the programmes within each day, and returns the first match.
     * Returns null when no day has the id.
     */
    public EpgBeans.EpgBean find(String epgId) {
        for (EpgBeans day : days) {
            for (EpgBeans.EpgBean epg : day.epgs) {
                // A null epgId never matches here, so the method returns null.
                if (epg.getId().equals(epgId)) {
                    return epg;
                }
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return days.get(groupPosition).epgs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).epgs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group ids are group positions and child ids are child positions, so neither stays stable
     * when the data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? TextAdapter.inflateRow(parent) : (TextView) convertView;
        row.setText(days.get(groupPosition).date);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? TextAdapter.inflateRow(parent) : (TextView) convertView;
        EpgBeans.EpgBean epg = days.get(groupPosition).epgs.get(childPosition);
        row.setText(epg.getName());
        row.setTag(epg);
        // The keyed tag stores the channel id next to the plain tag without overwriting it.
        row.setTag(R.id.chid, chid);
        // Selection is set on every bind, so a recycled row does not keep its old highlight.
        row.setSelected(epg.getId().equals(selectedEpgId));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
