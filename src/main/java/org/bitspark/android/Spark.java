/*
 * Sets the static instance, handler and history store first, because the player, pages and
 * callbacks reach the activity through them. It then adds one menu button per name in the menu
 * array, installs the player view and starts loading the channels. Each button's tag is its index,
 * which picks the page from pages. Playing shows the player frame over the page, and Back stops
 * playback before it leaves the activity.
 */
package org.bitspark.android;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.studio.easyultra.R;

import app.cache.ServiceCleaner;
import app.ui.AppsFragment;
import app.ui.EpgFragment;
import app.ui.HistoryFragment;
import app.ui.SettingFragment;
import app.ui.UserFragment;
import app.ui.VodFragment;
import exo.ExoPlayerView;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

import tv.player.app.AppConfig;
import tv.player.app.AppConstants;
import tv.player.app.adapter.EpgAdapter;
import tv.player.app.util.Prefs;

/** The launcher: the menu, the page it opens, and the player over them. */
public class Spark extends FragmentActivity implements View.OnClickListener {
    /**
     * These static references let listeners, handlers and callbacks reach the activity; onCreate
     * sets them before the other steps.
     */
    public static Spark instance;
    public static Handler handler;
    public static HistoryStore historyStore;
    /**
     * EpgFragment.showGroup reads this before it shows a restricted group's channels.
     */
    public static boolean restrictedUnlocked = false;
    public static boolean touchMode = false;
    public static int currentGroupType;
    public static boolean manualUpdate = false;

    public LinearLayout menuView;
    public FrameLayout playerFrame;
    public View player;
    public ServiceCleaner serviceCleaner;
    public EpgFragment epgFragment;
    public SettingFragment settingFragment;
    public Fragment[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        handler = new SparkHandler(this);
        historyStore = new HistoryStore();
        setContentView(R.layout.activity_spark);
        menuView = findViewById(R.id.menu);
        playerFrame = findViewById(R.id.player_frame);
        epgFragment = new EpgFragment();
        settingFragment = new SettingFragment();
        // This order must match the menu string array, since button i opens pages[i]; the array
        // may hold at most six names.
        pages = new Fragment[]{epgFragment, new VodFragment(), new AppsFragment(), new HistoryFragment(), new UserFragment(), settingFragment};
        String[] names = getResources().getStringArray(R.array.menu);
        for (int i = 0; i < names.length; i++) {
            Button item = new Button(this);
            item.setText(names[i]);
            item.setTag(i);
            item.setOnClickListener(this);
            menuView.addView(item);
        }
        // applyPlayer goes through instance and playerFrame, so it runs only after both are set.
        applyPlayer();
        // Channel loading starts only once handler is set, because ChannelCacheWriter and
        // ChannelListCallback report to Spark.handler.
        serviceCleaner = new ServiceCleaner();
        serviceCleaner.loadChannels();
        showPage(0);
    }

    @Override
    public void onClick(View view) {
        showPage((Integer) view.getTag());
    }

    public void showPage(int index) {
        // commitNow runs the replacement synchronously, so the new page's view exists when this
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.page_container, pages[index]).commitNow();
    }

    /** SP_PLAYER picks the player of what plays next: 0 the system VideoView, 1 the exo stand-in. */
    public static void applyPlayer() {
        // Stops and removes the old player before making the new one. Any SP_PLAYER value other
        // than 1 gives a VideoView.
        instance.stopPlayer();
        instance.playerFrame.removeAllViews();
        instance.player = Prefs.get("SP_PLAYER", AppConfig.defaultPlayer) == 1 ? new ExoPlayerView(instance) : new VideoView(instance);
        instance.playerFrame.addView(instance.player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Plays the channel's first source and records it in the history. */
    public void play(ChannelBean channel, AppConstants.SourceType type) {
        // A channel with no sources is neither played nor added to the history.
        if (channel.getSources() == null || channel.getSources().isEmpty()) {
            return;
        }
        // The history is updated before playback starts.
        historyStore.add(channel, type);
        play(channel.getSources().get(0).getAddress());
    }

    public void play(String address) {
        Uri uri = Uri.parse(address);
        // Any player that is not a VideoView is treated as an ExoPlayerView.
        if (player instanceof VideoView) {
            ((VideoView) player).setVideoURI(uri);
            ((VideoView) player).start();
        } else {
            ((ExoPlayerView) player).setVideoURI(uri);
            ((ExoPlayerView) player).start();
        }
        playerFrame.setVisibility(View.VISIBLE);
    }

    /** Plays the catch-up of the programme that the EPG list selected. */
    public void playCatchUp() {
        // Looks up the selected programme through the adapter's static selectedEpgId. Nothing
        // plays if no EPG has been loaded or the id is not found.
        EpgBeans.EpgBean epg = epgFragment.epgAdapter == null ? null : epgFragment.epgAdapter.find(EpgAdapter.selectedEpgId);
        if (epg != null) {
            play(epg.getPlaybackUrl());
        }
    }

    public void stopPlayer() {
        // The null check covers the first applyPlayer call, when no player exists yet.
        if (player instanceof VideoView) {
            ((VideoView) player).stopPlayback();
        } else if (player != null) {
            ((ExoPlayerView) player).stopPlayback();
        }
        playerFrame.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible player, and only a later Back leaves the activity.
        if (playerFrame.getVisibility() == View.VISIBLE) {
            stopPlayer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Goes through the static instance, so it works only after onCreate has run.
     */
    public static void showToast(int resId) {
        Toast.makeText(instance, instance.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears only the play history, both the live list and the VOD list.
     */
    public void clearData() {
        historyStore.clear();
    }
}
