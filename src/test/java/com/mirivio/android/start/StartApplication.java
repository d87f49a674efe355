package com.mirivio.android.start;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The app's own Application, started the way a tester starts it: the store server stand-in (stubs/store-server) runs
 * on this machine first, and the debug page's manual OneStore server setting points the app at it.
 */
public class StartApplication extends Application {
    private static String address;

    /**
     * Before the manifest's content providers are created (some start the app's graph), as a device has all this
     * before the app's process starts.
     */
    /** A second storage volume (an SD card) a test puts in the device; none unless set. */
    public static File sdCard;

    /** The app's folders on each storage volume: the host gives one, a device with an SD card also the card's. */
    @Override
    public File[] getExternalFilesDirs(String type) {
        File[] dirs = super.getExternalFilesDirs(type);
        if (sdCard == null) {
            return dirs;
        }
        File[] withCard = Arrays.copyOf(dirs, dirs.length + 1);
        withCard[dirs.length] = new File(sdCard, "Android/data/" + getPackageName() + "/files");
        withCard[dirs.length].mkdirs();
        return withCard;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // a device's shared storage is mounted (the host's default is "removed")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the host's StatFs reports no space unless told: report this machine's free space, in 4 KiB blocks
        int free = (int) Math.min(Integer.MAX_VALUE, new File(".").getUsableSpace() / 4096);
        int total = (int) Math.min(Integer.MAX_VALUE, new File(".").getTotalSpace() / 4096);
        for (File disk : new File[] {Environment.getDataDirectory(), Environment.getExternalStorageDirectory(), getFilesDir(),
                getExternalFilesDir(null)}) {
            ShadowStatFs.registerStats(disk, total, free, free);
        }
        // a device's memory class (Android's compatibility definition asks at least 32 MB even of the smallest
        // screens; the host's default of 16 is below any device's)
        Shadows.shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryClass(256);
        // a device names the app's process after its package (the host leaves it null; WorkManager schedules work only
        // in the app's own process)
        getApplicationInfo().processName = getPackageName();
        installBrowser();
        getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE).edit()
                .putString(getString(R.string.debug_options_manual_os_server), storeServer()).commit();
    }

    /**
     * The debug page's dictionary options, as a tester sets them: the page opens on the current dictionary (the
     * device language's, chosen on first read, which clears the download override), then the override points the
     * dictionary download at the stand-in.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        getAppComponent().settingsHelper().getCurrentDictionary();
        getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE).edit().putString(
                getString(R.string.debug_options_dictionary_override_current_download_url),
                storeServer() + "dictionaries/dicthtml.zip").commit();
    }

    /**
     * A device has a web browser, which sign-in opens (AppAuth looks for one when the app starts); the host's is
     * ScreenWalker's, which fetches the page and follows its redirects.
     */
    private void installBrowser() {
        ShadowPackageManager packages = Shadows.shadowOf(getPackageManager());
        PackageInfo browser = new PackageInfo();
        browser.packageName = ScreenWalker.BROWSER_PACKAGE;
        browser.versionName = "1";
        browser.signatures = new Signature[] {new Signature(new byte[] {1})};
        packages.installPackage(browser);
        ComponentName activity = new ComponentName(ScreenWalker.BROWSER_PACKAGE, ScreenWalker.BROWSER_PACKAGE + ".Browser");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(activity, filter);
    }

    /**
     * Starts the store server stand-in once per test run; its address on this machine. The server outlives the app's
     * process, as a real one does: each test's new process (a new sandbox, see HostRunner) finds it in a JVM property.
     */
    static synchronized String storeServer() {
        if (address == null) {
            address = System.getProperty("mirivio.storeServer");
        }
        if (address != null) {
            return address;
        }
        try {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process server = new ProcessBuilder(java, "stubs/store-server/StoreServer.java", String.valueOf(port),
                    "stubs/store-server/catalogue.json").redirectErrorStream(true)
                    .redirectOutput(new File("target/store-server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
            while (System.nanoTime() < until) {
                try (java.net.Socket s = new java.net.Socket("localhost", port)) {
                    address = "http://localhost:" + port + "/";
                    System.setProperty("mirivio.storeServer", address);
                    return address;
                } catch (java.io.IOException notYet) {
                    Thread.sleep(200);
                }
            }
            throw new IllegalStateException("the store server stand-in did not start");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
