package com.lantemex.lib.profiler;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import com.lantemex.util.LogUtils;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Newer-API calls are guarded by Build.VERSION.SDK_INT checks where they are used.
 */
@SuppressLint("NewApi")
public class Profiler {
    private static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("####.##");

    private static SensorManager sensorManager;
    private SystemRunner execObj;

    private Context con;

    /**
     * Reads the system properties reported by getprop as key/value pairs.
     */
    public JSONArray getSystemPropInfo() {
        String tempName, tempValue;
        JSONArray syspropdump = new JSONArray();

        try {
            String cmd = "/system/bin/getprop";
            String res = execObj.exec(cmd);

            Scanner lines = new Scanner(res);
            String curLine;
            String[] keyvalPair = null;
            String delim = ":";
            String item;
            JSONObject tmp;

            while (lines.hasNextLine()) {
                // separate into components based on new line
                curLine = lines.nextLine().trim();
                if (curLine.length() == 0) continue;
                // separate into components based on space - CANNOT SINCE getprop value also contains whitespace...
                // doing this will result in invalid jsonarrays
                // instead, just use ":" as delimeter between "[key]" and "[value]"
                keyvalPair = curLine.split(delim, 2);
                tmp = new JSONObject();

                if (keyvalPair.length >= 2) {
                    // Every bracket is removed, including any inside the key or value text.
                    tempName = keyvalPair[0].replace("[", "").replace("]", "");
                    tempValue = keyvalPair[1].replace("[", "").replace("]", "");
                    tmp.put("prop_key", tempName);
                    tmp.put("prop_value", tempValue);
                } else {
                    item = curLine;
                    tmp.put("prop_key", item);
                    tmp.put("prop_value", "");
                }

                syspropdump.put(tmp);
            } // end while (lines.hasNextLine())
        } catch (Exception e) {
            LogUtils.e("Profiler", e);
        }

        return syspropdump;
    }

    /**
     * Lists the sensors of the device; the minimum delay is only reported above API 8.
     */
    public JSONArray getSensorInfo() {
        JSONArray mSensors = new JSONArray();
        try {
            // With no sensor manager, an empty array is returned.
            if (sensorManager == null) {
                LogUtils.d("Device Compatible Issue",
                        "sensor manager return null");
            } else {
                List<Sensor> sensors = sensorManager
                        .getSensorList(Sensor.TYPE_ALL);
                for (Sensor loopSensor : sensors) {
                    JSONObject mSensor = new JSONObject();
                    try {
                        mSensor.put("sensor_name", loopSensor.getName());
                        mSensor.put("sensor_type", loopSensor.getType());
                        mSensor.put("sensor_ver", loopSensor.getVersion());

                        // Minimum delay is added only above API 8, so older devices have no
                        // sensor_mindelay key.
                        if (Build.VERSION.SDK_INT > 8) {
                            mSensor.put(
                                    "sensor_mindelay",
                                    Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                            .getMinDelay()));
                        }

                        mSensor.put("sensor_maxrange",
                                Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                        .getMaximumRange()));
                        mSensor.put("sensor_power",
                                Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                        .getPower()));
                        mSensor.put(
                                "sensor_resolution",
                                Profiler.TWO_DECIMAL_PLACE.format(loopSensor
                                        .getResolution()));

                        mSensor.put("sensor_vendor", loopSensor.getVendor());
                    } catch (JSONException e) {
                        LogUtils.d("Device JSON Issue",
                                "error when adding to jsonarray");
                    }
                    mSensors.put(mSensor);
                }
            }

        } catch (NoClassDefFoundError e) {
            LogUtils.d("Profiler", "Device Compatible Issue: no sensor mananger class");
        }
        return mSensors;
    }

    /**
     * Returns "Unknown" when the package is not installed.
     */
    private static String getAppName(String pkg, Context con) {
        PackageManager p = con.getPackageManager();
        ApplicationInfo a = null;
        try {
            a = p.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("Profiler", e);
        }

        return (String) (a != null ? p.getApplicationLabel(a) : "Unknown");
    }

    /**
     * Reads the named column from the first row only. It returns -1 when the query gives null or
     * no rows, or when any exception occurs, such as a missing column.
     */
    private int readContentProviderInt(String strURI, String strColumn) {
        Uri currentUri = null;
        Cursor cCur = null;
        int ret = -1;
        int column;

        currentUri = Uri.parse(strURI);
        try {
            cCur = con.getContentResolver().query(currentUri, null, null, null, null);
            if (cCur != null && cCur.getCount() != 0) {
                cCur.moveToFirst();
                column = cCur.getColumnIndex(strColumn);

                ret = cCur.getInt(column);
            }
        } catch (Exception e) {
            LogUtils.e("Profiler", e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cCur != null) {
                cCur.close();
            }
        }
        return ret;
    }

    class DirStats {
        String name;
        String path;
        float free, total, used, percent;
    }

    @SuppressLint("NewApi")
    static class StorageSpaces {

        private boolean getall;

        // Reserved Space
        private float reservedTotal;
        private float reservedAvailable;
        private float reservedUsed;
        // NonRemovable Storage Space
        private float nonremovableTotal;
        private float nonremovableAvailable;
        private float nonremovableUsed;
        // Removable Storage Space
        private float removableTotal;
        private float removableAvailable;
        private float removableUsed;
        private String state;
        private boolean removable;
        private boolean emulated;
        private final String MOUNTED = "mounted";
        private final String MOUNTED_RO = "mounted_ro";

        private DecimalFormat dec = new DecimalFormat("####.##");
        private JSONObject reservedStorage = new JSONObject();
        private JSONObject nonremovableStorage = new JSONObject();
        private JSONObject removableStorage = new JSONObject();
        private JSONObject primaryStorage = new JSONObject();
        private JSONObject secondaryStorage = new JSONObject();

        /**
         * These lists are static and shared by every StorageSpaces instance.
         */
        private static ArrayList<String> mMounts = new ArrayList<String>();
        private static ArrayList<String> mVold = new ArrayList<String>();
        private Context con;
        public static int count = 0;

        // constructor to compute the various storage values
        public StorageSpaces(boolean all, Context context) {
            con = context;
            getall = all;
            // Reserved Space
            reservedTotal = 0.0f;
            reservedAvailable = 0.0f;
            reservedUsed = 0.0f;
            // NonRemovable Storage Space
            nonremovableTotal = 0.0f;
            nonremovableAvailable = 0.0f;
            nonremovableUsed = 0.0f;
            // Removable Storage Space
            removableTotal = 0.0f;
            removableAvailable = 0.0f;
            removableUsed = 0.0f;
            // Get the current State of the External Storage
            state = Environment.getExternalStorageState();
            
            // Get whether or not the external storage is removable and emulated
            if (Build.VERSION.SDK_INT >= 9) {
                removable = Environment.isExternalStorageRemovable();
            } else {
                removable = false;
            }
            if (Build.VERSION.SDK_INT >= 11) {
                emulated = Environment.isExternalStorageEmulated();
            } else {
                emulated = false;
            }
            // Compute the storage spaces (Reserved, NonRemovable, & Removable)
            // first by input type then compute all spaces
            computeReservedStorage();
            computeNonRemovableStorage();
            computeRemovableStorage();
            computeAllStorage();
        }

        public void computeAllStorage() {
            try {
                // On API 10 and below, the non-removable figures come from the external storage
                // directory. If that storage is removable and mounted, those figures describe the
                // card, so they move to the removable fields. This must run before the duplicate
                // check below.
                if ((Build.VERSION.SDK_INT <= 10) && removable
                        && ((state.equals(MOUNTED)) || (state.equals(MOUNTED_RO)))) {
                    removableTotal = nonremovableTotal;
                    removableAvailable = nonremovableAvailable;
                    removableUsed = nonremovableUsed;
                    nonremovableTotal = 0.0f;
                    nonremovableAvailable = 0.0f;
                    nonremovableUsed = 0.0f;
                }
                // the same storage reported twice counts only as non-removable
                if ((nonremovableTotal == removableTotal) && (nonremovableAvailable == removableAvailable)
                        && (nonremovableUsed == removableUsed)) {
                    removableTotal = 0.0f;
                    removableAvailable = 0.0f;
                    removableUsed = 0.0f;
                }
                // calculate the amount of total storage & package the data
                if (getall) {
                    // API 8 reports primary/secondary keys instead of non-removable/removable. If
                    // either side is all zero, the other side becomes primary and no secondary
                    // entry is written.
                    if (Build.VERSION.SDK_INT == 8) {
                        if ((nonremovableTotal == 0.0f) && (nonremovableAvailable == 0.0f)
                                && (nonremovableUsed == 0.0f)) {
                            // just change the total, available, & used to removable's
                            primaryStorage.put("primary_total", dec.format(removableTotal));
                            primaryStorage.put("primary_available", dec.format(removableAvailable));
                            primaryStorage.put("primary_used", dec.format(removableUsed));
                        } else if ((removableTotal == 0.0f) && (removableAvailable == 0.0f)
                                && (removableUsed == 0.0f)) {
                            primaryStorage.put("primary_total", dec.format(nonremovableTotal));
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                            primaryStorage.put("primary_used", dec.format(nonremovableUsed));
                        } else {
                            primaryStorage.put("primary_total", dec.format(nonremovableTotal));
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                            primaryStorage.put("primary_used", dec.format(nonremovableUsed));
                            secondaryStorage.put("secondary_total", dec.format(removableTotal));
                            secondaryStorage.put("secondary_available", dec.format(removableAvailable));
                            secondaryStorage.put("secondary_used", dec.format(removableUsed));
                        }
                    } else {
                        nonremovableStorage.put("nonremovable_total", dec.format(nonremovableTotal));
                        nonremovableStorage.put("nonremovable_available", dec.format(nonremovableAvailable));
                        nonremovableStorage.put("nonremovable_used", dec.format(nonremovableUsed));
                        removableStorage.put("removable_total", dec.format(removableTotal));
                        removableStorage.put("removable_available", dec.format(removableAvailable));
                        removableStorage.put("removable_used", dec.format(removableUsed));
                    }
                    // Equal used space is treated as the data directory and the non-removable
                    // volume being one filesystem, so the reserved figures are then left out of
                    // the result.
                    if (reservedUsed != nonremovableUsed) {
                        reservedStorage.put("reserved_total", dec.format(reservedTotal));
                        reservedStorage.put("reserved_available", dec.format(reservedAvailable));
                        reservedStorage.put("reserved_used", dec.format(reservedUsed));
                    }
                } else {
                    // Without getall only the available figures are written, under the same key
                    // scheme as above.
                    if (Build.VERSION.SDK_INT == 8) {
                        if ((nonremovableTotal == 0.0f) && (nonremovableAvailable == 0.0f)
                                && (nonremovableUsed == 0.0f)) {
                            // just change the available to removable's
                            primaryStorage.put("primary_available", dec.format(removableAvailable));
                        } else if ((removableTotal == 0.0f) && (removableAvailable == 0.0f)
                                && (removableUsed == 0.0f)) {
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                        } else {
                            primaryStorage.put("primary_available", dec.format(nonremovableAvailable));
                            secondaryStorage.put("secondary_available", dec.format(removableAvailable));
                        }
                    } else {
                        nonremovableStorage.put("nonremovable_available", dec.format(nonremovableAvailable));
                        removableStorage.put("removable_available", dec.format(removableAvailable));
                    }
                    if (reservedUsed != nonremovableUsed) {
                        reservedStorage.put("reserved_available", dec.format(reservedAvailable));
                    }
                }
            } catch (JSONException e) {
                // just silently swallow
            }
        }

        public void computeReservedStorage() {
            // get the internal storage location
            String reservedPath = Environment.getDataDirectory().getAbsolutePath();
            StatFs reservedSpace = null;
            if (reservedPath != null) {
                try {
                    reservedSpace = new StatFs(reservedPath);
                } catch (Exception e) {
                    LogUtils.e("StorageUtils", e);
                }
            }
            if (reservedSpace != null) {
                // The block size is held in a long so the block-count product is computed in long.
                // For example, 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, beyond int
                // range. Dividing by 1048576 gives 7812.5 MB.
                long reservedBlock = reservedSpace.getBlockSize();
                long reservedAvail, reservedTot;
                reservedAvail = reservedSpace.getAvailableBlocks() * reservedBlock;
                reservedTot = reservedSpace.getBlockCount() * reservedBlock;
                reservedTotal = reservedTot / (1024.0f * 1024.0f);
                reservedAvailable = reservedAvail / (1024.0f * 1024.0f);
                // Used is derived as total minus available, all in MB.
                reservedUsed = reservedTotal - reservedAvailable;
            }
        }

        /**
         * On API 14 and up, sums all mounted non-removable volumes. Below that, measures the
         * external storage directory.
         */
        public void computeNonRemovableStorage() {
            String nonremovablePath;
            StatFs nonremovableSpace;
            if (Build.VERSION.SDK_INT >= 14) {
                // get a system service of storage
                StorageManager manager = (StorageManager) con
                        .getSystemService(Context.STORAGE_SERVICE);
                // get the volume list
                StorageVolume volume[] = manager.getVolumeList();
                ArrayList<StorageVolume> nonremovableVolumes = new ArrayList<StorageVolume>();
                // collect all of the non-removable volumes that are mounted
                for (StorageVolume aVolume : volume) {
                    // Only volumes in mounted or mounted_ro state are collected. Other states are
                    // ignored.
                    if (!aVolume.isRemovable()
                            && ((manager.getVolumeState(aVolume.getPath())
                                        .equals(MOUNTED)) || (manager
                                        .getVolumeState(aVolume.getPath())
                                        .equals(MOUNTED_RO)))) {
                        nonremovableVolumes.add(aVolume);
                    }
                }
                // if there is at least one mounted volume
                if (!(nonremovableVolumes.isEmpty())) {
                    float partialTotal, partialAvailable, partialUsed;
                    // for each collected volume
                    for (StorageVolume aNonremovableVolume : nonremovableVolumes) {
                        // get the volume path
                        nonremovablePath = aNonremovableVolume.getPath();
                        nonremovableSpace = null;
                        if (nonremovablePath != null) {
                            try {
                                // create a stat fs of the path
                                nonremovableSpace = new StatFs(nonremovablePath);
                            } catch (Exception e) {
                                LogUtils.e("StorageUtils", e);
                                // Returning here keeps the sums from volumes already added, and
                                // skips the volumes after this one.
                                return;
                            }
                            // calculate the total & available space and add it to the sums
                            long nonremovableBlock = nonremovableSpace.getBlockSize();
                            long nonremovableAvail, nonremovableTot;
                            nonremovableAvail = nonremovableSpace
                                    .getAvailableBlocks() * nonremovableBlock;
                            nonremovableTot = nonremovableSpace.getBlockCount()
                                    * nonremovableBlock;
                            partialTotal = nonremovableTot / (1024.0f * 1024.0f);
                            // Figures from every mounted non-removable volume add up into one
                            // total.
                            nonremovableTotal += partialTotal;
                            partialAvailable = nonremovableAvail / (1024.0f * 1024.0f);
                            nonremovableAvailable += partialAvailable;
                            partialUsed = partialTotal - partialAvailable;
                            nonremovableUsed += partialUsed;
                        }
                    }
                }
            } else {
                nonremovablePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                nonremovableSpace = null;

                if (nonremovablePath != null) {
                    try {
                        nonremovableSpace = new StatFs(nonremovablePath);
                    } catch (Exception e) {
                        LogUtils.e("StorageUtils", e);
                    }
                }
                // The pre-API 14 path counts the external directory only while its state is
                // mounted or mounted_ro. Otherwise the figures stay at zero.
                if (nonremovableSpace != null && ((state.equals(MOUNTED)) || (state.equals(MOUNTED_RO)))) {
                    long nonremovableBlock = nonremovableSpace.getBlockSize();
                    long nonremovableAvail, nonremovableTot;
                    nonremovableAvail = nonremovableSpace.getAvailableBlocks()
                            * nonremovableBlock;
                    nonremovableTot = nonremovableSpace.getBlockCount() * nonremovableBlock;
                    nonremovableTotal = nonremovableTot / (1024.0f * 1024.0f);
                    nonremovableAvailable = nonremovableAvail / (1024.0f * 1024.0f);
                    nonremovableUsed = nonremovableTotal - nonremovableAvailable;
                }
            }
        }

        /**
         * On API 14 and up, sums all mounted removable volumes. Below that, the card path comes
         * from the mounts and vold files.
         */
        public void computeRemovableStorage() {
            String removablePath = null;
            if (Build.VERSION.SDK_INT >= 14) {
                // get a system service of storage
                StorageManager manager = (StorageManager) con
                        .getSystemService(Context.STORAGE_SERVICE);
                // get the volume lists
                StorageVolume volume[] = manager.getVolumeList();
                ArrayList<StorageVolume> removableVolumes = new ArrayList<StorageVolume>();
                // collect all mounted volumes that are removable
                for (StorageVolume aVolume : volume) {
                    if (aVolume.isRemovable()
                            && ((manager.getVolumeState(aVolume.getPath()).equals(MOUNTED)) || (manager
                                    .getVolumeState(aVolume.getPath()).equals(MOUNTED_RO)))) {
                        removableVolumes.add(aVolume);
                    }
                }
                // if there is at least one valid removable volume
                if (!(removableVolumes.isEmpty())) {
                    // for each removable volume found
                    for (StorageVolume aRemovableVolume : removableVolumes) {
                        removablePath = aRemovableVolume.getPath();
                        File removableDir = new File(removablePath);
                        // If StatFs fails, getDirStats returns zero total and free, so that volume
                        // adds nothing to the sums.
                        DirStats dir = getDirStats(removableDir);
                        // calculate the total & available space and add it to the sums
                        removableTotal += dir.total;
                        removableAvailable += dir.free;
                        removableUsed += (dir.total - dir.free);
                    }
                }
            } else {
                determineStorageOptions();
                // Returns an empty string when no other mount is left after filtering.
                removablePath = getExtSDDir();
                File removableDir = new File(removablePath);
                // Values stay at zero unless the external storage state is mounted or mounted_ro.
                if (state.equals(MOUNTED) || state.equals(MOUNTED_RO)) {
                    DirStats dir = getDirStats(removableDir);
                    removableTotal = dir.total;
                    removableAvailable = dir.free;
                    removableUsed = (dir.total - dir.free);
                }
            }
        }

        public JSONObject getReservedStorage() {
            return reservedStorage;
        }

        public JSONObject getNonRemovableStorage() {
            return nonremovableStorage;
        }

        public JSONObject getRemovableStorage() {
            return removableStorage;
        }

        public JSONObject getPrimaryStorage() {
            return primaryStorage;
        }

        public JSONObject getSecondaryStorage() {
            return secondaryStorage;
        }

        public String getExternalStorageState() {
            return state;
        }

        public boolean getExternalStorageEmulated() {
            return emulated;
        }

        public boolean getExternalStorageRemovable() {
            return removable;
        }

        /**
         * Sizes are in MB. When StatFs cannot be created, name and path are set and every figure
         * stays at zero.
         */
        private DirStats getDirStats(File file) {
            StatFs statFs;
            long blockSize, totalSize, availableSize, freeSize;
            DirStats ds = new StorageSpaces.DirStats();
            ds.name = file.getName();
            ds.path = file.getPath();
            String path = file.getAbsolutePath();
            try {
                statFs = new StatFs(path);
            } catch (Exception e) {
                LogUtils.e("StorageUtils", e);
                return ds;

            }

            blockSize = statFs.getBlockSize();
            totalSize = statFs.getBlockCount() * blockSize;
            availableSize = statFs.getAvailableBlocks() * blockSize;
            freeSize = statFs.getFreeBlocks() * blockSize;
            ds.total = totalSize / (1024.0f * 1024.0f);
            // On a device judged rooted, free blocks are used, which include blocks that available
            // blocks leave out. Otherwise only the available blocks count.
            if (Profiler.Root.isDeviceRooted()) {
                ds.free = freeSize / (1024.0f * 1024.0f);
            } else {
                ds.free = availableSize / (1024.0f * 1024.0f);
            }
            ds.used = ds.total - ds.free;
            // Example: total 1000 MB and free 250 MB give 75. A total of 0 gives 0/0, which is NaN
            // in float arithmetic.
            ds.percent = ((ds.total - ds.free) / ds.total) * 100;

            return ds;
        }

        /**
         * Order matters: both files are read first, mounts not listed in vold are dropped, then
         * paths that are not existing directories are dropped.
         */
        public static void determineStorageOptions() {
            readMountsFile();

            readVoldFile();

            compareMountsWithVold();

            testAndCleanMountsList();
        }

        public static String getExtSDDir() {
            String extSDString = "";
            for (String s : mMounts) {
                LogUtils.d("StorageUtils", s);
                // These two paths are skipped as built-in storage, and the first other mount is
                // taken as the external card.
                if (!s.equals("/storage/sdcard0") && !s.equals("/mnt/sdcard")) {
                    extSDString = s;
                    break;
                }
            }

            return extSDString;
        }

        private static void readMountsFile() {
            /*
             * Scan the /proc/mounts file and look for lines like this: /dev/block/vold/179:1
             * /mnt/sdcard vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1015,fmask=0602,dmask=0602,allow_utime=0020,
             * codepage=cp437,iocharset=iso8859-1,validate,shortname=mixed,utf8,errors=remount-ro 0 0
             *
             * When one is found, split it into its elements and then pull out the path to the that mount point and add it to the arraylist
             */
            try {
                Scanner scanner = new Scanner(new File("/proc/mounts"));
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    if (line.startsWith("/dev/block/vold/")) {
                        String[] lineElements = line.split(" ");
                        // The second space-separated field of a mounts line is the mount point.
                        // Splitting on a single space assumes single-space separators.
                        String element = lineElements[1];

                        // Entries are appended to the static list, which this method does not
                        // clear.
                        mMounts.add(element);
                    }
                }
            } catch (Exception e) {
                LogUtils.e("StorageUtils", e);
            }
        }// end method readMountsFile

        private static void readVoldFile() {
            /*
             * Scan the /system/etc/vold.fstab file and look for lines like this: dev_mount sdcard /mnt/sdcard 1 /devices/platform/s3c-sdhci.0/mmc_host/mmc0
             * When one is found, split it into its elements and then pull out the path to the that mount point and add it to the arraylist
             */
            try {
                File vold = new File("/system/etc/vold.fstab");
                if (vold.exists()) {
                    Scanner scanner = new Scanner(vold);
                    while (scanner.hasNext()) {
                        String line = scanner.nextLine();
                        if (line.startsWith("dev_mount")) {
                            String[] lineElements = line.split(" ");
                            // The third field of a dev_mount line is the mount point. A suffix
                            // such as "/mnt/sdcard:auto" is cut back to "/mnt/sdcard" below.
                            String element = lineElements[2];

                            // a ':' may follow the mount point in a vold entry
                            if (element.contains(":")) {
                                element = element.substring(0, element.indexOf(":"));
                            }

                            mVold.add(element);
                        } // end if(strings with dev_mount)
                    } //  end while (scanner.hasNext)
                } // end if the vold.fstab file exists
            } catch (Exception e) {
                LogUtils.e("StorageUtils", e);
            }
        }// end method readVoldFile

        private static void compareMountsWithVold() {
            // test if each of the items in mMounts is included in mVold, if not remove it
            for (int i = 0; i < mMounts.size(); i++) {
                String mount = mMounts.get(i);
                if (!mVold.contains(mount)) {
                    // Decrementing i after a removal makes the loop revisit the same index, which
                    // now holds the next element. For example, removing b from [a,b,c] at i=1
                    // leaves c at index 1, and c is checked next.
                    mMounts.remove(i--);
                }
            }
            // Clearing vold here makes the next determineStorageOptions call read the file again.
            mVold.clear();
        } // end method compareMountsWithVold

        private static void testAndCleanMountsList() {
        /*
         * Now that we have a cleaned list of mount paths, test each one to make sure it's a valid path and if it is not, remove it from the list
         */
            for (int i = 0; i < mMounts.size(); i++) {
                String mount = mMounts.get(i);
                File root = new File(mount);
                if (!root.exists() || !root.isDirectory()) {
                    // Same index handling as in compareMountsWithVold, so no element is skipped
                    // after a removal.
                    mMounts.remove(i--);
                }
            } // end for loop
        } // end method testAndCleanMountsList

        class DirStats {
            String name;
            String path;
            float free, total, used, percent;
        }
    } // end class

    /**
     * The device counts as rooted if any of the listed files exists. Only file presence is
     * checked.
     */
    public static class Root {
        public static boolean isDeviceRooted() {
            if (checkRootMethod2()) {
                LogUtils.d("Profiler", "Failed root test 2...");
                return true;
            }
            if (checkRootMethod3()) {
                LogUtils.d("Profiler", "Failed root test 3...");
                return true;
            }

            return false;
        }

        private static boolean checkRootMethod2() {
            // Returns true only when the file exists. Any exception is treated as not found.
            boolean ret = true;
            try {
                File file = new File("/system/app/Superuser.apk");
                if (file.exists()) {
                    return ret;
                }
            } catch (Exception e) {
                //swallow - don't care
            }
            ret = false;
            return ret;
        }

        private static boolean checkRootMethod3() {
            boolean ret = true;
            String[] SU_PATHES = {"/system/sbin/su",
                    "/system/xbin/su",
                    "/system/bin/su"};
            try {
                // The first su path that exists gives true. The rest are not checked.
                for (String path : SU_PATHES) {
                    File su = new File(path);
                    if (su.exists()) {
                        return ret;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Profiler", e);
            }
            ret = false;
            return ret;
        }
    }

    /**
     * Snapshot of installed applications and running processes, taken once in the constructor.
     */
    private class PackagesInfo {
        public List<ApplicationInfo> appList;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessesList;
        private HashMap<String, ActivityManager.RunningAppProcessInfo> runningAppProcessesHash = new HashMap<String, ActivityManager.RunningAppProcessInfo>();
        PackageManager pm;

        public PackagesInfo(Context ctx) {
            pm = ctx.getApplicationContext().getPackageManager();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            appList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            runningAppProcessesList = am.getRunningAppProcesses();
            for (Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcessesList.iterator(); it.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo temp = it.next();
                // Processes are keyed by process name. A later process with the same name replaces
                // an earlier one.
                runningAppProcessesHash.put(temp.processName, temp);
            }
        }

        /**
         * Looks up by package name, so a match happens only when a process is named after the
         * package. Otherwise it returns null.
         */
        public ActivityManager.RunningAppProcessInfo checkAppStatus(ApplicationInfo appinfo) {
            return runningAppProcessesHash.get(appinfo.packageName);
        }
    }
}
