/*
 * Takes the channel from the clicked row view's tag, not from the adapter position, so every row
 * view must carry its ChannelBean as its tag. SourceType.a puts the channel in the live history.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import tv.player.app.AppConstants;

/** A click on a live channel plays it. */
public class ChannelClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Spark.instance.play((ChannelBean) view.getTag(), AppConstants.SourceType.a);
    }
}
