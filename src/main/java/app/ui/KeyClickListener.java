package app.ui;

import org.bitspark.android.keyboard.custom.MyKeyBoardView;

import tv.player.app.AppConstants;

/** A key of the search keyboard was typed: the focus is in the search panel. */
public class KeyClickListener implements MyKeyBoardView.OnKeyClickListener {
    public final VodFragment owner;

    public KeyClickListener(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyClick(String key) {
        VodFragment.focusState = AppConstants.FocusState.SEARCH_PANEL;
    }
}
