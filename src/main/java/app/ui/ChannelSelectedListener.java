/*
 * Reacts to selection changes in the channel list by asking EpgFragment.handler to load the
 * programme guide of the selected channel through message 3. Any pending message 3 is removed
 * first, so only the latest selection is acted on. Right after a group change, the newly selected
 * row loses focus and the flag is cleared; otherwise the row gets the focus background.
 */
package app.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.studio.easyultra.R;

import org.bitspark.android.beans.ChannelBean;

import app.cache.ServiceCleaner;

public class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {

    public final EpgFragment owner;

    public ChannelSelectedListener(EpgFragment epgFragment) {
        this.owner = epgFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (view != null) {
            owner.selectedChannelView = view;
            // Dropping queued loads means quick scrolling through channels ends with a single
            // request for the last channel.
            EpgFragment.handler.removeMessages(3);
            EpgFragment.setChannelChanged(owner, true);
            ChannelBean channelBean = (ChannelBean) view.getTag();
            if (channelBean != null) {
                int chid = channelBean.getChid();
                // channels that share another channel's EPG load that channel's programme
                if (channelBean.getEpgSameAs() > 0 && ServiceCleaner.channelsById.get(channelBean.getEpgSameAs()) != null) {
                    chid = channelBean.getEpgSameAs();
                }

                Message message = new Message();
                message.what = 3;
                // arg1 carries the channel whose guide is wanted, which may be the shared channel
                // chosen above.
                message.arg1 = chid;
                EpgFragment.handler.sendMessage(message);
                // The flag is set by a group selection, so the first channel selected afterwards
                // clears its focus instead of being highlighted.
                if (!EpgFragment.isGroupChanged(owner)) {
                    view.setBackgroundResource(R.drawable.channel_focus_bg);
                    return;
                }
                EpgFragment.setGroupChanged(owner, false);
                view.clearFocus();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
