/*
 * Only afterTextChanged does anything. On each edit it rebuilds the results group from the whole
 * ServiceCleaner.channels list and asks the VOD page to show it.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Locale;

import app.cache.ServiceCleaner;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

/** Fills the Results group (-10) with the channels under level 18 whose name holds the typed text. */
public class SearchTextWatcher implements TextWatcher {
    public final VodFragment owner;

    public SearchTextWatcher(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Group results = ServiceCleaner.groupsById == null ? null : ServiceCleaner.groupsById.get(-10);
        // Before the groups are built there is no group -10, and typing does nothing.
        if (results == null) {
            return;
        }
        // Lower-casing both sides in Locale.ROOT makes the match case-insensitive without
        // locale-specific rules. An empty text matches every channel below level 18.
        String text = s.toString().toLowerCase(Locale.ROOT);
        // A new list replaces the group's list on every edit, so matches from the earlier text
        // never carry over.
        results.channnels = new ArrayList<>();
        for (ChannelBean channel : ServiceCleaner.channels) {
            if (channel.getLevel() < 18 && channel.getName().getInit().toLowerCase(Locale.ROOT).contains(text)) {
                results.channnels.add(channel);
            }
        }
        owner.showGroupChannels(-10);
    }
}
