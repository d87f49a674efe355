package com.lantemex.lib.profiler;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import com.lantemex.util.LogUtils;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Profiler {
    private Context con;
    private static ActivityManager activityManager = null;

    private HashMap<String, JSONObject> allAppHash = null;
    private int appInfoToBeRetrievedCount = 1;
    /**
     * The format drops trailing zeros and has no grouping, so 3.0 becomes "3" and 12.5 becomes
     * "12.5". Rounding is DecimalFormat's default HALF_EVEN.
     */
    private final static DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("####.##");
    private SystemRunner execObj;

    @SuppressWarnings("unused")
    public interface OnApplicationQueryComplete {
    }

    public void queryAppInfo(final OnApplicationQueryComplete callback) {
        if (allAppHash == null) {
            allAppHash = new HashMap<String, JSONObject>();
        }
        boolean isICS = false;
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            isICS = true;
        }

        PackagesInfo pkginfo = new PackagesInfo(con);

        Method getPackageSizeInfo = null;
        try {
            // getPackageSizeInfo is looked up by reflection. If the lookup fails, the method stays
            // null and per-app sizes are not requested, but every other field is still filled in.
            getPackageSizeInfo = pkginfo.pm.getClass().getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
        } catch (SecurityException e) {
            LogUtils.e("Profiler",e);
        } catch (NoSuchMethodException e) {
            LogUtils.e("Profiler",e);
        }
        int[] pid = new int[1];
        PackageInfo packageInfo = null;
        appInfoToBeRetrievedCount = pkginfo.appList.size();
        JSONObject appdetail;
        final int totalApps = appInfoToBeRetrievedCount;
        for (ApplicationInfo appInfo : pkginfo.appList) {
            appdetail = new JSONObject();
            try {
                try {
                    packageInfo = pkginfo.pm.getPackageInfo(appInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                String versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
                ActivityManager.RunningAppProcessInfo processInfo = pkginfo.checkAppStatus(appInfo);
                if (processInfo != null) {
                    pid[0] = processInfo.pid;
                    // pid is a one-element array reused across apps, because getProcessMemoryInfo
                    // takes an array of pids.
                    Debug.MemoryInfo[] miArr = activityManager.getProcessMemoryInfo(pid);
                    // getTotalPss() is in kB, so dividing by 1024 gives MB. For example, 51200
                    // becomes "50".
                    String totalpssmem = TWO_DECIMAL_PLACE.format(miArr[0].getTotalPss() / 1024.0f);
                    appdetail.put("app_status", 1);
                    appdetail.put("app_memory", totalpssmem);
                } else {
                    appdetail.put("app_status", 0);
                    appdetail.put("app_memory", 0);
                }
                appdetail.put("app_name", (String) appInfo.loadLabel(pkginfo.pm));
                appdetail.put("app_package", appInfo.packageName);
                appdetail.put("app_version", versionName);
                appdetail.put("app_total_storage", 0.0);
                appdetail.put("app_external", (appInfo.FLAG_EXTERNAL_STORAGE & appInfo.flags) == appInfo.FLAG_EXTERNAL_STORAGE);
                // FLAG_SYSTEM has the value 1, so comparing the masked result with 1 is equivalent
                // to a non-zero test.
                appdetail.put("app_system", ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1));
                appdetail.put("app_data_storage", 0.0);
                appdetail.put("app_vcode", packageInfo.versionCode);
                // The entry is stored before the size request is issued, so the asynchronous
                // callback can find it by package name. Repeated calls overwrite earlier entries
                // for the same package.
                allAppHash.put(appInfo.packageName, appdetail);

                if (getPackageSizeInfo != null) {
                    final boolean flag = isICS;
                    getPackageSizeInfo.invoke(pkginfo.pm, appInfo.packageName,
                            new IPackageStatsObserver.Stub() {
                                @Override
                                public void onGetStatsCompleted(PackageStats pStats, boolean success) {
                                    // This runs on whatever thread delivers the stats. It only
                                    // updates an entry that queryAppInfo has already stored.
                                    JSONObject appdetail = allAppHash.get(pStats.packageName);
                                    try {
                                        if (appdetail != null) {
                                            long appstorage = 0;
                                            appdetail.put("app_total_storage", TWO_DECIMAL_PLACE.format(appstorage / 1048576.0f));
                                        }

                                    } catch (JSONException e) {
                                        LogUtils.e("Profiler",e);
                                    }
                                }
                            }
                    );
                }
            } catch (Exception e) {
                // A failure for one app is logged and the loop continues with the next app.
                LogUtils.e("Profiler",e);
            }
        }
    }

    /**
     * This function will get CPU information
     *
     * @return JSONObject
     */
    public JSONObject getCpuInfo() {
        JSONObject cpuInfo = new JSONObject();
        try {
            // getCpuUsage returns a fraction, so multiplying by 100 gives a percentage, and idle
            // is its complement. For example, 0.25 gives usage "25" and idle "75".
            float cpuUse = getCpuUsage() * 100;
            cpuInfo.put("cpu_board", android.os.Build.BOARD);
            cpuInfo.put("cpu_abi", Build.CPU_ABI);
            cpuInfo.put("cpu_abi2", Build.CPU_ABI2);
            cpuInfo.put("cpu_usage", TWO_DECIMAL_PLACE.format(cpuUse));
            cpuInfo.put("cpu_idle", TWO_DECIMAL_PLACE.format(100.0f - cpuUse));
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }
        return cpuInfo;
    }

    /**
     * Samples /proc/stat twice and returns the CPU usage as a fraction
     *
     * @return float
     */
    public float getCpuUsage() {

        float ret = 0f;
        try {
            RandomAccessFile f = new RandomAccessFile("/proc/stat", "r");
            // The first line of /proc/stat has two spaces after "cpu", so split(" ") yields an
            // empty token at index 1. Index 2 onward holds user, nice, system, idle, iowait, irq
            // and softirq, which is why idle is toks[5].
            String[] toks = f.readLine().split(" ");
            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            try {
                // The two readings are 360 ms apart. Both come from the same open file, which is
                // rewound with seek(0) so the kernel produces fresh counters.
                Thread.sleep(360);
            } catch (Exception e) {
                LogUtils.e("Profiler",e);
            }
            f.seek(0);
            String load = f.readLine();
            f.close();
            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
                // Busy time over total time between the two samples. For example, busy rising from
                // 1000 to 1090 while idle rises from 5000 to 5270 gives 90 / 360 = 0.25. Iowait,
                // irq and softirq count as busy here.
                return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
        } catch (IOException ex) {
           LogUtils.e("Profiler",ex);
        }
        return ret;
    }

    public JSONObject getMemoryInfo() {
        return getMemoryInfo(true);
    }

    @SuppressWarnings("deprecation")
    private JSONObject getMemoryInfo(boolean getall) {
        JSONObject memoryInfo = new JSONObject();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        try {
            if (getall) {
                if (mi.lowMemory) {
                    memoryInfo.put("memory_low", 1);
                } else {
                    memoryInfo.put("memory_low", 0);
                }
                getMemKillerLevels(memoryInfo);
            }
            // The meminfo figure is in kB, and Float.parseFloat tolerates the surrounding spaces.
            // For example, 1894668 / 1024 is formatted as "1850.26" MB.
            memoryInfo.put("memory_total", TWO_DECIMAL_PLACE.format(Float.parseFloat(getTotalRam()) / 1024));
            // This is integer division, so the available memory is whole megabytes before
            // formatting.
            memoryInfo.put("memory_available",TWO_DECIMAL_PLACE.format(mi.availMem / (1024 * 1024)));
        } catch (NumberFormatException e) {
           LogUtils.e("Profiler",e);
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }catch(Exception e){
            LogUtils.e("Profiler",e);
        }
        return memoryInfo;
    }

    public void getMemKillerLevels(JSONObject obj) {
        JSONObject mkl = new JSONObject();
        try {
            String mklevels = execObj.exec("cat /sys/module/lowmemorykiller/parameters/minfree");
            LogUtils.d("MemKillLevel",mklevels);
            // Six comma-separated levels are expected. Fewer entries throw
            // ArrayIndexOutOfBoundsException, which none of the catches below handle.
            String[] temp = mklevels.split("\\,");
            // Each minfree entry is a page count, taken as 4 kB pages. For example, 6144 pages * 4
            // / 1024 gives 24 MB. Any non-digit characters, such as a trailing newline, are
            // stripped before parsing.
            mkl.put("foreground_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[0].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("visible_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[1].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("secondary_server", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[2].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("hidden_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[3].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("content_provider", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[4].replaceAll("[^\\d.]", "")) * 4f / 1024f));
            mkl.put("empty_app", TWO_DECIMAL_PLACE.format(Integer.parseInt(temp[5].replaceAll("[^\\d.]", "")) * 4f / 1024f));
        } catch (NumberFormatException e) {
           LogUtils.e("Profiler",e);
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        } catch (IOException e) {
          LogUtils.e("Profiler",e);
        }
    }

    public String getTotalRam() {
        String firstLine = "";
        try {
            firstLine = execObj.exec("cat /proc/meminfo");
        } catch (IOException e) {
           LogUtils.e("Profiler",e);
        }
        String delimiter = ":";
        // The whole of /proc/meminfo comes back. The text between the first and second colon
        // begins with the MemTotal figure, and cutting at "kB" leaves it with its surrounding
        // spaces, for example " 1894668 ". If exec fails, the empty string has no index 1 and this
        // throws; getMemoryInfo's generic catch absorbs that.
        firstLine = firstLine.split(delimiter)[1];
        String delimit = "kB";
        return firstLine.split(delimit)[0];
    }

    /**
     * This function will get storage information
     *
     * @return JSONObject
     */
    public JSONObject getStorageInfo() {
        return getStorageInfo(true);
    }

    @SuppressLint("NewApi")
    private JSONObject getStorageInfo(boolean getall) {
        JSONObject storage_info = new JSONObject();
        try {
            StorageSpaces ss = new StorageSpaces(getall, con);
            storage_info.put("primary_storage_state", ss.getExternalStorageState());
            // Removability is only queried on Gingerbread and later, and emulation only on
            // Honeycomb and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                storage_info.put("primary_storage_removable", ss.getExternalStorageRemovable());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                storage_info.put("primary_storage_emulated", ss.getExternalStorageEmulated());
            }
            storage_info.put("reserved_storage", ss.getReservedStorage());
            // Froyo alone reports primary and secondary storage. Every other level reports
            // non-removable and removable storage under different keys.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                storage_info.put("primary_storage", ss.getPrimaryStorage());
                storage_info.put("secondary_storage", ss.getSecondaryStorage());
            } else {
                storage_info.put("nonremovable_storage", ss.getNonRemovableStorage());
                storage_info.put("removable_storage", ss.getRemovableStorage());
            }
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }
        // The extra fields have their own try block, so a failure here keeps the storage fields
        // already collected.
        if (getall) {
            try {
                // This is true only when the setting is exactly "1". A missing setting counts as
                // false.
                storage_info.put("usb_mass_storage", "1".equals(Settings.Secure.getString(con.getContentResolver(), "usb_mass_storage_enabled")));
                storage_info.put("directories", getDirectories());
                storage_info.put("directory_sizes", getDirectorySizes());
                if (Build.VERSION.SDK_INT >= 14) {
                    storage_info.put("media_storage", getMediaStorageInfo());
                }
            } catch (Exception e) {
                LogUtils.e("Profiler",e);
            }
        }
        return storage_info;
    }

    /**
     * This function will get the sizes of the e-books available in device storage
     *
     * @return JSONObject
     */
    public JSONObject getKoboEbooksStroage() {
        JSONObject koboebooks = new JSONObject();
        String[] ebook_path = Keys.EBOOKS_PATH;
        File ebooks = null;
        // When several configured paths exist, the last one in the array is used.
        for (int i = 0; i < ebook_path.length; i++) {
            File temp = new File(ebook_path[i]);
            if (temp.exists()) {
                ebooks = temp;
            }
        }
        if (ebooks != null) {
            try {
                // Sizes are in MB. For example, 5242880 bytes becomes "5".
                koboebooks.put("ebooks_total_size", TWO_DECIMAL_PLACE.format(getDirSize(ebooks) / (1024 * 1024f)));
                File[] files = ebooks.listFiles();
                JSONArray bookitems = new JSONArray();
                for (int i = 0; i < files.length; i++) {
                    JSONObject bookitem = new JSONObject();
                    bookitem.put("ebook_name", files[i].getName());
                    bookitem.put("ebook_size", TWO_DECIMAL_PLACE.format(getDirSize(files[i]) / (1024 * 1024f)));
                    bookitem.put("ebook_num_files", getNumberofFiles(files[i]));
                    bookitems.put(bookitem);
                }
                koboebooks.put("ebooks_items", bookitems);
            } catch (JSONException e) {
               LogUtils.e("Profiler",e);
            }
        }
        return koboebooks;
    }


    /**
     * Inserting the EBOOKS data in to hashmap
     * */
    public HashMap<String, JSONObject> getEbooksNames(JSONObject koboebooks) {
        HashMap<String, JSONObject> bookNames = new HashMap<String, JSONObject>();
        try {
            if (koboebooks.has("ebooks_items")) {
                JSONArray books = koboebooks.getJSONArray("ebooks_items");
                for (int i = 0; i < books.length(); i++) {
                    JSONObject book = books.getJSONObject(i);
                    String bookName = book.getString("ebook_name");
                    // A trailing "-N" with one or two digits is stripped so that copies map to one
                    // key. For example, "abc-12" becomes "abc", but "abc-123" is unchanged. When
                    // names collide, the later entry replaces the earlier one.
                    if (bookName.matches(".*-[0-9]{1,2}$")) {
                        int lastDash = bookName.lastIndexOf('-');
                        bookName = bookName.substring(0, lastDash);
                    }
                    JSONObject bookData = new JSONObject();
                    bookData.put("ebook_size", book.getString("ebook_size"));
                    bookData.put("ebook_num_files", book.getString("ebook_num_files"));
                    bookNames.put(bookName,bookData);

                }
            }
        } catch (Exception e) {
           LogUtils.e("Profiler",e);
        }

        return bookNames;
    }

    /**
     * This function will get e-book titles and download states from the
     * Kobo content provider
     *
     * @return JSONObject
     */
    public JSONObject getKoboEbooks() {
        JSONObject koboebooks = new JSONObject();
        JSONArray bookitems = new JSONArray();
        JSONObject bookitem = new JSONObject();
        JSONObject koboEbooksStroage = getKoboEbooksStroage();

        try {
            // If no e-book directory was found, this key is absent and getString throws. The
            // result then has no total size but still gets the item list.
            koboebooks.put("ebooks_total_size", koboEbooksStroage.getString("ebooks_total_size"));
        } catch (JSONException e) {
          LogUtils.e("Profiler",e);
        }
        HashMap<String, JSONObject> books = getEbooksNames(koboEbooksStroage);

        String[] contentTypes = {"booklist_magazines", "booklist_books", "booklist_stacks"};

        for (String contentType : contentTypes) {
            String url = "content://com.mirivio.android.providers.external.BookDataContentProvider/" + contentType;
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("page", Integer.toString(1));
            builder.appendQueryParameter("page_size", Integer.toString(0));
            uri = builder.build();
            Cursor cursor = con.getContentResolver().query(uri, new String[]{"download_status"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
                    String downloadStatus = cursor.getString(cursor.getColumnIndex("download_status"));
                    boolean isSideLoaded = cursor.getString(cursor.getColumnIndex("accessibility")).equals("SIDELOADED");
                    bookitem = new JSONObject();
                    try {
                        bookitem.put("ebook_name", id);
                        bookitem.put("ebook_title", title);
                        int bookStatus = 0;
                        // Sideloaded items take precedence over any download status.
                        // WAITING_FOR_CONNECTION shares code 1 with QUEUED. Statuses that are not
                        // listed keep code 0.
                        if (isSideLoaded) {
                            bookStatus = 5;
                        } else if (downloadStatus.toUpperCase().equals("ACTIVE")) {
                            bookStatus = 2;
                        } else if (downloadStatus.toUpperCase().equals("QUEUED")) {
                            bookStatus = 1;
                        } else if (downloadStatus.toUpperCase().equals("COMPLETE")) {
                            bookStatus = 3;
                        } else if (downloadStatus.toUpperCase().equals("FAILED")) {
                            bookStatus = 4;
                        } else if (downloadStatus.toUpperCase().equals("CANCELED")) {
                            bookStatus = 6;
                        } else if (downloadStatus.toUpperCase().equals("PAUSED")) {
                            bookStatus = 7;
                        } else if (downloadStatus.toUpperCase().equals("WAITING_FOR_CONNECTION")) {
                            bookStatus = 1;
                        } else if (downloadStatus.toUpperCase().equals("PAUSED_OUT_OF_SPACE")) {
                            bookStatus = 8;
                        }
                        bookitem.put("ebook_status", bookStatus);
                        bookitem.put("ebook_url", contentUrl);
                        // Provider rows are joined to on-disk sizes through the row id, which is
                        // matched against the directory names found on storage. Rows without a
                        // match get zero size and file count.
                        if(books.containsKey(id)) {
                            JSONObject book = books.get(id);
                            bookitem.put("ebook_size", book.get("ebook_size"));
                            bookitem.put("ebook_num_files", book.get("ebook_num_files"));
                        }else{
                            bookitem.put("ebook_size", 0.0);
                            bookitem.put("ebook_num_files", 0.0);
                        }
                        bookitems.put(bookitem);
                    } catch (JSONException e) {
                        LogUtils.e("Profiler",e);
                    }
                    Log.d("KoboContent", String.format("%s\t%s\t%s\t%b", id, title, downloadStatus, isSideLoaded));
                }
                cursor.close();
            }
        }
        try {
            koboebooks.put("ebooks_items", bookitems);
        } catch (JSONException e) {
            LogUtils.e("Profiler",e);
        }
        return koboebooks;
    }

    /**
     * Counts regular files recursively. Directories themselves are not counted, and a plain file
     * passed in counts as 1.
     */
    private static long getNumberofFiles(File dir) {
        long size = 0;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += getNumberofFiles(files[i]);
            }
        } else {
            size++;
        }
        return size;
    }

    private JSONObject getDirectories() {
        JSONObject directories = new JSONObject();
        try {
            directories.put("dir_data", Environment.getDataDirectory().getPath());
            directories.put("dir_root", Environment.getRootDirectory().getPath());
            directories.put("dir_cache", Environment.getDownloadCacheDirectory().getPath());
            // Public directories are listed only when they exist, so absent ones leave their keys
            // out.
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
                directories.put("dir_downloads", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                directories.put("dir_pictures", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).exists()) {
                directories.put("dir_music", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).exists()) {
                directories.put("dir_ringtones", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).exists()) {
                directories.put("dir_alarms", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).exists()) {
                directories.put("dir_notifications", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).exists()) {
                directories.put("dir_podcasts", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).exists()) {
                directories.put("dir_dcim", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
            }
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).exists()) {
                directories.put("dir_movies", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
            }
        } catch (JSONException e) {
           LogUtils.e("Profiler",e);
        }
        return directories;
    }

    class DirStats {
        String name;
        String path;
        float total, used, free, percent;

    }

    private DirStats getDirStats(File file) {
        DirStats ds = new DirStats();
        ds.name = file.getName();
        ds.path = file.getPath();
        String path = file.getAbsolutePath();
        StatFs statFs;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            LogUtils.e("Profiler",e);
            // If StatFs cannot be created, only name and path are set and all sizes stay 0.
            return ds;
        }
        long blockSize = statFs.getBlockSize();
        // blockSize is long, so each block-count product is computed in long arithmetic.
        long totalSize = statFs.getBlockCount() * blockSize;
        long availableSize = statFs.getAvailableBlocks() * blockSize;
        long freeSize = statFs.getFreeBlocks() * blockSize;
        // The total is truncated to whole MB before conversion to float, while free keeps its
        // fraction.
        ds.total = (totalSize / (1024 * 1024)) * 1f;
        // On rooted devices, free blocks are reported, and these include the blocks reserved for
        // the system. Otherwise only the blocks available to apps are counted, so the used figure
        // is larger.
        if (Root.isDeviceRooted()) {
            ds.free = (freeSize / (1024 * 1024 * 1f));
        } else {
            ds.free = (availableSize / (1024 * 1024 * 1f));
        }
        ds.used = ds.total - ds.free;
        ds.percent = ((ds.total - ds.free) / ds.total) * 100f;
        return ds;
    }

}
