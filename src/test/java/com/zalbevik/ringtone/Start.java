/*
 * Runs one screen of the app from the command line inside Robolectric, at 360×640 dp and xhdpi.
 * main passes its arguments through a system property, runs the single test start, prints failure
 * traces and exits 0 on success or 1 on failure. start grants every requested permission and
 * resolves the first argument against the manifest. An activity is launched, settled, laid out at
 * 720×1280 px, dumped as text and drawn to a PNG. A wallpaper service instead goes through
 * wallpaper, which writes its settings, feeds the engine a media player and reports what it plays.
 * The public helpers tap, texts, player and holder are also used by other tests.
 */
package com.zalbevik.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import com.zalbevik.ringtone.backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: boots the app in Robolectric (its host here), starts the backend stand-in, launches the activity named as
 * the first argument (its simple name is enough; key=value arguments go into its intent as string
 * extras), prints the texts on screen and writes target/screen-NAME.png. Named VideoLiveWallpaper,
 * it plays the wallpaper host's part instead (the key=value arguments go into the wallpaper's
 * settings) and prints what the engine plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Filled by start and read again by wallpaper for its key=value settings.
     */
    private static String[] arguments;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the test runs in Robolectric's own class loader, so the arguments go through a property
        System.setProperty("start.args", String.join("\n", args));
        // Runs Start's single test through JUnit, so start executes in Robolectric's sandbox.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // With no property set, for example when run as an ordinary test, TestActivity is started.
        arguments = System.getProperty("start.args", "TestActivity").split("\n");
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for (camera, microphone, ...)
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none.
        shadowOf(app).grantPermissions(asked == null ? new String[0] : asked);
        String name = arguments[0];
        ComponentInfo component = find(app, name);
        Class<?> cls = Class.forName(component.name);
        // A service that extends WallpaperService takes the wallpaper path and never builds an
        // activity.
        if (WallpaperService.class.isAssignableFrom(cls)) {
            wallpaper(app, cls);
            return;
        }
        Intent intent = new Intent(app, cls);
        if (name.startsWith("Picture") || name.equals("SplicingBigImageActivity")) {
            // the picture screens: three pictures on the device, handed to the screens that take them
            ArrayList<String> pictures = Media.pictures(3);
            intent.putStringArrayListExtra("splicing_big_image", pictures);
            intent.putStringArrayListExtra("pic_list", pictures);
            intent.putExtra("spicing_type", 2);
        }
        // Every value goes in as a String, so "count=3" gives the string "3". An argument without
        // '=' gives its key an empty string.
        for (int i = 1; i < arguments.length; i++) {
            String[] pair = arguments[i].split("=", 2);
            intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        // setup() runs the activity through create, start, resume and its first layout.
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        // Runs the main looper for 1.5 s of real time, so backend answers started during launch
        // reach the screen before it is read.
        Wait.settle(1500);
        View decor = activity.getWindow().getDecorView();
        // 720×1280 px is the configured 360×640 dp at xhdpi's factor of 2.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        System.out.println("== " + cls.getName() + " ==");
        for (String text : texts(decor)) {
            System.out.println(text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        // peek leaves the intent in place, unlike getNextStartedActivity.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("-- started: " + next);
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File png = new File("target/screen-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Searches activities first and then services, and returns the first component whose name is
     * the given one in full or ends in "." plus it. "TestActivity" thus matches
     * "com.x.TestActivity", but "Activity" does not match it.
     */
    private static ComponentInfo find(Context app, String name) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        List<ComponentInfo> all = new ArrayList<>(List.of(info.activities));
        all.addAll(List.of(info.services));
        for (ComponentInfo component : all) {
            if (component.name.equals(name) || component.name.endsWith("." + name)) {
                return component;
            }
        }
        throw new IllegalArgumentException("no activity or service named " + name + " in the manifest");
    }

    /** A finger's tap at (x, y) of the view, given to the window that holds it. */
    public static void tap(View view, float x, float y) {
        // Converts the view-relative point to window coordinates, because the events go to the
        // root view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The UP comes 50 ms after the DOWN at the same point, so views read the pair as a click.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // Idling lets click handlers posted to the main looper run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views that are laid out with a size. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Invisible or gone views are skipped together with their children, as are views laid out
        // with zero height. Views not yet laid out are still read.
        if (view.getVisibility() != View.VISIBLE || view.isLaidOut() && view.getHeight() == 0) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first in child order, so the texts come out in layout-tree order.
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static void wallpaper(Application app, Class<?> cls) throws Exception {
        // Writes the settings the wallpaper reads from this preferences file.
        SharedPreferences.Editor settings = app.getSharedPreferences("key_video_wallpaper_sp", Context.MODE_PRIVATE).edit();
        File video = new File("target/wallpaper.mp4");
        // A 1024-byte file of zeros is written once, so the default video path exists.
        if (!video.exists()) {
            Files.write(video.toPath(), new byte[1024]);
        }
        settings.putString("key_video_path", video.getAbsolutePath());
        // Arguments come after the default path, so key_video_path=... overrides it.
        // key_voice_enable is stored as a boolean and every other key as a string. Each argument
        // here needs an '=', or pair[1] throws ArrayIndexOutOfBoundsException.
        for (int i = 1; i < arguments.length; i++) {
            String[] pair = arguments[i].split("=", 2);
            if (pair[0].equals("key_voice_enable")) {
                settings.putBoolean(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                settings.putString(pair[0], pair[1]);
            }
        }
        settings.commit();
        // The path is read back after commit, so an overriding argument decides which media the
        // player is given.
        String path = app.getSharedPreferences("key_video_wallpaper_sp", Context.MODE_PRIVATE).getString("key_video_path", "");
        if (new File(path).exists()) {
            // An existing file plays as 15 000 ms of media with no preparation delay. A missing
            // one makes the shadow player throw FileNotFoundException when given that path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15000, 0));
        } else {
            ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
        }
        WallpaperService service = (WallpaperService) Robolectric.setupService(cls.asSubclass(WallpaperService.class));
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = holder();
        // Follows the host's order: create the engine, give it a surface, then show it, and idle
        // so its posted work runs.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = player(engine);
        System.out.println("== " + cls.getName() + " ==");
        // Prints a line such as "plays /p (playing, volume 1.0)", with "-" as the volume when the
        // engine holds no player.
        System.out.println("plays " + path + (player != null && player.isPlaying() ? " (playing" : " (stopped")
                + ", volume " + (player == null ? "-" : shadowOf(player).getLeftVolume()) + ")");
    }

    public static MediaPlayer player(WallpaperService.Engine engine) throws Exception {
        // getDeclaredField looks only at the engine's own class, so an engine without its own
        // mMediaPlayer field throws NoSuchFieldException.
        Field field = engine.getClass().getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(engine);
    }

    public static SurfaceHolder holder() {
        // A surface over an offscreen SurfaceTexture, handed to the engine as the holder's
        // surface.
        Surface surface = new Surface(new SurfaceTexture(false));
        // Callbacks and size changes are ignored and lockCanvas answers null. The frame always
        // reports 720×1280.
        return new SurfaceHolder() {
            public void addCallback(Callback callback) { }
            public void removeCallback(Callback callback) { }
            public boolean isCreating() { return false; }
            public void setType(int type) { }
            public void setFixedSize(int width, int height) { }
            public void setSizeFromLayout() { }
            public void setFormat(int format) { }
            public void setKeepScreenOn(boolean screenOn) { }
            public Canvas lockCanvas() { return null; }
            public Canvas lockCanvas(Rect dirty) { return null; }
            public void unlockCanvasAndPost(Canvas canvas) { }
            public Rect getSurfaceFrame() { return new Rect(0, 0, 720, 1280); }
            public Surface getSurface() { return surface; }
        };
    }
}
