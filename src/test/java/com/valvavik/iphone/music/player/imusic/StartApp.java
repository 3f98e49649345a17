package com.valvavik.iphone.music.player.imusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.service.PlayerNotificationController;
import com.valvavik.iphone.music.player.imusic.soundcloud.SoundCloudApi;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.core.SwipeBackHelper;

import mediastore.MediaStoreProvider;
import server.soundcloud.SoundCloudServer;
import standin.AdPlaceholder;
import standin.ConfigServer;

/**
 * The start (see README): builds the launcher named by -Dlauncher (a class under the app's
 * package; default "MainActivity", the SDK demo) as Android would start it, with the stand-in
 * servers up, closes a full-screen ad as a user would, and writes target/<launcher>.png,
 * target/<launcher>-texts.txt (the visible texts) and target/<launcher>-log.txt. Not a test: run
 * it by name. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("launcher", "MainActivity");
        launch(Class.forName(getClass().getPackage().getName() + "." + launcher).asSubclass(Activity.class));
        List<String> texts = new ArrayList<>();
        for (String closed : closeFullScreenAds()) {
            texts.add("(full-screen ad shown at start, closed: " + closed + ")");
        }
        texts.addAll(visibleTexts());
        Files.createDirectories(Paths.get("target"));
        Files.write(Paths.get("target", launcher + "-texts.txt"), texts, StandardCharsets.UTF_8);
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.add(item.tag + ": " + item.msg);
        }
        Files.write(Paths.get("target", launcher + "-log.txt"), log, StandardCharsets.UTF_8);
        Bitmap screen = screenshot();
        try (OutputStream out = new FileOutputStream("target/" + launcher + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts the stand-in servers, puts the sample songs in the media store, grants the storage
     * permission as the user would, then builds and starts the activity and lets the start settle.
     */
    static <T extends Activity> T launch(Class<T> launcher) throws Exception {
        return launch(launcher, true);
    }

    /** As launch(launcher), with the storage permission left for the user to answer unless granted. */
    static <T extends Activity> T launch(Class<T> launcher, boolean granted) throws Exception {
        ConfigServer.start();
        System.setProperty(SoundCloudApi.SERVER_SETTING, SoundCloudServer.start(0).address());
        MediaStoreProvider.install(new File("src/test/resources/music"));
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The device plays every song: each lasts three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Android creates the app's own service when it is started or bound: here it is there
        // from the start, binding hands its binder over and settle() delivers each start.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(null));
        // Background work (the config download) runs in turn with the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(launcher).setup().get();
        settle();
        return activity;
    }

    static MediaService service;

    /**
     * As a new process would have it for the next test: the app's singletons and the player's
     * static state start empty. Tests that launch the app call it after each test.
     */
    static void resetApp() {
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.stop();
        }
        for (Class<?> type : new Class<?>[]{MusicLibrary.class, AppSettings.class, ThemeManager.class, SwipeBackHelper.class, MusicPlayer.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        com.valvavik.iphone.music.player.imusic.ui.main.MainActivity.isActive = false;
        com.valvavik.iphone.music.player.imusic.ui.play.PlayMusicFragment.layoutMode = 0;
        MediaService.playState = 0;
        MediaService.isPaused = 0;
        MediaService.lastAction = "";
        MediaService.queueIndex = 0;
        MediaService.shuffleMode = 0;
        MediaService.repeatMode = 0;
        PlayerNotificationController.equalizerSettings = null;
        PlayerNotificationController.equalizer = null;
        PlayerNotificationController.bassBoost = null;
        PlayerNotificationController.presetReverb = null;
        service = null;
    }

    /**
     * Waits out the half second in which the service's skip controls and the screen's play
     * requests ignore a second press (each counts down on its own thread).
     */
    static void waitOutPressGuards(Activity activity) throws InterruptedException {
        Object[] counters = {ReflectionHelpers.getField(service, "player"), ReflectionHelpers.getField(activity, "presenter")};
        for (Object counter : counters) {
            for (int i = 0; i < 200 && (int) ReflectionHelpers.getField(counter, "countdown") != 0; i++) {
                Thread.sleep(25);
            }
        }
    }

    /**
     * A finger held on the list row holding the view past the long-press time, then lifted, once
     * the press guards are out: asserts that no song starts from it.
     */
    static void longPress(Activity activity, View view) throws InterruptedException {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        waitOutPressGuards(activity);
        Object before = MusicPlayer.getInstance().getSong();
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        org.junit.Assert.assertSame(before, MusicPlayer.getInstance().getSong());
    }

    /** Runs what is due on the main looper and hands each start of MediaService to it. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (service != null && MediaService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the full-screen ads on screen with their Close control; returns their labels. */
    static List<String> closeFullScreenAds() {
        List<String> labels = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdPlaceholder.FullScreen && dialog.isShowing()) {
                labels.add(((AdPlaceholder.FullScreen) dialog).label.getText().toString());
                View close = find(dialog.getWindow().getDecorView(), "Close");
                close.performClick();
            }
        }
        settle();
        return labels;
    }

    /** The windows on screen from the bottom up: the activity's, then dialogs in their order. */
    static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        return roots;
    }

    /** The texts on screen, window by window. */
    static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    /** The WCAG contrast ratio of two colours, from 1 to 21; text reads from 4.5. */
    static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            double v = channels[i] / 255.0;
            sum += weights[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** The activity's window as drawn. */
    static Bitmap drawn(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The text reads on what is drawn at its top corner, where no letter is. */
    static void assertReadable(Activity activity, TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int behind = drawn(activity).getPixel(at[0] + 1, at[1] + 1);
        org.junit.Assert.assertTrue(text.getText() + " on " + Integer.toHexString(behind),
                contrast(behind, text.getCurrentTextColor()) >= 4.5);
    }

    /** Somewhere in the icon as drawn, its word reads against the colour the icon is tinted. */
    private static void assertWordReadable(Activity activity, View icon, int tint) {
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        Bitmap bitmap = drawn(activity);
        for (int x = at[0]; x < at[0] + icon.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + icon.getHeight(); y++) {
                if (contrast(bitmap.getPixel(x, y), tint) >= 4.5) {
                    return;
                }
            }
        }
        throw new AssertionError(icon.getContentDescription() + ": no word stands out");
    }

    /** On the now-playing screen, the times, the artist line, the handle's word and the words of the controls tinted so read. */
    static void assertPlayerReadable(Activity activity, int tint) {
        for (int label : new int[]{R.id.tv_single_chat_time, R.id.tv_single_chat_fullname, R.id.edit_text}) {
            assertReadable(activity, (TextView) activity.findViewById(label));
        }
        assertWordReadable(activity, activity.findViewById(R.id.search_go_btn), 0xFFC7C7CC);
        for (int control : new int[]{R.id.left_to_right, R.id.layout_view_ad, R.id.layout_native_admob}) {
            assertWordReadable(activity, activity.findViewById(control), tint);
        }
    }

    /** Draws the windows as the screen shows them: dialogs centred, over a dimmed screen. */
    static Bitmap screenshot() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            if (params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view whose text is exactly text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
