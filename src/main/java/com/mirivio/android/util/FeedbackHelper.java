/*
 * Builds email Intents for user feedback and for sending error logs, and passes them to an
 * IntentReadyListener instead of returning them. Both paths share getFeedbackEmailContent, which
 * gathers a diagnostic block: app version, OS release, device model, default locale, the signed-in
 * user's email when present, and the variables of each analytics test the user is currently in.
 * The feedback path puts an encoded subject and body into a mailto URI with HTML line breaks. The
 * error-log path attaches the file through a FileProvider content URI with a read grant and wraps
 * the result in a chooser.
 */
package com.mirivio.android.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.garridex.readerlibrary.analytics.AnalyticsProvider;
import com.garridex.readerlibrary.analytics.TestConfiguration;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.User;
import com.mirivio.android.usertesting.AnalyticsServiceEventFactory;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public class FeedbackHelper {
    
    private FeedbackHelper() {
    }
    
    /**
     * The class has no fields, so one shared object serves every caller.
     */
    public static FeedbackHelper INSTANCE = new FeedbackHelper();
    
    public void createFeedbackEmailIntent(Context context, String emailAddress, String bcc, IntentReadyListener listener) {
        
        String subjectText = StringUtil.INSTANCE.getStringWithAppName(R.string.feedback_email_subject);

        String content = getFeedbackEmailContent(context);
        content = content.replace("===============", "------------");
        // Replacing the separator first, then each "\n" with "<br>", turns the start of the block
        // "\n\n===============\n" into "<br><br>------------<br>".
        content = content.replace("\n", "<br>");
        
        // Subject and body are URI-encoded so spaces, "&", "?" and "<br>" cannot break the query;
        // the address is inserted as given.
        String mailto = String.format("mailto:%s?subject=%s&body=%s", emailAddress, Uri.encode(subjectText), Uri.encode(content));
        
        final Uri mailUri = Uri.parse(mailto);
        
        // SENDTO with mailto data limits the handlers to apps that accept the mailto scheme.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        
        emailIntent.setData(mailUri);
        // A null or empty bcc adds no BCC extra.
        if (!TextUtils.isEmpty(bcc)) {
            emailIntent.putExtra(Intent.EXTRA_BCC, new String[] {bcc});
        }

        // Called synchronously before this method returns, on the caller's thread.
        listener.onIntentReady(emailIntent);
    }
    
    public interface IntentReadyListener {
        void onIntentReady(final Intent intent);
    }
    
    private String getFeedbackEmailContent(Context context) {
        final StringBuilder contentBuilder = new StringBuilder();
        // Two empty lines come before the separator, so the diagnostic block begins below the area
        // where the user types.
        contentBuilder.append("\n")
                      .append("\n")
                      .append("===============\n")
                      .append(String.format(context.getString(R.string.feedback_email_build_version_text), Application.APPLICATION_VERSION))
                      .append(String.format(context.getString(R.string.feedback_email_os_version_text), Build.VERSION.RELEASE))
                      .append(String.format(context.getString(R.string.feedback_email_device_model_text), Helper.getDeviceName()))
                      .append(String.format(context.getString(R.string.feedback_email_device_locale_text), Locale.getDefault()));
        
        User user = Application.getAppComponent().userProvider().getUser();
        // User details are added only when a user exists and has a non-empty email address.
        if (user != null && !TextUtils.isEmpty(user.getEmailAddress())) {
            contentBuilder.append(String.format(context.getString(R.string.feedback_email_user_name), user.getEmailAddress()));
        }

        AnalyticsServiceEventFactory analyticsEventFactory = AnalyticsServiceEventFactory.getInstance();
        AnalyticsProvider analyticsProvider = analyticsEventFactory.getAnalyticsProvider();
        Map<?, ?> currentTestGroups = analyticsEventFactory.getCurrentTestGroups();
        for (TestConfiguration testConfiguration : analyticsProvider.getTestConfigurations()) {
            // Only test configurations whose id is a key in the current test groups are listed,
            // each followed by all of its variables.
            if (currentTestGroups.containsKey(testConfiguration.getId())) {
                contentBuilder.append(context.getString(R.string.feedback_email_test, testConfiguration.getId()));
                for (Map.Entry<String, String> variable : testConfiguration.getVariables().entrySet()) {
                    contentBuilder.append(context.getString(R.string.feedback_email_variable, variable.getKey(), variable.getValue()));
                }
            }
        }

        return contentBuilder.toString();
    }

    public void createErrorLogsEmailIntent(final Context context, final File errorLogsFile, final IntentReadyListener listener) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.feedback_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtil.INSTANCE.getStringWithAppName(R.string.error_logs_email_subject));
        final String bodyText = context.getString(R.string.error_logs_email_body);
        // The read flag together with the ClipData set below grants the receiving app access to
        // the content URI when the intent passes through the chooser.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final String authority = "com.mirivio.android.FileProvider";
        // The authority must match a FileProvider declared by the app, and the file must lie in
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        final Uri errorLogsUri = FileProvider.getUriForFile(context.getApplicationContext(), authority, errorLogsFile);
        emailIntent.putExtra(Intent.EXTRA_STREAM, errorLogsUri);
        final ClipData.Item clipItem = new ClipData.Item(errorLogsUri);
        final ClipData clipData = new ClipData(new ClipDescription("", new String[]{ClipDescription.MIMETYPE_TEXT_URILIST}), clipItem);
        emailIntent.setClipData(clipData);
        // Here the diagnostic block keeps its plain "\n" breaks and "=" separator, because
        // EXTRA_TEXT is plain text rather than a URI.
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText + getFeedbackEmailContent(context));
        // The listener receives the chooser Intent, not the email Intent itself.
        listener.onIntentReady(Intent.createChooser(emailIntent, context.getString(R.string.error_logs_email_chooser_text)));
    }
}
