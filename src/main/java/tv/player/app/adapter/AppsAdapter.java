/*
 * Puts AppInfo entries into the shared text-row adapter. Each row shows the app's label with its
 * icon, and a click launches that entry's activity.
 */
package tv.player.app.adapter;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import tv.player.app.apps.AppInfo;

/** The launchable apps with their icons; a click starts the app. */
public class AppsAdapter extends TextAdapter {
    public final Context context;
    public ArrayList<AppInfo> apps = new ArrayList<>();

    public AppsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public String textAt(int position) {
        return apps.get(position).label;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The icon goes in the top compound slot, so it is drawn above the label.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(null, apps.get(position).icon, null, null);
    }

    @Override
    public void onItemClick(int position) {
        AppInfo app = apps.get(position);
        // NEW_TASK lets this start from a non-activity context and opens the other app in a task
        // of its own.
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.packageName, app.className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
