/*
 * Builds a problem-report email for a book or an audiobook and launches it, optionally with a
 * screenshot of the current window. The takeScreenshotAndLaunch variants grab the root view's
 * drawing cache, save it to a file in a task step and then start the mail intent.
 * launchAudioReportProblem sends the mail without a screenshot. Each body is a shared header plus
 * viewer, volume, font or audiobook sections, closed with a separator line. The private
 * createReportProblemIntent turns the body and subject into a mailto URI, and cleanTempFiles
 * deletes the folder the viewer screenshot is written to.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import dagger.Lazy;

import java.io.File;

import javax.inject.Provider;

public class ReportProblemHelper {

    /**
     * Yields a Lazy that in turn yields the AnalyticsHelper; both layers are unwrapped with casts
     * at each use.
     */
    private final Provider mAnalyticsHelper;
    /**
     * Unwrapped the same two-step way, yielding the FileUtil used by the library-item screenshot
     * path.
     */
    private final Provider mFileUtil;

    ReportProblemHelper(Provider analyticsHelper,
                        Provider fileUtil) {
        mAnalyticsHelper = analyticsHelper;
        mFileUtil = fileUtil;
    }

    /**
     * The subject is content id, underscore and user id, then fixed text. Subject and body go into
     * the URI percent-encoded.
     */
    private Intent createReportProblemIntent(String contentId, String bodyMessage) {
        String subject = contentId + "_" + Application.getAppComponent().userProvider().getUserIdIfAvailable() + " Content display issue - Android";
        // The separator is swapped for dashes and newlines for <br> before encoding, so line
        // breaks go into the encoded body as <br> tags.
        bodyMessage = bodyMessage.replace("===============", "------------");
        bodyMessage = bodyMessage.replace("\n", "<br>");
        Uri emailUri = Uri.parse("mailto:" + "content-display@reports.example" + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(bodyMessage));
        // ACTION_SENDTO with mailto data targets apps that handle mailto URIs.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(emailUri);
        return emailIntent;
    }

    /**
     * The viewer's current library item supplies the content id and the body. With a screenshot,
     * the file is exposed as a content URI through the FileProvider authority and attached both as
     * EXTRA_STREAM and as ClipData. The read-grant flag lets the receiving app open that URI. A
     * null screenshot yields a plain mail intent.
     */
    Intent createReportProblemIntent(AbstractContentViewer viewer, File screenshot) {
        Intent intent = createReportProblemIntent(viewer.getDataManager().getLibraryItem().getContent().getId(),getReportProblemBody(viewer));

        if (screenshot != null){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri screenShotUri = FileProvider.getUriForFile(viewer.getApplicationContext(), "com.mirivio.android.FileProvider", screenshot);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, screenShotUri);
            intent.setClipData(new ClipData(new ClipDescription("", new String[]{"text/uri-list"}), new ClipData.Item(screenShotUri)));
        }
        return intent;
    }

    /**
     * Same as the viewer overload, but the content id and body come from the given library item.
     */
    Intent createReportProblemIntent(Activity activity, LibraryItem libraryItem, File screenshot) {
        Intent intent = createReportProblemIntent(libraryItem.getContent().getId(), getReportProblemBody(libraryItem, activity));

        if (screenshot != null){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri screenShotUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.mirivio.android.FileProvider", screenshot);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, screenShotUri);
            intent.setClipData(new ClipData(new ClipDescription("", new String[]{"text/uri-list"}), new ClipData.Item(screenShotUri)));
        }

        return intent;
    }

    public void launchAudioReportProblem(Activity launchingActivity, AudiobookReportData reportProblemData) {
        Intent emailIntent =  createReportProblemIntent(reportProblemData.getContent().getId(),getAudiobookReportProblemBody(launchingActivity, reportProblemData));
        launchingActivity.startActivity(emailIntent);
    }

    /**
     * Returns early when there is no window or decor view. Caching is turned on and the bitmap is
     * read at once. Saving happens in doTask, and caching is switched off only after that, because
     * the bitmap comes from the cache. If the bitmap is null, no file is written and the mail goes
     * without an attachment.
     */
    public void takeScreenshotAndLaunch(final AbstractContentViewer viewer) {
        if (viewer.getWindow() == null || viewer.getWindow().getDecorView() == null){
            return;
        }

        final View view = viewer.getWindow().getDecorView().getRootView();

        if (view != null) {
            view.setDrawingCacheEnabled(true);
            // viewer.getWindow().getDecorView().getRootView(); is desired because not
            // only the reader view is captured but also the action bar of the activity
            final Bitmap bitmap = view.getDrawingCache();

            StatelessAsyncTask task = new StatelessAsyncTask() {
                private File file;
                @Override
                protected void doTask() {
                    if (bitmap != null) {
                        // Saved under the same temp folder that cleanTempFiles deletes.
                        String dirName = viewer.getExternalFilesDir(".kobotemp").getAbsolutePath();
                        file = Application.getAppComponent().fileUtil().saveTempBitmap(dirName, "kobo-screenshot-", bitmap);
                    }
                    view.setDrawingCacheEnabled(false);
                }

                @Override
                protected void onPostExecute() {
                    super.onPostExecute();
                    viewer.startActivity(createReportProblemIntent(viewer, file));
                }
            };
            task.submit();
        }
    }

    /**
     * Same flow as the viewer overload, but the bitmap is written to filePath through FileUtil and
     * the intent uses the given library item.
     */
    public void takeScreenshotAndLaunch(final Activity viewer, final LibraryItem libraryItem, final String filePath) {
        if (viewer.getWindow() == null || viewer.getWindow().getDecorView() == null){
            return;
        }

        final View view = viewer.getWindow().getDecorView().getRootView();
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            // viewer.getWindow().getDecorView().getRootView(); is desired because not
            // only the reader view is captured but also the action bar of the activity
            final Bitmap bitmap = view.getDrawingCache();

            StatelessAsyncTask task = new StatelessAsyncTask() {
                private File file;

                @Override
                protected void doTask() {
                    if (bitmap != null) {
                        file = ((FileUtil)((Lazy)mFileUtil.get()).get()).saveTempBitmap(filePath, bitmap, viewer);
                    }
                    view.setDrawingCacheEnabled(false);
                }

                @Override
                protected void onPostExecute() {
                    super.onPostExecute();
                    viewer.startActivity(createReportProblemIntent(viewer, libraryItem, file));
                }
            };
            task.submit();
        }
    }

    /**
     * Header, then viewer details, then a closing separator; createReportProblemIntent later
     * rewrites that separator.
     */
    private String getReportProblemBody(AbstractContentViewer viewer) {
        LibraryItem item = viewer.getDataManager().getLibraryItem();
        Content content = item.getContent();

        StringBuilder bodyMessageText = new StringBuilder();
        appendReportHeader(bodyMessageText, viewer, content.getId());
        appendViewerInfo(bodyMessageText, viewer);
        bodyMessageText.append("===============\n").append("\n");
        return bodyMessageText.toString();
    }

    private String getReportProblemBody(LibraryItem libraryItem, Activity viewer) {
        Content content = libraryItem.getContent();
        StringBuilder bodyMessageText = new StringBuilder();
        appendReportHeader(bodyMessageText, viewer, content.getId());
        appendViewerInfo(bodyMessageText, viewer, libraryItem);
        bodyMessageText.append("===============\n").append("\n");
        return bodyMessageText.toString();
    }

    /**
     * Here the publisher line follows the audiobook section, while viewer reports place it inside
     * appendViewerInfo.
     */
    private String getAudiobookReportProblemBody(Activity launchingActivity, AudiobookReportData reportProblemData) {
        Content content = reportProblemData.getContent();

        StringBuilder bodyMessageText = new StringBuilder();
        appendReportHeader(bodyMessageText, launchingActivity, content.getId());
        appendAudioBookInfo(bodyMessageText, launchingActivity, reportProblemData);

        bodyMessageText.append(launchingActivity.getString(R.string.report_problem_publisher, new Object[]{content.getPublisher()}));

        bodyMessageText.append("===============\n").append("\n");
        return bodyMessageText.toString();
    }

    /**
     * Adds the resolution first, volume details only for Volume content, then the publisher and
     * font. appendFontInfo casts its context to AbstractContentViewer, which this viewer
     * satisfies.
     */
    private void appendViewerInfo(StringBuilder bodyMessageText, AbstractContentViewer viewer) {
        LibraryItem item = viewer.getDataManager().getLibraryItem();
        Content content = item.getContent();

        DisplayMetrics metrics = viewer.getResources().getDisplayMetrics();
        bodyMessageText.append(viewer.getString(R.string.report_problem_screen_resolution, metrics.widthPixels, metrics.heightPixels));

        if (content.getType() == ContentType.Volume) {
            appendVolumeInfo(bodyMessageText, viewer, item);
        }

        bodyMessageText.append(viewer.getString(R.string.report_problem_publisher, content.getPublisher()));

        appendFontInfo(bodyMessageText, viewer, content);
    }

    /**
     * Unlike the viewer overload, adds no font section, because appendFontInfo casts its context
     * to AbstractContentViewer.
     */
    private void appendViewerInfo(StringBuilder bodyMessageText, Activity viewer, LibraryItem libraryItem) {
        DisplayMetrics metrics = viewer.getResources().getDisplayMetrics();
        bodyMessageText.append(viewer.getString(R.string.report_problem_screen_resolution, metrics.widthPixels, metrics.heightPixels));

        if (libraryItem.getContent().getType() == ContentType.Volume) {
            appendVolumeInfo(bodyMessageText, viewer, libraryItem);
        }

        bodyMessageText.append(viewer.getString(R.string.report_problem_publisher, libraryItem.getContent().getPublisher()));
    }

    /**
     * Opens with two blank lines and the separator. Then come locale, user id, volume id, app
     * name, app version, platform and device model, each formatted from a string resource.
     */
    private void appendReportHeader(StringBuilder bodyMessageText, Context context, String volumeId) {
        bodyMessageText.append("\n");
        bodyMessageText.append("\n");
        bodyMessageText.append("===============\n");

        Configuration config = context.getResources().getConfiguration();
        bodyMessageText.append(context.getString(R.string.feedback_email_device_locale_text, config.locale));

        bodyMessageText.append(context.getString(R.string.report_problem_account, Application.getAppComponent().userProvider().getUserIdIfAvailable()));
        bodyMessageText.append(context.getString(R.string.report_problem_volume, volumeId));
        bodyMessageText.append(context.getString(R.string.report_problem_app_name, context.getString(R.string.app_launcher_name)));

        bodyMessageText.append(context.getString(R.string.report_problem_version, "10.2.1.39812"));
        bodyMessageText.append(context.getString(R.string.report_problem_platform));
        bodyMessageText.append(context.getString(R.string.report_problem_device, Build.MODEL));
    }

    /**
     * Requires the content to be a Book, because it is cast to read the ISBN. Chapter title,
     * progress and chapter length come from the report data.
     */
    private void appendAudioBookInfo(StringBuilder bodyMessageText, Context context,  AudiobookReportData reportProblemData) {
        Content content = reportProblemData.getContent();

        bodyMessageText.append(context.getString(R.string.report_problem_content_type, new Object[]{"audiobook"}));

        bodyMessageText.append(context.getString(R.string.report_problem_title, new Object[]{content.getTitle()}));

        Book book = (Book) content;
        bodyMessageText.append(context.getString(R.string.report_problem_isbn, new Object[]{book.getISBN()}));
        bodyMessageText.append(context.getString(R.string.report_problem_chapter_name, new Object[]{reportProblemData.getChapterTitle()}));
        bodyMessageText.append(context.getString(R.string.report_problem_location_file, new Object[]{reportProblemData.getCurrentProgress()}));
        bodyMessageText.append(context.getString(R.string.report_problem_chapter_length, new Object[]{reportProblemData.getChapterLength()}));
    }

    /**
     * Passes no chapter name, so only an EPub3Viewer context adds a chapter line.
     */
    private void appendVolumeInfo(StringBuilder bodyMessageText, Context context, LibraryItem item) {
        appendVolumeInfo(bodyMessageText, context, item,null);
    }

    /**
     * A language that LangUtil treats as Japanese is reduced to ja before the font's display name
     * is requested. Font size is reported as a percentage of the maximum index: index 3 with a
     * maximum of 12 gives 3 / 12 * 100 = 25, truncated to an int.
     */
    private void appendFontInfo(StringBuilder bodyMessageText, Context context, Content content){
        FontCategory fontCategory = ((AbstractContentViewer)context).getFontCategory();

        SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();
        String language = content.getLanguage();
        if (LangUtil.isJapanese(language)) {
            language = "ja";
        }
        bodyMessageText.append(context.getString(R.string.report_problem_font_style, settingsHelper.getFontFamily(fontCategory).getDisplayString(language)));

        int fontSizeIndex = Application.getAppComponent().deviceFactory().getFontSizeIndex(fontCategory, settingsHelper.getFontSize(fontCategory));
        int maxFontSize = Application.getAppComponent().deviceFactory().fontSizeMaxValue(fontCategory);
        int percentage = (int)((double)fontSizeIndex / maxFontSize * 100.0D);
        bodyMessageText.append(context.getString(R.string.report_problem_font_size, percentage));
    }

    /**
     * Removes the temp screenshot folder if it exists. getExternalFilesDir can return null when
     * shared storage is unavailable, so that case is checked.
     */
    static void cleanTempFiles() {
        Context context = Application.getContext();
        File tempDir = context.getExternalFilesDir(".kobotemp");
        if (tempDir != null && tempDir.exists()) {
            Application.getAppComponent().fileUtil().deleteDir(tempDir);
        }
    }

    /**
     * Requires a Book, because the content is cast to read the ISBN. The chapter line comes from
     * an EPub3Viewer's current chapter, otherwise from chapterName if it is not empty, otherwise
     * it is left out. File and span locations come from the AnalyticsHelper for this item.
     */
    private void appendVolumeInfo(StringBuilder bodyMessageText, Context context, LibraryItem item, String chapterName) {
        Content content = item.getContent();

        bodyMessageText.append(context.getString(R.string.report_problem_content_type, new Object[]{"epub"}));

        bodyMessageText.append(context.getString(R.string.report_problem_title, new Object[]{content.getTitle()}));

        Book book = (Book) content;
        bodyMessageText.append(context.getString(R.string.report_problem_isbn, new Object[]{book.getISBN()}));

        if (context instanceof EPub3Viewer) {
            EPub3Viewer viewer = (EPub3Viewer) context;
            bodyMessageText.append(context.getString(R.string.report_problem_chapter_name, viewer.getCurrentChapterName()));
        } else if (!TextUtils.isEmpty(chapterName)) {
            bodyMessageText.append(context.getString(R.string.report_problem_chapter_name, chapterName));
        }

        bodyMessageText.append(context.getString(R.string.report_problem_location_file, ((AnalyticsHelper)((Lazy)mAnalyticsHelper.get()).get()).getCurrentFile(item)));
        bodyMessageText.append(context.getString(R.string.report_problem_location_span, ((AnalyticsHelper)((Lazy)mAnalyticsHelper.get()).get()).getCurrentSpan(item)));
    }

}
