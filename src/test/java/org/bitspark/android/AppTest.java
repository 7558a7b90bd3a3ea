package org.bitspark.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.cache.ChannelCacheWriter;
import app.cache.ServiceCleaner;
import app.ui.VodFragment;
import tv.player.app.adapter.EpgAdapter;

/** Starts Spark as Android would, against stubs/server served on the address that res/values/settings.xml names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class AppTest {
    public MockWebServer server;
    /** Bodies that a test puts in place of the files of stubs/server; null answers 404. */
    public final Map<String, String> bodies = new HashMap<>();
    public final List<String> requested = new ArrayList<>();
    public ActivityController<Spark> controller;
    public Spark spark;

    @Before
    public void startServer() throws Exception {
        ServiceCleaner.channels = null;
        ServiceCleaner.groupsById = null;
        VodFragment.searchMode = false;
        VodFragment.hintCount = 0;
        Spark.restrictedUnlocked = false;
        Spark.manualUpdate = false;
        EpgAdapter.selectedEpgId = "";
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requested.add(path);
                try {
                    if (bodies.containsKey(path)) {
                        String body = bodies.get(path);
                        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
                    }
                    File file = new File("stubs/server" + path);
                    return file.isFile() ? new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())))
                            : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 8089);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts Spark and waits until the channel list is in (or has failed). */
    public Spark start() {
        controller = Robolectric.buildActivity(Spark.class).setup();
        spark = controller.get();
        waitForGroups();
        return spark;
    }

    /** The groups are built on a thread of their own: waits until it is done and Spark has shown them. */
    public static void waitForGroups() {
        waitFor(() -> ServiceCleaner.groupsById != null && !Spark.handler.hasMessages(21)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ChannelCacheWriter));
    }

    /** Runs the main looper until done, while the background threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Opens the menu's page at index (Live, VOD, Apps, History, Account, Settings). */
    public void open(int page) {
        spark.menuView.getChildAt(page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown row of a list whose text is the given one. */
    public static View row(ViewGroup list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return child;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The texts of the shown children of a list, in order. */
    public static List<String> texts(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }
}
