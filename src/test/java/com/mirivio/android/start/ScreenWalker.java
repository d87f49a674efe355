package com.mirivio.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts an intent the way Android would, on the Application the manifest names, and follows each activity the
 * screens start. For every screen it prints the activity, its fragments and the texts it shows, and saves a
 * screenshot under target/screens.
 */
public final class ScreenWalker {

    /** What one screen showed. */
    public static final class Screen {
        public final Activity activity;
        public final List<String> fragments;
        public final List<String> texts;

        Screen(Activity activity, List<String> fragments, List<String> texts) {
            this.activity = activity;
            this.fragments = fragments;
            this.texts = texts;
        }
    }

    /** The package of the host's web browser (StartApplication installs it). */
    public static final String BROWSER_PACKAGE = "org.example.host.browser";

    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final File screenshotDir;

    public ScreenWalker(PrintStream out, File screenshotDir) {
        this.out = out;
        this.screenshotDir = screenshotDir;
    }

    /** The manifest's launcher intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the given intent and follows the screens it leads to, at most maxScreens of them. */
    public List<Screen> walk(Intent first, int maxScreens) throws IOException {
        List<Screen> screens = new ArrayList<>();
        Intent intent = first;
        while (intent != null && screens.size() < maxScreens) {
            if (BROWSER_PACKAGE.equals(intent.getPackage())) {
                intent = browse(intent.getData());
                continue;
            }
            Activity activity = start(intent);
            settle(activity);
            screens.add(describe(activity, screens.size() + 1));
            intent = nextStarted(activity);
        }
        return screens;
    }

    /** Follows the screens that the given screen starts (after a test's click on it), at most maxScreens of them. */
    public List<Screen> follow(Activity from, int maxScreens) throws IOException {
        settle(from);
        return walk(nextStarted(from), maxScreens);
    }

    /**
     * Starts the given intent and follows its screens, without describing them, until an activity of the given class
     * shows; that activity.
     */
    public Activity walkTo(Intent first, Class<? extends Activity> target) throws IOException {
        Intent intent = first;
        for (int i = 0; i < 12 && intent != null; i++) {
            if (BROWSER_PACKAGE.equals(intent.getPackage())) {
                intent = browse(intent.getData());
                continue;
            }
            Activity activity = start(intent);
            if (target.isInstance(activity)) {
                shadowOf(Looper.getMainLooper()).idle();
                return activity;
            }
            settle(activity);
            intent = nextStarted(activity);
        }
        throw new AssertionError("the screens never reached " + target.getName());
    }

    /** Like walkTo, from the screens the given screen starts (after a test's click on it). */
    public Activity followTo(Activity from, Class<? extends Activity> target) throws IOException {
        settle(from);
        return walkTo(nextStarted(from), target);
    }

    /**
     * The host's browser: fetches the page and follows its redirects; a redirect to an address of another scheme
     * goes back to the apps (an OAuth redirect), a page it shows ends the walk.
     */
    private Intent browse(Uri page) throws IOException {
        for (int hops = 0; hops < 10; hops++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            out.println("browser: GET " + page + " -> " + code);
            if (code / 100 != 3 || location == null) {
                return null;
            }
            page = Uri.parse(location);
            if (!"http".equals(page.getScheme()) && !"https".equals(page.getScheme())) {
                return new Intent(Intent.ACTION_VIEW, page).addCategory(Intent.CATEGORY_BROWSABLE);
            }
        }
        return null;
    }

    private Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("no declared activity handles " + intent);
            }
            name = info.activityInfo.name;
        }
        // A live singleTop/singleTask activity (by manifest or flags) gets the intent anew.
        for (ActivityController<? extends Activity> live : started) {
            Activity activity = live.get();
            if (activity.getClass().getName().equals(name) && !activity.isFinishing() && takesNewIntent(activity, intent)) {
                live.pause().newIntent(intent).resume();
                return activity;
            }
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names " + name + ", which is not built", e);
        }
    }

    private static boolean takesNewIntent(Activity activity, Intent intent) {
        try {
            int mode = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode;
            return mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lets posted and delayed work of the main thread run, with pauses for the background threads (network, disk),
     * until the screen starts another one or 30 seconds have passed.
     */
    private static void settle(Activity activity) {
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Screen describe(Activity activity, int index) throws IOException {
        List<String> fragments = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                addFragment(f, fragments);
            }
        }
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        addTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("dialog:");
            addTexts(dialog.getWindow().getDecorView(), texts);
        }
        out.println("screen " + index + ": " + activity.getClass().getName());
        for (String f : fragments) {
            out.println("  fragment: " + f);
        }
        for (String t : texts) {
            out.println("  text: " + t);
        }
        File png = new File(screenshotDir, String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
        screenshot(root, png);
        out.println("  screenshot: " + png.getPath());
        return new Screen(activity, fragments, texts);
    }

    private static void addFragment(Fragment fragment, List<String> into) {
        if (!fragment.isAdded()) {
            return;
        }
        into.add(fragment.getClass().getName());
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            addFragment(child, into);
        }
    }

    private static void addTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addTexts(group.getChildAt(i), into);
            }
        }
    }

    /** Fails unless each view is shown with a height, and no two of them overlap on the screen. */
    public static void assertApart(View... views) {
        List<Rect> rects = new ArrayList<>();
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = view.getResources().getResourceEntryName(view.getId());
            if (!view.isShown() || rect.height() <= 0) {
                throw new AssertionError(name + " is not shown with a height: " + rect);
            }
            for (Rect other : rects) {
                if (Rect.intersects(rect, other)) {
                    throw new AssertionError(name + " " + rect + " overlaps " + other);
                }
            }
            rects.add(rect);
        }
    }

    private static void screenshot(View root, File png) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
