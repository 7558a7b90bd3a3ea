/*
 * Shows a grid of AppInfo entries and hides the progress bar once an asynchronous loader delivers
 * them. onCreateView inflates the layout and sets up the grid, with its column count taken from
 * AppConfig and an AppsAdapter attached. It starts loader id 0 only when AppConfig.appsEnabled is
 * set. onCreateLoader then supplies an AppsLoader, and onLoadFinished hands the resulting list to
 * the adapter. Key and focus events from the menu and the grid are routed to this fragment, and
 * the key result comes from BaseFragment.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.easyultra.R;

import java.util.ArrayList;

import tv.player.app.AppConfig;
import tv.player.app.AppUtil;
import tv.player.app.adapter.AppsAdapter;
import tv.player.app.apps.AppInfo;
import tv.player.app.apps.AppsLoader;
import tv.player.app.widget.SpacingItemDecoration;

public class AppsFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener, LoaderManager.LoaderCallbacks<ArrayList<AppInfo>> {

    public static final String TAG = AppUtil.decode("");
    public View rootView;

    public RelativeLayout menuLayout;
    public RecyclerView apps_rview;
    public AppsAdapter adapter;
    public ProgressBar backLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apps, null);

        AppUtil.decode("");

        menuLayout = rootView.findViewById(R.id.apps_menu);

        menuLayout.setOnKeyListener(this);

        backLoading = rootView.findViewById(R.id.loading_progress);

        SpacingItemDecoration xSpacingItemDecoration = new SpacingItemDecoration(0, 0, 0, 0);

        apps_rview = rootView.findViewById(R.id.apps_rview);
        // Vertical grid whose column count is AppConfig.appsSpanCount; with 5 columns, for
        // example, ten entries fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), AppConfig.appsSpanCount, GridLayoutManager.VERTICAL, false);
        apps_rview.addItemDecoration(xSpacingItemDecoration);
        apps_rview.setLayoutManager(layoutManager);
        apps_rview.setOnFocusChangeListener(this);
        apps_rview.setOnKeyListener(this);
        // A failure while building the adapter is printed and not rethrown, so the fragment still
        // returns its view.
        try {
            adapter = new AppsAdapter(requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apps_rview.setAdapter(adapter);
        if (apps_rview.getVisibility() == View.GONE) {
            apps_rview.setVisibility(View.VISIBLE);
        }

        // When apps are disabled no loader starts, so onLoadFinished never runs and the progress
        // bar stays as the layout set it.
        if (AppConfig.appsEnabled) {
            AppUtil.decode("");
            // initLoader reuses a live loader with the same id for this fragment, so a recreated
            // view gets the existing result instead of starting a new load.
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }

        // Switches the hosting activity to landscape every time this view is built.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    @NonNull
    @Override
    public Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
        AppUtil.decode("");
        return new AppsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ArrayList<AppInfo>> loader, ArrayList<AppInfo> data) {
        // Runs on the main thread and can run again whenever the loader delivers new data; each
        // delivery replaces the adapter's list and hides the spinner.
        adapter.setApps(data);
        backLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ArrayList<AppInfo>> loader) {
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
    public void onFocusChange(View view, boolean focused) {
        view.getId();
    }
}
