/*
 * Builds a settings screen for D-pad navigation in which each row is a RelativeLayout that uses
 * this fragment as its click, key and focus listener, so onClick, onKey and onFocusChange pick the
 * row by comparing view ids against the stored row fields. onCreateView reads each setting from
 * Prefs, fills that row's label list and shows the current choice. A click moves to the next
 * choice, writes it back to Prefs and sometimes notifies the player or other fragments. Focus
 * changes show or hide the arrows beside a row. showUpdateDialog offers the release that
 * UpdateManager reports, downloadApk fetches a file by URL into the cache directory, and
 * installApk hands a file to the system package installer.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.request.GetRequest;
import com.studio.easyultra.R;

import tv.player.app.AppConfig;
import tv.player.app.AppInfo;
import tv.player.app.AppUtil;
import tv.player.app.manager.CacheCleaner;
import tv.player.app.manager.ConfigCleaner;
import tv.player.app.manager.UpdateManager;
import tv.player.app.util.Prefs;
import tv.player.app.widget.MessageDialog;
import tv.player.app.widget.PasswordCancelListener;
import tv.player.app.widget.PasswordDialog;
import tv.player.app.widget.PasswordSubmitListener;

import java.io.File;
import java.util.ArrayList;

import org.bitspark.android.Spark;

import app.cache.ServiceCleaner;

public class SettingFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = "BSSetting";
    public View rootView;
    public RelativeLayout firstRow;

    public RelativeLayout playerLayout;
    public TextView playerText;
    /**
     * Labels indexed by player choice: index 0 is the system player label and 1 the exo player
     * label.
     */
    public ArrayList<String> playerNames;
    public ImageView playerLeftArrow, playerRightArrow;
    /**
     * Counts clicks upward from the stored value, and onClick takes it modulo playerNames.size()
     * for both the label and the saved value. With two players, a stored 1 followed by one click
     * gives 2, which is shown and saved as 0.
     */
    public int playerIndex = 0;

    public RelativeLayout autoStartLayout;
    public TextView autoStartText;
    public ArrayList<String> autoStartNames;
    public ImageView autoStartLeftArrow, autoStartRightArrow;
    /**
     * Mirror of the SP_IS_AUTO_START preference. true maps to index 0 of autoStartNames and false
     * to index 1.
     */
    public boolean autoStart = false;

    public RelativeLayout mediaTypeLayout;
    public TextView mediaTypeText;
    public ArrayList<String> mediaTypeNames;
    /**
     * The modulo in onClick keeps this in the range of mediaTypeNames, 0 or 1, and index 0 shows
     * an empty label.
     */
    public int mediaTypeIndex = 0;

    public RelativeLayout connTypeLayout;
    public TextView connTypeText;
    public ArrayList<String> connTypeNames;
    public ImageView connTypeLeftArrow, connTypeRightArrow;
    public int connTypeIndex = 0;

    public RelativeLayout serverLayout;
    public TextView serverText;
    public ArrayList<String> serverNames;
    public ImageView serverLeftArrow, serverRightArrow;
    /**
     * Index into serverNames: 0 is the main server, and 1 and 2 are the backup servers.
     */
    public int serverIndex = 0;

    public RelativeLayout clearDataLayout;
    public RelativeLayout changeLockLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout aboutUsLayout;
    public TextView updateText;
    /**
     * A new UpdateManager replaces this each time the update row is clicked.
     */
    public UpdateManager updateManager;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container. The returned view is attached by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_setting, null);
        autoStartNames = new ArrayList<>();
        // The order matters, because onClick picks index 0 when autoStart is true and 1 when it is
        // false.
        autoStartNames.add(getString(R.string.auto_start_on));
        autoStartNames.add(getString(R.string.auto_start_off));

        autoStartLayout = rootView.findViewById(R.id.auto_start_bg);
        autoStartText = rootView.findViewById(R.id.poweron_text);
        autoStartLeftArrow = rootView.findViewById(R.id.poweron_left);
        autoStartRightArrow = rootView.findViewById(R.id.poweron_right);
        autoStartLayout.setOnClickListener(this);
        autoStartLayout.setOnKeyListener(this);
        autoStartLayout.setOnFocusChangeListener(this);
        // Falls back to AppConfig.defaultAutoStart when the preference has never been written.
        autoStart = Prefs.get("SP_IS_AUTO_START", AppConfig.defaultAutoStart);
        if (autoStart)
            autoStartText.setText(R.string.auto_start_on);
        else
            autoStartText.setText(R.string.auto_start_off);

        serverNames = new ArrayList<>();
        serverNames.add(getString(R.string.server_main));
        serverNames.add(getString(R.string.server_bk) + " 1");
        serverNames.add(getString(R.string.server_bk) + " 2");

        serverLayout = rootView.findViewById(R.id.server_bg);
        serverText = rootView.findViewById(R.id.server_text);
        serverLeftArrow = rootView.findViewById(R.id.server_left);
        serverRightArrow = rootView.findViewById(R.id.server_right);

        serverLayout.setOnClickListener(this);
        serverLayout.setOnKeyListener(this);
        serverLayout.setOnFocusChangeListener(this);

        // The stored index goes straight into serverNames.get, so it must be 0, 1 or 2, or the get
        // throws IndexOutOfBoundsException.
        serverIndex = Prefs.get("SERVER", 0);
        serverText.setText(serverNames.get(serverIndex));

        // The row is still built and wired when hidden, so the id comparisons in the listeners
        // have a non-null field to use.
        if (!AppConfig.showServer)
            serverLayout.setVisibility(View.GONE);

        mediaTypeNames = new ArrayList<>();
        mediaTypeNames.add("");
        mediaTypeNames.add("TS");
        mediaTypeLayout = rootView.findViewById(R.id.media_type_bg);
        mediaTypeText = rootView.findViewById(R.id.media_type_text);
        ImageView mediaTypeLeftArrow = rootView.findViewById(R.id.media_type_left);
        ImageView mediaTypeRightArrow = rootView.findViewById(R.id.media_type_right);

        mediaTypeLayout.setOnClickListener(this);
        mediaTypeLayout.setOnKeyListener(this);
        mediaTypeLayout.setOnFocusChangeListener(this);
        mediaTypeIndex = Prefs.get("VOD_MEDIA_TYPE", 0);
        mediaTypeText.setText(mediaTypeNames.get(mediaTypeIndex));

        // This row is always hidden here. It is still wired so its field is non-null for the id
        // checks in onClick.
        mediaTypeLayout.setVisibility(View.GONE);

        connTypeNames = new ArrayList<>();
        connTypeNames.add(getString(R.string.vod_conn_type_auto));
        connTypeNames.add(getString(R.string.vod_conn_type_tcp));
        connTypeNames.add(getString(R.string.vod_conn_type_udp));

        connTypeLayout = rootView.findViewById(R.id.vod_conn_type_bg);
        connTypeText = rootView.findViewById(R.id.vod_conn_type_text);
        connTypeLeftArrow = rootView.findViewById(R.id.vod_conn_type_left);
        connTypeRightArrow = rootView.findViewById(R.id.vod_conn_type_right);

        connTypeLayout.setOnClickListener(this);
        connTypeLayout.setOnKeyListener(this);
        connTypeLayout.setOnFocusChangeListener(this);
        connTypeIndex = Prefs.get("VOD_CONN_TYPE", 0);
        connTypeText.setText(connTypeNames.get(connTypeIndex));

        // Hidden in every case. The showConnType check further down can only hide it again, never
        // show it.
        connTypeLayout.setVisibility(View.GONE);

        playerNames = new ArrayList<>();
        playerNames.add(getString(R.string.player_system));
        playerNames.add(getString(R.string.player_exo));
        playerLayout = rootView.findViewById(R.id.player_bg);
        playerText = rootView.findViewById(R.id.player_text);
        playerLeftArrow = rootView.findViewById(R.id.player_left);
        playerRightArrow = rootView.findViewById(R.id.player_right);

        playerLayout.setOnClickListener(this);
        playerLayout.setOnKeyListener(this);
        playerLayout.setOnFocusChangeListener(this);
        // Defaults to AppConfig.defaultPlayer. As with the server row, the stored value must be a
        // valid index into playerNames.
        playerIndex = Prefs.get("SP_PLAYER", AppConfig.defaultPlayer);
        playerText.setText(playerNames.get(playerIndex));

        changeLockLayout = rootView.findViewById(R.id.change_lock);
        changeLockLayout.setOnKeyListener(this);
        changeLockLayout.setOnClickListener(this);
        changeLockLayout.setOnFocusChangeListener(this);

        // The lock row appears only when AppConfig.lockPassword is non-empty.
        if ("".equals(AppConfig.lockPassword))
            changeLockLayout.setVisibility(View.GONE);

        clearDataLayout = rootView.findViewById(R.id.clear_data_bg);
        clearDataLayout.setOnKeyListener(this);
        clearDataLayout.setOnClickListener(this);
        clearDataLayout.setOnFocusChangeListener(this);

        updateLayout = rootView.findViewById(R.id.update_bg);
        updateText = rootView.findViewById(R.id.update_text);
        // Labels the update row with the current_version text, a colon, then AppInfo.versionName.
        updateText.setText(getContext().getResources().getString(R.string.current_version) + ":" + AppInfo.versionName);
        updateLayout.setOnKeyListener(this);
        updateLayout.setOnClickListener(this);
        updateLayout.setOnFocusChangeListener(this);

        aboutUsLayout = rootView.findViewById(R.id.aboutus_bg);
        aboutUsLayout.setOnKeyListener(this);
        aboutUsLayout.setOnClickListener(this);
        aboutUsLayout.setOnFocusChangeListener(this);
        // Hidden by default, and shown again further down only when AppConfig.showAboutUs is set.
        aboutUsLayout.setVisibility(View.GONE);

        // onKey uses firstRow to stop Up from leaving the top of the list.
        firstRow = autoStartLayout;

        if (!AppConfig.showConnType)
            connTypeLayout.setVisibility(View.GONE);

        if (AppConfig.showAboutUs) {
            aboutUsLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = -1;
        int repeatCount = event.getRepeatCount();
        if (repeatCount == 0) {
            action = event.getAction();
        }
        int id = v.getId();

        // LEFT on any row sends focus back to the activity's menu view. The cast requires the
        // hosting activity to be a Spark.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((Spark) getActivity()).menuView.requestFocus();
            return true;
        }

        // Up on the first row and Down on the update row are consumed, so focus stays on those
        // rows.
        if (id == firstRow.getId()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                return true;
        }
        if (id == updateLayout.getId()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                return true;
        }

        // LEFT has already returned above, so this only swallows RIGHT on every row. All other
        // keys fall through to BaseFragment.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The label and the saved value both use playerIndex % size, while the field itself keeps
        // growing. Prefs is written before Spark.applyPlayer is called.
        if (id == playerLayout.getId()) {
            playerIndex++;
            playerText.setText(playerNames.get((playerIndex) % playerNames.size()));
            Prefs.put("SP_PLAYER", (playerIndex) % playerNames.size());
            Spark.applyPlayer();
        } else if (id == autoStartLayout.getId()) {
            // Toggles the value, then turns it into a label index: true gives 0 (the on label) and
            // false gives 1.
            autoStart = !autoStart;
            int index = autoStart ? 0 : 1;
            autoStartText.setText(autoStartNames.get(index));
            Prefs.put("SP_IS_AUTO_START", autoStart);
        } else if (id == mediaTypeLayout.getId()) {
            mediaTypeIndex++;
            mediaTypeIndex = mediaTypeIndex % mediaTypeNames.size();
            mediaTypeText.setText(mediaTypeNames.get(mediaTypeIndex));
            Prefs.put("VOD_MEDIA_TYPE", mediaTypeIndex);
        } else if (id == serverLayout.getId()) {
            serverIndex++;
            // With three servers, clicking at index 2 gives 3 % 3 = 0, back to the main server.
            serverIndex = serverIndex % serverNames.size();
            serverText.setText(serverNames.get(serverIndex));
            Prefs.put("SERVER", serverIndex);
        } else if (id == clearDataLayout.getId()) {
            // The caches, Spark data and config are cleared in sequence before the reload messages
            // are posted, and the toast comes last.
            CacheManager.getInstance().clear();
            CacheCleaner.clean();
            Spark.instance.clearData();
            ConfigCleaner.clean();
            // ask the home and channel pages to reload
            AppUtil.decode("");
            // Each handler gets its own Message, because a Message that is already queued cannot
            // be sent again. sendMessage only queues the message, so the reload runs later,
            // outside this call.
            Message homeMessage = new Message();
            homeMessage.what = 1;
            VodFragment.handler.sendMessage(homeMessage);
            ServiceCleaner.clean();
            AppUtil.decode("");
            Message channelMessage = new Message();
            channelMessage.what = 1;
            EpgFragment.handler.sendMessage(channelMessage);
            Spark.showToast(R.string.done);
        } else if (id == updateLayout.getId()) {
            // Marks the check as started by the user before UpdateManager runs it.
            Spark.manualUpdate = true;
            updateManager = new UpdateManager();
            updateManager.checkForUpdate();
        } else if (id == changeLockLayout.getId()) {
            // Builds the change-lock dialog by hand. The builder collects the password fields and
            // buttons that the submit and cancel listeners read, and PasswordChangeListener
            // receives this fragment.
            PasswordDialog.PasswordDialogBuilder builder = new PasswordDialog.PasswordDialogBuilder(getContext());
            builder.submitListener = new PasswordChangeListener(this);
            LayoutInflater layoutInflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PasswordDialog passwordDialog = new PasswordDialog(builder.context, R.style.Dialog);
            View layout = layoutInflater.inflate(R.layout.dialog_new_pwd_layout, null);
            ViewCompat.setScrollIndicators(layout, ViewCompat.SCROLL_INDICATOR_TOP | ViewCompat.SCROLL_INDICATOR_BOTTOM,
                    ViewCompat.SCROLL_INDICATOR_TOP | ViewCompat.SCROLL_INDICATOR_BOTTOM);
            passwordDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            builder.oldPasswordText = (EditText) layout.findViewById(R.id.old_password);
            builder.newPasswordText = (EditText) layout.findViewById(R.id.new_password);
            TextView errorText = (TextView) layout.findViewById(R.id.error);
            builder.positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            // submitListener was set just above, so this branch is always taken here.
            if (builder.submitListener != null) {
                builder.positiveButton.setOnClickListener(new PasswordSubmitListener(builder, errorText, passwordDialog));
            }
            builder.negativeButton = (Button) layout.findViewById(R.id.negativeButton);
            builder.negativeButton.setOnClickListener(new PasswordCancelListener(builder, passwordDialog));
            passwordDialog.setContentView(layout);
            builder.oldPasswordText.requestFocus();
            // Asks for the soft keyboard to show with the dialog, since focus starts in the old
            // password field.
            passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            passwordDialog.show();
        } else if (id == aboutUsLayout.getId()) {
            MessageDialog.AlertDialogBuilder d = new MessageDialog.AlertDialogBuilder(getContext());
            d.setTitle(R.string.about_us);
            // getText returns a CharSequence, so the resource must be unstyled for this String
            // cast to succeed.
            d.message = (String) d.context.getText(R.string.about_us_text);
            d.icon = R.mipmap.info_l;
            String close = getContext().getResources().getString(R.string.close);
            AboutCloseListener closeListener = new AboutCloseListener(this);
            d.positiveText = close;
            d.positiveListener = closeListener;
            MessageDialog dialog = d.create();
            dialog.show();
            // Focus is requested after show, once the dialog's window and views exist.
            d.focusView.requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Arrows use INVISIBLE rather than GONE, so the row keeps its layout when focus moves. The
        // media type arrows are locals in onCreateView, so that row has no branch here, and
        // neither do the lock, clear, update and about rows.
        int id = v.getId();
        if (id == playerLayout.getId()) {
            if (hasFocus) {
                playerLeftArrow.setVisibility(View.VISIBLE);
                playerRightArrow.setVisibility(View.VISIBLE);
            } else {
                playerLeftArrow.setVisibility(View.INVISIBLE);
                playerRightArrow.setVisibility(View.INVISIBLE);
            }
        } else if (id == autoStartLayout.getId()) {
            if (hasFocus) {
                autoStartLeftArrow.setVisibility(View.VISIBLE);
                autoStartRightArrow.setVisibility(View.VISIBLE);
            } else {
                autoStartLeftArrow.setVisibility(View.INVISIBLE);
                autoStartRightArrow.setVisibility(View.INVISIBLE);
            }
        } else if (id == connTypeLayout.getId()) {
            if (hasFocus) {
                connTypeLeftArrow.setVisibility(View.VISIBLE);
                connTypeRightArrow.setVisibility(View.VISIBLE);
            } else {
                connTypeLeftArrow.setVisibility(View.INVISIBLE);
                connTypeRightArrow.setVisibility(View.INVISIBLE);
            }
        } else if (id == serverLayout.getId()) {
            if (hasFocus) {
                serverLeftArrow.setVisibility(View.VISIBLE);
                serverRightArrow.setVisibility(View.VISIBLE);
            } else {
                serverLeftArrow.setVisibility(View.INVISIBLE);
                serverRightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads UpdateManager.versionInfo, so it must run only after a check has filled that in. The
     * message is the latest version name on one line, followed by the release change log.
     */
    public void showUpdateDialog() {
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(getContext());

        builder.message = new StringBuffer()
                .append(getResources().getString(R.string.latest_version))
                .append(": " + UpdateManager.versionInfo.release.versionName + "\n").append(UpdateManager.versionInfo.release.changeLog).toString();
        builder.setTitle(R.string.update_info);
        String later = getResources().getString(R.string.update_later);
        String update = getResources().getString(R.string.update_now);

        // The later button is offered only when the installed versionCode is above
        // incompatibleVersion. For example, installed 10 with incompatibleVersion 10 leaves only
        // the update-now button.
        if (AppInfo.versionCode > UpdateManager.versionInfo.incompatibleVersion) {
            UpdateLaterListener updateLaterListener = new UpdateLaterListener(this);
            builder.negativeText = later;
            builder.negativeListener = updateLaterListener;
        }
        UpdateNowListener updateNowListener = new UpdateNowListener(this, builder);
        builder.positiveText = update;
        builder.positiveListener = updateNowListener;
        MessageDialog dialog = builder.create();
        dialog.show();
        builder.focusView.requestFocus();
    }

    /**
     * Names the file after the last path segment of the URL, so ".../files/app.apk" gives
     * "app.apk", and a URL with no slash uses the whole URL as the name. NO_CACHE stops the HTTP
     * cache from answering with a stored copy. ApkDownloadCallback receives the cache-directory
     * target, the name, the dialog and the builder.
     */
    public final void downloadApk(String apkUrl, MessageDialog.AlertDialogBuilder d, DialogInterface di) {
        String target = getActivity().getCacheDir().getAbsolutePath();
        int i = apkUrl.lastIndexOf("/");
        String apkName = apkUrl.substring(i + 1);
        GetRequest request = new GetRequest<File>(apkUrl).cacheMode(CacheMode.NO_CACHE);
        request.execute(new ApkDownloadCallback(this, target, apkName, di, d));
    }

    /**
     * From Android N a file URI cannot be handed to another app, so a FileProvider content URI is
     * used. Its authority is the package name plus ".provider", which must match a declared
     * provider. Earlier versions pass the file URI directly.
     */
    public final void installApk(File file) {
        Uri apkUri;
        Uri fileUri;
        fileUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context mContext = getActivity();
            apkUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            apkUri = fileUri;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, apkUri);
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 访问内容提供器的额外数据
        getActivity().startActivity(intent);
    }
}
