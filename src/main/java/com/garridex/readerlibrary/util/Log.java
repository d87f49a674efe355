/*
 * Sends app log calls to the koboLog sink and, when the user has opted in, appends them to a
 * private log file through java.util.logging on one background thread. init and setShouldSaveLogs
 * set the opt-in flag and the log folder path. The file logger is built lazily the first time a
 * queued record runs and resolves the file against sLogFileFolderPath, so that path has to be set
 * before anything is queued. getEncryptedLogFile adds a header record, zips the log and an
 * optional database, encrypts the archive and writes it to external storage, then reports the
 * result through OnLogSavedHandler. An optional default uncaught-exception handler writes crashes
 * to the same file and then passes them on.
 */
package com.garridex.readerlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garridex.readerlibrary.crypto.Encrypter;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.log.DefaultKoboLog;
import com.mirivio.android.log.KoboLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class is responsible for all logging.
 * Any logging should be done with this class to ensure standard behaviour.
 */
public class Log {

    /**
     * Name of the SharedPreferences file that holds the three SETTINGS_ keys below.
     */
    private static final String LOGGER_PREFS = "logging";
    private static final String SETTINGS_SHOULD_SAVE_LOGS = "SETTINGS_SHOULD_SAVE_LOGS";
    private static final String SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME = "SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME";
    private static final String SETTINGS_LOG_FILE_FOLDER_PATH = "SETTINGS_LOG_FILE_FOLDER_PATH";
    /**
     * Chunk size used by writeToLogcat; a 9000-character message is split into chunks of 4000,
     * 4000 and 1000 characters.
     */
    private static final int MAX_LOGCAT_LEN = 4000;
    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds.
     */
    public  static final long TIME_TO_WAIT_BEFORE_LOG_EMAIL_PROMPT = 1000 * 60 * 30; // 30 minutes

    private static final boolean WRITE_TO_LOGCAT = false;

    private static final String LOG_FOLDER_NAME = "log";
    private static final String LOG_FILE_NAME = "Reader.log";
    private static final String LOG_FILE_ENCRYPTION_KEY = "LOG_FILE_ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * Read buffer size used while copying files into the zip: 16 * 1024 = 16384 bytes.
     */
    public static final int ZIP_BUFFER_SIZE = 16 * 1024;
    public static final int ERROR = 6;

    private static final String LOG_TAG = Log.class.getSimpleName();
    /**
     * Built once by getLogger under the class lock and cached, whether or not a file handler could
     * be attached.
     */
    private static Logger sLogger;
    private static final String SEPARATOR = "  -  ";

    /**
     * Handler that was the default before ours was installed; it is restored when logging of
     * uncaught exceptions is turned off.
     */
    private static Thread.UncaughtExceptionHandler sDefaultUncaughtExceptionHandler;
    /**
     * Guards against saving our own handler as the previous one when
     * setUncaughtExceptionHandler(true) is called twice.
     */
    private static boolean sIsDefaultUncaughtExceptionHandlerSet;

    /**
     * Set by init or setShouldSaveLogs; getLogFile resolves Reader.log against it.
     */
    private static String sLogFileFolderPath;

    /**
     * Checked by writeToLogFile; it stays false until init's task has run or setShouldSaveLogs is
     * called, so earlier messages reach only koboLog.
     */
    private static boolean sShouldSaveLogs;
    private static long sSaveLogsOptionSelectedTime;
    /**
     * A single worker thread, so records reach the file in the order they were queued and file I/O
     * stays off the callers' threads.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private static final String LOGGER_NAME = Log.class.getSimpleName();

    private final static KoboLog koboLog = new DefaultKoboLog();

    /**
     * A log record that is also its own task: when QUEUE runs it, it goes to the shared logger,
     * and the first such run creates that logger.
     */
    private static class LogRecordRunnable extends LogRecord implements Runnable {

        public LogRecordRunnable(Level level, String msg) {
            super(level, msg);
        }

        /**
         * Uses an empty message because LogFormatter prints only the stack trace when a throwable
         * is present.
         */
        public LogRecordRunnable(Level level, Throwable throwable) {
            this(level, "");
            setThrown(throwable);
        }

        @Override
        public void run() {
            Log.getLogger().log(this);
        }
    }

    /**
     * Formats each entry as "date  -  locale  -  text"; text is the printed stack trace if a
     * throwable is attached, otherwise the message followed by a newline.
     */
    private static class LogFormatter extends Formatter {
        @Override
        public String format(LogRecord record) {
            String logMessage = null;

            // Uses the millis stamped when the record was built on the caller's thread, so a delay
            // in the queue does not change the logged time.
            String date = DateUtil.getDateString(DateUtil.getDeviceCalendar(record.getMillis()), false);

            Locale phoneLanguage = Locale.getDefault();

            PrintWriter writer = null;
            Throwable thrown = record.getThrown();
            try {
                if (thrown != null) {
                    StringWriter sw = new StringWriter();
                    writer = new PrintWriter(sw);
                    thrown.printStackTrace(writer);
                    // printStackTrace output already ends with a line separator, so no extra
                    // newline is appended here, unlike the plain-message case below.
                    logMessage = new StringBuilder(date).append(SEPARATOR).append(phoneLanguage)
                            .append(SEPARATOR).append(sw).toString();
                }
            } catch (Exception e) {
                android.util.Log.e(LOG_TAG, "Unable to format log message", e);
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception e) {
                    android.util.Log.e(LOG_TAG, "Unable to close stream", e);
                }
            }

            // Covers records without a throwable, and also a failure while printing the stack
            // trace.
            if (logMessage == null) {
                logMessage = new StringBuilder(date).append(SEPARATOR).append(phoneLanguage)
                        .append(SEPARATOR).append(record.getMessage()).append("\n").toString();
            }

            return logMessage;
        }
    }

    /**
     * Returns at once; the settings apply only once doTask runs, and synchronized covers only the
     * submission, not the task body.
     */
    public synchronized static void init(final Context context) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // Reads the saved settings off the UI thread.
                SharedPreferences preferences = context.getSharedPreferences(LOGGER_PREFS, Context.MODE_PRIVATE);
                sShouldSaveLogs = preferences.getBoolean(SETTINGS_SHOULD_SAVE_LOGS, false);
                sSaveLogsOptionSelectedTime = preferences.getLong(SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME, 0L);
                sLogFileFolderPath = getLogFileFolder(context).getAbsolutePath();
            }
        }.submit();
    }

    /**
     * Each level method sends the message to koboLog at its own level and queues it for the file;
     * the Throwable overloads pass only the throwable to koboLog, as a non-fatal exception, while
     * the message goes only to the file.
     */
    public static void d(String tag, String message) {
        koboLog.debug(tag, message);
        writeToLogFile(tag, message);
    }

    public static void d(String tag, String message, Throwable t) {
        koboLog.nonFatalException(t);
        writeToLogFile(tag, message, t);
    }

    /**
     * Writes the message to logcat in chunks of at most MAX_LOGCAT_LEN characters;
     * the throwable goes with the last chunk.
     */
    private static void writeToLogcat(String tag, String message, Throwable t) {
        int endIdx;
        // An empty message gives no iterations, so nothing is logged even when t is set. For 9000
        // characters the chunks are [0,4000), [4000,8000) and [8000,9000), and only the last one
        // has chunkEnd >= length, so only it carries t.
        for (int startIdx = 0; startIdx < message.length(); startIdx = endIdx) {
            endIdx = startIdx + MAX_LOGCAT_LEN;
            int chunkEnd = Math.min(message.length(), endIdx);
            String chunk = message.substring(startIdx, chunkEnd);
            if (t != null && chunkEnd >= message.length()) {
                android.util.Log.d(tag, chunk, t);
            } else {
                android.util.Log.d(tag, chunk);
            }
        }
    }

    public static void e(String tag, String message) {
        koboLog.error(tag, message);
        writeToLogFile(tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        koboLog.nonFatalException(t);
        writeToLogFile(tag, message, t);
    }

    public static void i(String tag, String message) {
        koboLog.info(tag, message);
        writeToLogFile(tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        koboLog.nonFatalException(t);
        writeToLogFile(tag, message, t);
    }

    public static void v(String tag, String message) {
        koboLog.verbose(tag, message);
        writeToLogFile(tag, message);
    }

    public static void v(String tag, String message, Throwable t) {
        koboLog.nonFatalException(t);
        writeToLogFile(tag, message, t);
    }

    public static void w(String tag, String message) {
        koboLog.warning(tag, message);
        writeToLogFile(tag, message);
    }

    public static void w(String tag, String message, Throwable t) {
        koboLog.nonFatalException(t);
        writeToLogFile(tag, message, t);
    }

    /**
     * Reaches koboLog only; the message is never written to the log file.
     */
    public static void nonFatal(String message) {
        koboLog.nonFatalException(message);
    }

    /**
     * Runs on the QUEUE thread. If creating the file or the handler throws, the cached logger has
     * no handler, so later records are dropped and no retry is made.
     */
    private static synchronized Logger getLogger() {
        if (sLogger != null) {
            return sLogger;
        }
        File file = getLogFile();
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null) { // Create the log folder if needed.
                    parent.mkdirs();
                }
                file.createNewFile();
            }
            // Opened in append mode, so earlier entries survive a process restart.
            FileHandler fileHandler = new FileHandler(file.getAbsolutePath(), true);
            fileHandler.setFormatter(new LogFormatter());

            sLogger = Logger.getLogger(LOGGER_NAME);
            sLogger.setLevel(Level.ALL);
            sLogger.addHandler(fileHandler);
            // Stops records from also going to the parent logger's default handlers.
            sLogger.setUseParentHandlers(false);
        } catch (Exception e) {
            android.util.Log.e(LOG_TAG, "Unable to init log file", e);
            sLogger = Logger.getLogger(LOGGER_NAME);
            sLogger.setLevel(Level.ALL);
            sLogger.setUseParentHandlers(false);
        }
        return sLogger;
    }

    private static void writeToLogFile(String tag, String message) {
        writeToLogFile(tag, message, null);
    }

    private static void writeToLogFile(String tag, String message, Throwable t) {
        if (sShouldSaveLogs) {
            StringBuilder logMessageBuilder = new StringBuilder(tag).append(SEPARATOR).append(message);
            // The text is always logged at INFO, whatever method called it; a throwable becomes a
            // second, SEVERE record queued right after, so the message line comes before its stack
            // trace.
            QUEUE.execute(new LogRecordRunnable(Level.INFO, logMessageBuilder.toString()));
            if (t != null) {
                QUEUE.execute(new LogRecordRunnable(Level.SEVERE, t));
            }
        }
    }

    /**
     * @param context - Context used to access internal memory
     * @return A File object that points to the folder where the log file is stored.
     */
    public static File getLogFileFolder(Context context) {
        // Folder "log" under the app's internal files directory; Reader.log is created inside it.
        return new File(context.getFilesDir() + File.separator + LOG_FOLDER_NAME);
    }

    /**
     * @return A File object that points to the current log file.
     */
    private static File getLogFile() {
        return new File(sLogFileFolderPath, LOG_FILE_NAME);
    }

    /**
     * @param context - Context used to access external memory
     * @return The file that the encrypted log is written to.
     */
    public static File getEncryptedLogFile(Context context) {
        // Same file name as the plain log, but under the app-specific external files directory.
        return new File(context.getExternalFilesDir(LOG_FOLDER_NAME), LOG_FILE_NAME);
    }

    /**
     * Zips the log file (and the database, if given), encrypts it and writes it to external storage,
     * reporting the result to the handler.
     */
    public static void getEncryptedLogFile(final String userId, final String userKey, final OnLogSavedHandler handler, final Context context, @Nullable final File database,
                                           @Nullable final String metadata) {
        final File logFile = getLogFile();
        // Returns without calling the handler when there is no log file yet or external storage is
        // not mounted.
        if (!logFile.exists() || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                try {
                    StringBuilder sb = new StringBuilder();
                    // The header reads "UserID = ..., UserKey = ..., localhost = ..." and any
                    // metadata is appended straight after it with no separator.
                    sb.append("UserID = ").append(userId).append(", UserKey = ").append(userKey);
                    String localhost = "Unknown";
                    try {
                        localhost = InetAddress.getLocalHost().getHostAddress();
                    } catch (Exception e) {
                        // keep "Unknown"
                    }
                    sb.append(", localhost = ").append(localhost);
                    if (!TextUtils.isEmpty(metadata)) {
                        sb.append(metadata);
                    }

                    // This line goes through QUEUE on another thread, and is waited for before
                    // the file is read.
                    QUEUE.submit(new LogRecordRunnable(Level.INFO, sb.toString())).get();

                    // QUEUE runs tasks in order, so every record queued before the header is also
                    // in the file by now. Any earlier output file is then deleted and recreated
                    // empty.
                    File encryptedLogFile = getEncryptedLogFile(context);
                    if (encryptedLogFile.exists()) {
                        encryptedLogFile.delete();
                    }
                    encryptedLogFile.createNewFile();

                    // The log and the database become zip entries named after their files; a null
                    // database is skipped, and a null result means zipping failed.
                    byte[] dataToWrite = zipAndGetBytes(logFile, database);
                    if (dataToWrite != null) {
                        // The whole zip is encrypted in memory as one byte array before it is
                        // written.
                        Encrypter encrypter = new Encrypter(LOG_FILE_ENCRYPTION_KEY);
                        dataToWrite = encrypter.encrypt(dataToWrite);
                        boolean created = writeByteArrayToFile(dataToWrite, encryptedLogFile);

                        if (handler != null) {
                            if (created) {
                                handler.onLogFileSaved(encryptedLogFile);
                            } else {
                                handler.onLogFailed();
                            }
                        }
                    } else {
                        if (handler != null) {
                            handler.onLogFailed();
                        }
                    }
                } catch (Exception e) {
                    // Any failure lands here, including an interrupted or failed wait on the
                    // header record, and it is reported as onLogFailed.
                    android.util.Log.e(LOG_TAG, "Unable to encrypt log file", e);
                    if (handler != null) {
                        handler.onLogFailed();
                    }
                }
            }
        }.submit();
    }

    /**
     * Returns true only when the write itself succeeds; an error while closing is logged but still
     * returns true.
     */
    private static boolean writeByteArrayToFile(byte[] data, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data, 0, data.length);
        } catch (Exception e) {
            android.util.Log.e(LOG_TAG, "Unable to write to log file", e);
            return false;
        }
        finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                android.util.Log.e(LOG_TAG, "Unable to close log file", e);
            }
        }
        return true;
    }

    /**
     * Builds the whole archive in memory. Null entries in the array are skipped; on any exception,
     * such as two files with the same name giving a duplicate entry, the result is null.
     */
    private static byte[] zipAndGetBytes(File... files) {
        if (files == null) {
            return null;
        }
        ZipOutputStream zipOutPutStream = null;
        BufferedInputStream origin = null;
        byte[] bytesToReturn = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            zipOutPutStream = new ZipOutputStream(byteArrayOutputStream);
            byte data[] = new byte[ZIP_BUFFER_SIZE];

            int count;
            for (File f : files) {
                if (f != null) {
                    FileInputStream fi = new FileInputStream(f);
                    origin = new BufferedInputStream(fi, ZIP_BUFFER_SIZE);

                    ZipEntry entry = new ZipEntry(f.getName());
                    zipOutPutStream.putNextEntry(entry);
                    // Copies up to 16384 bytes per pass; a 40000-byte file is written as 16384,
                    // 16384 and 7232 bytes.
                    while ((count = origin.read(data, 0, ZIP_BUFFER_SIZE)) != -1) {
                        zipOutPutStream.write(data, 0, count);
                    }
                    zipOutPutStream.closeEntry();
                    // Closed for each file; the finally block closes the last stream again, and a
                    // second close of a buffered stream has no effect.
                    origin.close();
                }
            }
            // finish writes the central directory before the bytes are taken, so the returned
            // array is a complete archive.
            zipOutPutStream.finish();
            bytesToReturn = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            android.util.Log.e(LOG_TAG, "Unable to write to log zip stream", e);
        } finally {
            try {
                if (origin != null) {
                    origin.close();
                }

                if (zipOutPutStream != null) {
                    zipOutPutStream.close();
                }
            } catch (Exception e) {
                android.util.Log.e(LOG_TAG, "Unable to close log zip stream", e);
            }
        }
        return bytesToReturn;
    }

    /**
     * true installs the logging handler once and remembers the previous one; false puts the
     * previous one back. Repeated calls with the same value do nothing.
     */
    public static void setUncaughtExceptionHandler(boolean shouldLog) {
        if (shouldLog) {
            if (!sIsDefaultUncaughtExceptionHandlerSet) {
                sDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(getLogUncaughtExceptionHandler());
                sIsDefaultUncaughtExceptionHandlerSet = true;
            }
        } else {
            if (sIsDefaultUncaughtExceptionHandlerSet) {
                Thread.setDefaultUncaughtExceptionHandler(sDefaultUncaughtExceptionHandler);
                sDefaultUncaughtExceptionHandler = null;
                sIsDefaultUncaughtExceptionHandlerSet = false;
            }
        }
    }

    /**
     * Updates the in-memory state first, then stores it; commit writes the preferences
     * synchronously on the calling thread.
     */
    public synchronized static void setShouldSaveLogs(boolean shouldSaveLogs, long systemTimeAtOptionSelected, Context context) {
        sShouldSaveLogs = shouldSaveLogs;
        sSaveLogsOptionSelectedTime = systemTimeAtOptionSelected;
        // Also sets the folder path here, so file logging can work even if init's task has not run
        // yet.
        sLogFileFolderPath = getLogFileFolder(context).getAbsolutePath();

        SharedPreferences preferences = context.getSharedPreferences(LOGGER_PREFS, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(SETTINGS_SHOULD_SAVE_LOGS, shouldSaveLogs)
                .putLong(SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME, systemTimeAtOptionSelected)
                .putString(SETTINGS_LOG_FILE_FOLDER_PATH, sLogFileFolderPath).commit();
    }

    public static boolean shouldSaveLogs() {
        return sShouldSaveLogs;
    }

    /**
     * @return The time at which the user selected to save logs.
     */
    public static long getSaveLogsOptionSelectedTime() {
        return sSaveLogsOptionSelectedTime;
    }

    /**
     * Returns a handler that logs the uncaught exception and then passes it on to the
     * previous default handler, if there was one.
     *
     * @return Instance implementing Thread.UncaughtExceptionHandler
     */
    private static Thread.UncaughtExceptionHandler getLogUncaughtExceptionHandler() {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    // Waits until the SEVERE record is written before the previous handler runs.
                    // The record is queued whatever sShouldSaveLogs is set to.
                    Log.QUEUE.submit(new LogRecordRunnable(Level.SEVERE, ex)).get();
                } catch (Exception e) {
                    android.util.Log.e(LOG_TAG, "Unable to log uncaught exception", e);
                }
                // Without a previous default handler, the exception is handled only by the logging
                // above.
                if (sDefaultUncaughtExceptionHandler != null) {
                    sDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
                }
            }
        };
    }

    /**
     * Both callbacks are invoked from inside the background task of getEncryptedLogFile, not on
     * the caller's thread.
     */
    public interface OnLogSavedHandler {
        void onLogFileSaved(File encryptedLogFile);

        void onLogFailed();
    }
}
