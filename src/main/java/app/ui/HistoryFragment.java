/*
 * Shows two watch histories from Spark.historyStore: a horizontal row of live entries and a
 * vertical grid of VOD entries. Each one is swapped for its placeholder when its history has no
 * entries. refreshLists builds a new HistoryAdapter for every list that has entries. It does
 * nothing until onStart sets resumed, so the calls in onCreateView only fill the lists when the
 * view is rebuilt after an earlier start, and onResume refreshes them each time the fragment comes
 * back. Key handling ends in BaseFragment, and touches are turned into clicks.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.easyultra.R;

import org.bitspark.android.Spark;

import tv.player.app.AppConfig;
import tv.player.app.AppConstants;
import tv.player.app.AppUtil;
import tv.player.app.adapter.HistoryAdapter;
import tv.player.app.widget.SpacingItemDecoration;

public class HistoryFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {

    public static final String TAG = AppUtil.decode("");

    public View rootView;

    public RelativeLayout menuLayout;
    public RecyclerView liveList;
    public HistoryAdapter liveAdapter;
    public RecyclerView vodList;
    public HistoryAdapter vodAdapter;
    public GridLayoutManager vodLayoutManager;

    public RelativeLayout livePlaceholder;
    public RelativeLayout vodPlaceholder;

    /**
     * Static, so shared by all instances; it is only set while still null, taking the source type
     * of the first non-empty list, with live checked before VOD.
     */
    public static AppConstants.SourceType currentSource;
    /**
     * Set in onStart and checked by refreshLists, so no adapters are built before the first start.
     */
    public boolean resumed = false;

    public HistoryFragment() {
        new HistoryHandler(this, Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, null);


        menuLayout = rootView.findViewById(R.id.history_menu);
        menuLayout.setOnKeyListener(this);

        // A single decoration instance with spacing 15 on each side is shared by both lists.
        SpacingItemDecoration xSpacingItemDecoration = new SpacingItemDecoration(15, 15, 15, 15);

        liveList = rootView.findViewById(R.id.history_live_rview);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(requireContext());
        // The live history scrolls sideways as one row.
        linerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liveList.setLayoutManager(linerLayoutManager);
        liveList.addItemDecoration(xSpacingItemDecoration);
        liveList.setOnFocusChangeListener(this);
        liveList.setOnKeyListener(this);

        vodList = rootView.findViewById(R.id.history_vod_rview);
        // The VOD grid uses AppConfig.vodSpanCount columns, separate from the apps grid setting.
        vodLayoutManager = new GridLayoutManager(requireContext(), AppConfig.vodSpanCount, GridLayoutManager.VERTICAL, false);
        vodList.addItemDecoration(xSpacingItemDecoration);
        vodList.setLayoutManager(vodLayoutManager);
        vodList.setOnFocusChangeListener(this);
        vodList.setOnKeyListener(this);

        livePlaceholder = rootView.findViewById(R.id.live_history_placehold);
        vodPlaceholder = rootView.findViewById(R.id.vod_history_placehold);

        refreshLists();
        refreshLists();

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    /**
     * menuLayout exists only after onCreateView, so earlier calls are ignored.
     */
    public void setMenuVisibility(int visibility) {
        if (menuLayout != null) {
            menuLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        v.getId();

        if (event.getRepeatCount() == 0) {
            event.getAction();
        }


        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        int viewId = view.getId();

        // requestFocusFromTouch also takes the window out of touch mode, so the focused list shows
        // its focus for D-pad navigation.
        if (b && viewId == liveList.getId()) {
            AppUtil.decode("");

            liveList.requestFocus();
            liveList.requestFocusFromTouch();
        } else if (b && viewId == vodList.getId()) {
            AppUtil.decode("");

            vodList.requestFocus();
            vodList.requestFocusFromTouch();
        }
    }

    @Override
    public void onResume() {
        AppUtil.decode("");
        AppUtil.decode("");

        super.onResume();
        // Refreshing after super.onResume shows entries added while the fragment was away, for
        // example after playback.
        refreshLists();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release of a touch turns into a click, through the view's attached click
        // listener; returning true consumes every touch event, so this is the only route from
        // touch to click.
        if (event.getAction() == MotionEvent.ACTION_UP) {


            v.callOnClick();
        }
        return true;
    }

    @Override
    public void onStart() {
        AppUtil.decode("");
        AppUtil.decode("");

        super.onStart();
        // Set after super.onStart, so refreshes from onResume, which follows, will populate the
        // lists.
        resumed = true;
    }

    public void refreshLists() {
        AppUtil.decode("");
        // Both conditions are needed: before the first start, or with no history store, the lists
        // and placeholders keep their current state.
        if (resumed && Spark.historyStore != null) {

            // Each refresh wraps the store's current list in a new adapter; an empty history hides
            // the list and shows the placeholder.
            if (liveList != null && Spark.historyStore.getLiveHistory().size() > 0) {
                try {
                    liveAdapter = new HistoryAdapter(Spark.historyStore.getLiveHistory(), AppConstants.SourceType.a, getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
                liveList.setAdapter(liveAdapter);
                if (currentSource == null) {
                    currentSource = AppConstants.SourceType.a;
                }

                liveList.setVisibility(View.VISIBLE);
                livePlaceholder.setVisibility(View.GONE);
            } else {
                liveList.setVisibility(View.GONE);
                livePlaceholder.setVisibility(View.VISIBLE);
            }


            // Same steps as for the live row, using the VOD history and the grid.
            if (vodList != null && Spark.historyStore.getVodHistory().size() > 0) {
                try {
                    vodAdapter = new HistoryAdapter(Spark.historyStore.getVodHistory(), AppConstants.SourceType.c, getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
                vodList.setAdapter(vodAdapter);
                if (currentSource == null) {
                    currentSource = AppConstants.SourceType.c;
                }

                vodList.setVisibility(View.VISIBLE);
                vodPlaceholder.setVisibility(View.GONE);
            } else {
                vodList.setVisibility(View.GONE);
                vodPlaceholder.setVisibility(View.VISIBLE);
            }

        }else {
            AppUtil.decode("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only asks each existing adapter to rebind its current items; adapters that were never built
     * are skipped.
     */
    public void releaseAdapters() {
        AppUtil.decode("");
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }

        if (vodAdapter != null) {
            vodAdapter.notifyDataSetChanged();
        }
    }
}
