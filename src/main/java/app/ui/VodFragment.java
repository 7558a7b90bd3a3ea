/*
 * Fragment with three lists: level-1 groups, groups, and a channel grid. It also has a search
 * panel with an on-screen keyboard. All list data comes from the static maps in ServiceCleaner.
 * refreshList builds the group adapters and shows the channels of the first group, and
 * showGroupChannels fills the grid for one group. toggleSearch flips the static searchMode,
 * rebuilds the groups and refreshes. D-pad keys are handled in onKey, where a left press on a
 * search control sets focusState and posts message 105 to Spark.handler through notifyBackPressed.
 * The static handler and flags are shared with other classes, so each new instance replaces the
 * handler that adapters receive.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.easyultra.R;

import app.adapter.ChannelAdapter;
import app.adapter.GroupAdapter;
import app.adapter.GroupL1Adapter;
import app.cache.ServiceCleaner;

import java.util.HashSet;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.keyboard.custom.MyKeyBoardView;

import tv.player.app.AppConfig;
import tv.player.app.AppConstants;
import tv.player.app.AppUtil;
import tv.player.app.widget.SpacingItemDecoration;

public class VodFragment extends BaseFragment implements
        View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {
    public static final String TAG = AppUtil.decode("");
    public RecyclerView groupL1View;
    public RecyclerView groupView;
    public RecyclerView channelView;
    public RelativeLayout favoriteHint;

    public View rootView;

    public GridLayoutManager gridLayoutManager;
    public GroupL1Adapter groupL1Adapter;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;

    public RelativeLayout menuLayout;
    public LinearLayout keyboardLayout;
    public MyKeyBoardView keyboardView;
    public ImageButton searchBtn, backspaceBtn, deleteBtn;
    public EditText searchEdit;
    public ProgressBar progressBar;

    /**
     * Static, so the focus state set on leaving search stays after this instance is gone; it is
     * read elsewhere after message 105 is posted.
     */
    public static AppConstants.FocusState focusState = AppConstants.FocusState.SEARCH_BUTTON;

    public static Handler handler;
    /**
     * Read by ServiceCleaner.buildGroups, so it must change before groups are rebuilt, as
     * toggleSearch does.
     */
    public static boolean searchMode = false;
    /**
     * Set in onStart, not onResume; refreshList does nothing before the first onStart.
     */
    public boolean resumed = false;
    /**
     * Static, so the limit on restricted-group toasts applies across instances for the life of the
     * process.
     */
    public static int hintCount = 0;

    public VodFragment()
    {
        // Every new instance replaces the static handler, and adapters created afterwards get a
        // MenuHandler bound to the newest fragment.
        handler = new MenuHandler(this, Looper.getMainLooper());
    }

    public static void showChannelsOf(VodFragment fragment, int groupId) {
        fragment.showGroupChannels(groupId);
    }

    @Override
    public void onResume() {
        Log.e(TAG, AppUtil.decode(""));
        Log.e(TAG, AppUtil.decode(""));
        super.onResume();
        refreshList();
    }

    @Override
    public void onStart() {
        Log.e(TAG, AppUtil.decode(""));
        Log.e(TAG, AppUtil.decode(""));
        super.onStart();
        resumed = true;
    }

    /**
     * Always returns true; only posts 105 and leaves the handling to Spark.handler.
     */
    public final boolean notifyBackPressed() {
        Log.e(TAG, AppUtil.decode(""));
        Spark.handler.sendEmptyMessage(105);
        return true;
    }

    /**
     * The guards run in order. The keyboard visibility and span count are applied before the data
     * check, so they follow searchMode even while ServiceCleaner.groupsById is null or empty.
     */
    public void refreshList() {
        Log.e(TAG, AppUtil.decode(""));
        if (!resumed) {
            Log.e(TAG, AppUtil.decode(""));
            return;
        }
        if (getActivity() == null) {
            Log.e(TAG, AppUtil.decode(""));
            return;
        }

        if (searchMode) {
            keyboardLayout.setVisibility(View.VISIBLE);
        }
        else
            keyboardLayout.setVisibility(View.GONE);

        gridLayoutManager.setSpanCount(AppConfig.spanCount);

        // A null map here usually means ServiceCleaner.clean() ran and the groups are not yet
        // rebuilt; the progress bar then stays visible.
        if (groupL1View == null || groupView == null ||
                ServiceCleaner.groupsById == null ||
                ServiceCleaner.groupsById.size() == 0)
            return;

        // If the constructor throws, the field keeps the previous adapter, or null on first use,
        // and that is what gets attached.
        try {
            groupL1Adapter = new GroupL1Adapter(ServiceCleaner.groupsL1ById, getActivity(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        groupL1View.setAdapter(groupL1Adapter);
        if (groupL1View.getVisibility() == View.GONE) {
            groupL1View.setVisibility(View.VISIBLE);
        }

        try {
            groupAdapter = new GroupAdapter(ServiceCleaner.groupsById, getActivity(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        groupView.setAdapter(groupAdapter);
        if (groupView.getVisibility() == View.GONE) {
            groupView.setVisibility(View.VISIBLE);
        }
        // Opens the first id in the adapter's groupIds, so after every refresh the grid shows that
        // group and not the one shown before.
        if (groupAdapter != null) {
            if (groupAdapter.groupIds != null && groupAdapter.groupIds.length > 0) {
                showGroupChannels(groupAdapter.groupIds[0]);
            }
        }
    }

    /**
     * The flag is flipped before buildGroups because buildGroups reads it to choose sort order and
     * groups. Leaving search also sets focusState and posts 105, while entering does not.
     */
    public final void toggleSearch() {
        if (!searchMode) {
            searchMode = true;
            searchBtn.setImageResource(R.mipmap.search_return);
            ServiceCleaner.buildGroups();
            refreshList();
        } else {
            searchMode = false;
            searchBtn.setImageResource(R.mipmap.search_icon);
            ServiceCleaner.buildGroups();
            refreshList();
            focusState = AppConstants.FocusState.SEARCH_PANEL;
            notifyBackPressed();
        }
    }

    /**
     * Logs and returns without touching the grid when the views or the group are missing.
     */
    public final void showGroupChannels(int groupId) {
        if (channelView == null || ServiceCleaner.groupsById == null ||
                ServiceCleaner.groupsById.get(groupId) == null) {
            Log.e(TAG, AppUtil.decode("") + channelView + "" + ServiceCleaner.groupsById + "" +
                    (ServiceCleaner.groupsById == null ? null : ServiceCleaner.groupsById.get(groupId)));
            return;
        }
        List<ChannelBean> channels = ServiceCleaner.groupsById.get(groupId).channnels;
        // An empty group hides the grid. Only the favorites key -5 shows the hint, and the hint is
        // hidden again only when a group with channels is shown.
        if (channels == null || channels.size() == 0) {
            channelView.setVisibility(View.GONE);
            if (groupId == -5) {
                favoriteHint.setVisibility(View.VISIBLE);
            }
            return;
        }
        Log.e(TAG, AppUtil.decode("") + channels.size());
        // Restricted groups stay hidden until Spark.restrictedUnlocked is set. Focus returns to
        // the group list unless the app is in touch mode and the grid is not focused.
        if (!Spark.restrictedUnlocked && ServiceCleaner.groupsById.get(groupId).restrictedAccess) {
            Log.e(TAG, AppUtil.decode("") + ServiceCleaner.groupsById.get(groupId).name);
            if(!Spark.touchMode || channelView.hasFocus()) {
                groupView.requestFocus();
                focusState = AppConstants.FocusState.GROUP_LIST;
            }
            channelView.setVisibility(View.GONE);
            // Example: with restrictedHintLimit 3, the first three blocked clicks show the toast
            // and later ones show nothing.
            if(hintCount < AppConfig.restrictedHintLimit)
            {
                hintCount++;
                Spark.showToast(R.string.Click_Restricted_Group);
            }
            Log.e(TAG, AppUtil.decode(""));
            return;
        }
        try {
            // As in refreshList, a throwing constructor leaves the previous channelAdapter in
            // place.
            channelAdapter = new ChannelAdapter(channels, getActivity(), groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        favoriteHint.setVisibility(View.GONE);
        channelView.setAdapter(channelAdapter);
        if (channelView.getVisibility() == View.GONE) {
            channelView.setVisibility(View.VISIBLE);
        }
        // Turning off the item animator stops change animations whenever the grid is filled again.
        channelView.setItemAnimator(null);
    }

    public void setMenuVisibility(int visibility) {
        if (menuLayout != null) {
            menuLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == searchBtn.getId()) {
            toggleSearch();
        } else if (viewId == backspaceBtn.getId()) {
            Log.e(TAG, AppUtil.decode(""));
            // Deletes the character before the cursor. With the cursor at 3, the range [2, 3) is
            // removed; at 0 nothing happens, so delete never gets -1.
            if(searchEdit != null && searchEdit.length() > 0 && searchEdit.getSelectionStart() > 0)
                searchEdit.getText().delete(searchEdit.getSelectionStart() - 1, searchEdit.getSelectionStart());
        } else if (viewId == deleteBtn.getId()) {
            Log.e(TAG, AppUtil.decode(""));
            searchEdit.setText("");
        } else if (viewId == groupView.getId()) {
            Log.e(TAG, AppUtil.decode(""));
        }
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        int viewId = view.getId();
        // A list that gains focus also calls requestFocusFromTouch. When the grid gains focus,
        // focus is moved to the level-1 list.
        if (isFocused && viewId == groupView.getId()) {
            Log.e(TAG, AppUtil.decode(""));
            groupView.requestFocus();
            groupView.requestFocusFromTouch();
        } else if (isFocused && viewId == groupL1View.getId()) {
            Log.e(TAG, AppUtil.decode(""));
            groupL1View.requestFocus();
            groupL1View.requestFocusFromTouch();
        } else if (isFocused && viewId == channelView.getId()) {
            Log.e(TAG, AppUtil.decode(""));
            groupL1View.requestFocus();
            groupL1View.requestFocusFromTouch();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int viewId = view.getId();
        // Only the first ACTION_DOWN of a press counts; repeats and key-ups fall through to
        // super.onKey.
        boolean down = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        Log.e(TAG, AppUtil.decode("") + keyCode);
        if (down) {
            if (viewId == groupView.getId()) {
                Log.e(TAG, AppUtil.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.e(TAG, AppUtil.decode(""));
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Log.e(TAG, AppUtil.decode(""));
                }
                // DOWN on the group list is consumed while the grid is hidden, so focus cannot
                // move into an empty area.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (channelView.getVisibility() == View.GONE)) {
                    Log.e(TAG, AppUtil.decode(""));
                    return true;
                }
            } else if (viewId == searchBtn.getId()) {
                Log.e(TAG, AppUtil.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    toggleSearch();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = AppConstants.FocusState.SEARCH_BUTTON;
                    notifyBackPressed();
                    return true;
                }
            } else if (viewId == searchEdit.getId()) {
                // CENTER on the text field is consumed; typing comes from the on-screen keyboard,
                // which is bound in onCreateView.
                Log.e(TAG, AppUtil.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = AppConstants.FocusState.SEARCH_PANEL;
                    notifyBackPressed();
                    return true;
                }
            } else if (viewId == backspaceBtn.getId()) {
                Log.e(TAG, AppUtil.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // The key is not consumed here, so after the delete the event still reaches
                    // super.onKey.
                    if(searchEdit != null && searchEdit.length() > 0 && searchEdit.getSelectionStart() > 0)
                        searchEdit.getText().delete(searchEdit.getSelectionStart() - 1, searchEdit.getSelectionStart());
                }
            } else if (viewId == deleteBtn.getId()) {
                Log.e(TAG, AppUtil.decode("") + event);
                // CENTER clears the text without consuming the key; only LEFT is consumed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    searchEdit.setText("");
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = AppConstants.FocusState.SEARCH_PANEL;
                    notifyBackPressed();
                    return true;
                }
            } else if (viewId == keyboardView.getId()) {
                Log.e(TAG, AppUtil.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = AppConstants.FocusState.SEARCH_PANEL;
                    notifyBackPressed();
                    return true;
                }
            }
        }
        // Every key not consumed above goes to BaseFragment.
        return super.onKey(view, keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Turns a finished touch into a click, so onClick handles touch and remote input the same
        // way.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e(TAG, AppUtil.decode("") + event);
            view.callOnClick();
        }
        // Always returns true, so the view's own touch handling never runs and clicks arrive only
        // through callOnClick.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static ChannelAdapter getChannelAdapter(VodFragment fragment) {
        return fragment.channelAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout params are not applied from
        // a container.
        rootView = inflater.inflate(R.layout.fragment_vod, null);

        menuLayout = (RelativeLayout) rootView.findViewById(R.id.vod_menu);
        menuLayout.setOnKeyListener(this);

        SpacingItemDecoration spacesItemDecoration = new SpacingItemDecoration(0, 0, 0, 0);

        groupL1View = (RecyclerView) rootView.findViewById(R.id.groupL1_rview);

        groupView = (RecyclerView) rootView.findViewById(R.id.group_rview);
        LinearLayoutManager groupL1Manager = new LinearLayoutManager(requireContext());
        groupL1Manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupL1View.setLayoutManager(groupL1Manager);
        groupL1View.setOnFocusChangeListener(this);
        LinearLayoutManager groupManager = new LinearLayoutManager(requireContext());
        groupManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupView.setLayoutManager(groupManager);
        groupView.setOnFocusChangeListener(this);

        channelView = (RecyclerView) rootView.findViewById(R.id.channel_rview);

        // The grid starts with AppConfig.spanCount columns; refreshList sets the count again after
        // buildGroups changes it (4 in search, 6 otherwise).
        gridLayoutManager = new GridLayoutManager(requireContext(), AppConfig.spanCount, RecyclerView.VERTICAL, false);//column size
        channelView.addItemDecoration(spacesItemDecoration);
        channelView.setLayoutManager(gridLayoutManager);
        channelView.setOnFocusChangeListener(this);

        groupView.setOnKeyListener(this);
        groupL1View.setOnKeyListener(this);
        channelView.setOnKeyListener(this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        favoriteHint = (RelativeLayout) rootView.findViewById(R.id.favorite_hint);
        favoriteHint.setVisibility(View.GONE);//hide first
        searchBtn = (ImageButton) rootView.findViewById(R.id.searchBtn);
        searchBtn.setOnKeyListener(this);
        searchBtn.setOnClickListener(this);
        searchBtn.setOnTouchListener(this);
        backspaceBtn = (ImageButton) rootView.findViewById(R.id.backspace_btn);
        backspaceBtn.setOnKeyListener(this);
        backspaceBtn.setOnClickListener(this);
        backspaceBtn.setOnTouchListener(this);

        deleteBtn = (ImageButton) rootView.findViewById(R.id.delete_btn);
        deleteBtn.setOnKeyListener(this);
        deleteBtn.setOnClickListener(this);
        deleteBtn.setOnTouchListener(this);

        keyboardView = (MyKeyBoardView) rootView.findViewById(R.id.keyboardView);
        searchEdit = (EditText) rootView.findViewById(R.id.searchET);
        searchEdit.setOnKeyListener(this);
        // The keyboard writes into searchEdit, and SearchTextWatcher reacts to each change of its
        // text.
        keyboardView.setOnKeyClickListener(new KeyClickListener(this));
        keyboardView.setEditText(searchEdit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_layout);
        // Follows the static searchMode, so a recreated view opens with the panel in the same
        // state.
        if (searchMode) {
            keyboardLayout.setVisibility(View.VISIBLE);
        } else {
            keyboardLayout.setVisibility(View.GONE);
        }

        // The activity is locked to landscape every time this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    /**
     * A null set keeps every group. Otherwise a group is kept when its Group.id, boxed to Integer,
     * is in the set, and its key in ServiceCleaner.groupsById is kept too. Example: the set {7}
     * keeps only the entry whose id is 7.
     */
    public void filterGroups(HashSet user_groups)
    {
        SparseArray<Group> filterGroups = new SparseArray<>();
        // Reads ServiceCleaner.groupsById without a null check, so this call needs the groups
        // already built.
        for (int i=0; i < ServiceCleaner.groupsById.size();i++)
        {
            if (user_groups != null)
            {
                if (user_groups.contains(ServiceCleaner.groupsById.valueAt(i).id)) {
                    filterGroups.put(ServiceCleaner.groupsById.keyAt(i), ServiceCleaner.groupsById.valueAt(i));
                }
            }
            else
            {
                filterGroups.put(ServiceCleaner.groupsById.keyAt(i), ServiceCleaner.groupsById.valueAt(i));
            }
        }

        try {
            groupAdapter = new GroupAdapter(filterGroups, getActivity(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, AppUtil.decode("") + filterGroups.size() + AppUtil.decode("") + filterGroups);
        // swapAdapter with false keeps the existing item views for the recycler to reuse; a null
        // adapter leaves the old one attached.
        if(groupAdapter != null)
            groupView.swapAdapter(groupAdapter, false);

        // As in refreshList, the first filtered group is opened in the channel grid.
        if (groupAdapter != null) {
            if (groupAdapter.groupIds != null && groupAdapter.groupIds.length > 0) {
                showGroupChannels(groupAdapter.groupIds[0]);
            }
        }

    }



}
