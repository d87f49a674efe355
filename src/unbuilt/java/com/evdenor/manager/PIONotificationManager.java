/*
 * Singleton that handles incoming push notifications for the app. It filters FCM messages by their
 * "rsys_src" field and forwards matching ones to a background task. It stores
 * interactive-notification categories and a delayed rich-push URL in the persistence manager. It
 * builds image carousels as RemoteViews and steps through them on navigation clicks. It also
 * reports notification permission for registration and manages the default notification channel.
 * init must be called first: it supplies the context and persistence manager that almost every
 * other method uses. The carousel count and current position live in persistence, so building and
 * navigating share that state.
 */
package com.evdenor.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

enum PIONotificationManager implements PIOContextProviderListener {

    INSTANCE;

    /**
     * Set once by the first init call; later init calls keep the first context.
     */
    private Context mContext;
    private EvdeNorPersistenceManager mPersistenceManager;
    /**
     * Builder of the most recent carousel, replaced on each buildCarousel call.
     */
    private NotificationCompat.Builder mNotificationBuilder;

    void init(Context context) {
        if (mContext == null) {
            mContext = context;
            mPersistenceManager = new EvdeNorPersistenceManager(mContext);
        }
    }

    //region [ Interactive Notifications ]
    boolean addInteractiveNotificationCategory(PIOInteractiveNotificationCategory category) {
        // Rejects a null category, an empty name, or an empty button list; each rejection returns
        // false without writing anything.
        if (category == null) {
            PIOLogger.v("PIONM aINC Notification category is null");
            return false;
        } else if (TextUtils.isEmpty(category.getCategory())) {
            PIOLogger.v("PIONM aINC Notification category cannot be empty");
            return false;
        } else if (category.getInteractiveNotificationButtons() == null ||
                                category.getInteractiveNotificationButtons().isEmpty()) {
            PIOLogger.v("PIONM aINC Atleast one button is required for this notification category");
            return false;
        } else {
            List<PIOInteractiveNotificationButton> buttons = category.getInteractiveNotificationButtons();
            // Compares every pair of buttons, so with three buttons it checks (0,1), (0,2) and
            // (1,2). Any repeated id rejects the whole category.
            for (int i=0; i<buttons.size(); i++) {
                for (int j=i+1; j<buttons.size(); j++) {
                    PIOLogger.v("PIONM ", buttons.get(i).getId() + buttons.get(j));
                    if (buttons.get(i).getId().equals(buttons.get(j).getId())) {
                        PIOLogger.v("PIONM aINC ButtonIds should be unique");
                        return false;
                    }
                }
            }
        }

        // Categories are stored as JSON under a fixed prefix plus the name;
        // deleteAllInteractiveNotificationCategories relies on that prefix.
        return mPersistenceManager.putString("evdenor_notification_category_" + category.getCategory(),
                category.toJsonString());
    }

    PIOInteractiveNotificationCategory getInteractiveNotificationCategory(String categoryName) {
        // Returns null when nothing is stored under the name, and otherwise rebuilds the category
        // from its JSON.
        String category = mPersistenceManager.getString("evdenor_notification_category_" + categoryName);
        if (TextUtils.isEmpty(category)) {
            return null;
        } else {
            return PIOInteractiveNotificationCategory.getObject(category);
        }
    }

    boolean deleteInteractiveNotificationCategory(String categoryName) {
        boolean isDeleted = false;

        if (TextUtils.isEmpty(categoryName)) {
            PIOLogger.v("PIONM aINC Notification category cannot be empty");
        } else {
            // Checks existence first, so deleting a missing category returns false without calling
            // remove.
            if (getInteractiveNotificationCategory(categoryName) != null) {
                isDeleted = mPersistenceManager.remove("evdenor_notification_category_" + categoryName);
            } else {
                PIOLogger.v("PIONM dINC No such category found");
            }
        }

        return isDeleted;
    }

    void deleteAllInteractiveNotificationCategories() {
        mPersistenceManager.removeAllWithPrefix("evdenor_notification_category_");
    }
    //endregion

    //region [ FCM Changes ]
    boolean isResponsysPush(RemoteMessage remoteMessage) {
        boolean isResponsysPush = false;
        PIOLogger.v("PIONM iRP");

        if (remoteMessage != null) {
            Map<String, String> data = remoteMessage.getData();

            // A message counts only if its data has "rsys_src" equal to "orcl" in any letter case;
            // a missing or different value yields false.
            if (data != null && data.containsKey("rsys_src")) {
                String rsysSrc = data.get("rsys_src");

                if (!TextUtils.isEmpty(rsysSrc) && rsysSrc.equalsIgnoreCase("orcl")) {
                    isResponsysPush = true;
                }
            }
        }

        return isResponsysPush;
    }

    void handleMessage(RemoteMessage remoteMessage) {
        PIOLogger.v("PIONM hM");
        Intent intent;

        if (mContext == null) {
            PIOLogger.v("PIONM hM Context is null... call init() first");
            return;
        }

        if (remoteMessage == null) {
            PIOLogger.v("PIONM hM remoteMessage is null");
            return;
        }

        if (!isResponsysPush(remoteMessage)) {
            PIOLogger.v("PIONM hM Ignoring message");
            return;
        }

        // Copies the FCM message into an intent and marks it with the receive action and an
        // "fr"="fcmis" extra before handing it to the async task with the application context.
        intent = new Intent(remoteMessage.toIntent());
        intent.setAction("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("fr", "fcmis");

        new PIOFCMAsyncTask(mContext.getApplicationContext()).execute(intent);
    }
    //endregion

    //region [ Carousels ]
    @WorkerThread
    RemoteViews buildCarousel(@NonNull Intent intent,
                              int notificationId,
                              @NonNull NotificationCompat.Builder builder) {

        RemoteViews remoteViews;
        Intent clickIntentNavLeft;
        Intent clickIntentNavRight ;
        mNotificationBuilder = builder;

        // parseCarouselJson fills this layout and returns null when no usable image is found; the
        // nav buttons are then skipped and null is returned.
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_carousel_layout);
        remoteViews = parseCarouselJson(intent.getStringExtra("rsys_acar"), remoteViews, intent, notificationId);

        if (remoteViews != null) {
            PIOLogger.v("PIONM bC creating notif with id: " + notificationId);
            // left nav button
            clickIntentNavLeft = new Intent(mContext, PIORemoteViewClickReceiver.class);
            clickIntentNavLeft.putExtra("nav_id", R.id.notification_nav_left);
            clickIntentNavLeft.putExtra("click_src", "nav");
            clickIntentNavLeft.putExtra("notificationId", notificationId);
            // The request codes notificationId+3001 and notificationId+4002 keep the left and
            // right PendingIntents apart; for notification 10 they are 3011 and 4012.
            remoteViews.setOnClickPendingIntent(R.id.notification_nav_left,
                    PendingIntent.getBroadcast(mContext, notificationId + 3001, clickIntentNavLeft,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // right nav button
            clickIntentNavRight = new Intent(mContext, PIORemoteViewClickReceiver.class);
            clickIntentNavRight.putExtra("click_src", "nav");
            clickIntentNavRight.putExtra("nav_id", R.id.notification_nav_right);
            clickIntentNavRight.putExtra("notificationId", notificationId);
            remoteViews.setOnClickPendingIntent(R.id.notification_nav_right,
                    PendingIntent.getBroadcast(mContext, notificationId + 4002, clickIntentNavRight,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            mNotificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        return remoteViews;
    }

    @WorkerThread
    private RemoteViews parseCarouselJson(@NonNull String jsonString,
                                           @NonNull RemoteViews remoteViews,
                                           @NonNull Intent intentNotification,
                                           int notificationId) {

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray imagesArray = jsonObject.optJSONArray("images");
            jsonObject.optInt("to", 3);

            if (imagesArray == null) {
                PIOLogger.v("PIONM pCJ No images found in JSON");
                return null;
            }

            // At most five images are used, so a seven-entry array stops after index 4.
            int imageCount = imagesArray.length();
            if (imageCount > 5) {
                imageCount = 5;
            }

            // dynamically add the child views
            JSONObject obj;
            Bitmap bitmap;
            URL imageUrl;
            InputStream is;
            String url, dl;
            BitmapFactory.Options options;
            // Keeps insertion order, so the carousel shows images in array order; the map is keyed
            // by the decoded bitmap, with the deeplink as value.
            LinkedHashMap<Bitmap, String> bitmaps = new LinkedHashMap<>(5);
            for (int i=0; i<imageCount; i++ ) {
                // fetch images
                obj = imagesArray.optJSONObject(i);
                if (obj == null) {
                    PIOLogger.v("PIONM pCJ obj at " + i + " is null");
                } else {
                    url = obj.optString("url");
                    dl = obj.optString("dl");
                    PIOLogger.v("PIONM pCJ Getting image.. " + url);
                    PIOLogger.v("PIONM pCJ Deeplink: " + dl);
                    // An entry needs both an image URL and a deeplink; if either is missing, the
                    // entry is skipped.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dl)) {
                        is = null;
                        try {
                            imageUrl = new URL(url);
                            options = new BitmapFactory.Options();
                            options.inMutable = true;
                            is = FirebasePerfUrlConnection.openStream(imageUrl);
                            // A decode failure yields null and the entry is skipped. The bitmap is
                            // decoded mutable so addDotsToImage can draw on it after resizing.
                            bitmap = BitmapFactory.decodeStream(is, null, options);
                            if (bitmap == null) {
                                PIOLogger.v("PIONM pCJ Error decoding fetched image");
                            } else {
                                bitmaps.put(bitmap, dl);
                            }
                        } catch (IOException e) {
                            PIOLogger.v("PIONM pCJ Error fetching image: " + e.getMessage());
                        } finally {
                            // The stream is closed whether fetching succeeded or threw, and a
                            // close failure is only logged.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    PIOLogger.v("PIONM pCJ Error closing image stream: " + e.getMessage());
                                }
                            }
                        }
                    } else {
                        PIOLogger.v("PIONM pCJ url/dl is null");
                    }
                }
            }

            int totalImages = bitmaps.size();
            // Positions are 1-based here, matching the dot index that addDotsToImage highlights.
            int position = 1;
            RemoteViews remoteViewItem;
            PendingIntent clickIntent;
            Intent intent;

            // create the views
            for (Map.Entry<Bitmap, String> item : bitmaps.entrySet()) {
                bitmap = item.getKey();
                dl = item.getValue();
                remoteViewItem = new RemoteViews(mContext.getPackageName(), R.layout.item_carousel);
                bitmap = resize(bitmap);
                bitmap = addDotsToImage(bitmap, position, totalImages);
                remoteViewItem.setImageViewBitmap(R.id.image, bitmap);

                intent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                // The image click carries all the notification's extras plus its source,
                // notification id and deeplink, for handleImageClick to read.
                intent.replaceExtras(intentNotification);
                intent.putExtra("click_src", "image");
                intent.putExtra("notificationId", notificationId);
                intent.putExtra("dl", dl);
                // A time-based request code offset by the image position keeps each image's
                // PendingIntent separate, since the intents differ only in extras.
                clickIntent = PendingIntent.getBroadcast(mContext, (int) System.currentTimeMillis() + position, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViewItem.setOnClickPendingIntent(R.id.image, clickIntent);
                remoteViews.addView(R.id.carousel, remoteViewItem);
                position++;
            }

            // The count is saved for updateCarouselImage. If every image failed, the carousel is
            // discarded by returning null.
            if (totalImages > 0) {
                mPersistenceManager.putInt("carousel_image_count", totalImages);
            } else {
                remoteViews = null;
            }

        } catch (JSONException e) {
            // Malformed JSON also produces null, so the caller treats it like a carousel with no
            // images.
            remoteViews = null;
            PIOLogger.v("PIONM pCJ Error building carousel: " + e.getMessage());
        }


        return remoteViews;
    }

    void updateCarouselImage(@NonNull Context context, int notificationId, boolean navNext, boolean isLooping) {
        PIOLogger.v("PIONM uCI");

        // Only a notification still showing can be advanced; if it was dismissed, nothing happens.
        Notification notification = getActiveNotification(notificationId);
        if (notification != null) {
            RemoteViews remoteViews = getCurrentRemoteView(context, notification);
            if (remoteViews != null) {
                // get the current and total
                int total = mPersistenceManager.getInt("carousel_image_count") - 1;
                int position = mPersistenceManager.getInt("carousel_position");

                // set next child view
                if (navNext) {
                    // Forward navigation always wraps: from position 2 with total 2, it becomes 3,
                    // which exceeds the total, so it resets to 0.
                    if (++position > total) {
                        position = 0;
                    }
                } else if (--position < 0) {
                    // Going back from 0 wraps to the last image only when looping; otherwise it
                    // stays on the first image.
                    position = isLooping ? total : 0;
                }

                remoteViews.setDisplayedChild(R.id.carousel, position);
                mPersistenceManager.putInt("carousel_position", position);
                // Reposting under the same id replaces the shown notification with the new
                // displayed child.
                notification.bigContentView = remoteViews;
                NotificationManagerCompat.from(context).notify(notificationId, notification);
            }
        }
    }

    void handleImageClick(@NonNull Context context, @NonNull Intent intent) {
        Intent activityIntent;

        // Only image clicks carry "dl"; other intents are ignored.
        if (intent.hasExtra("dl")) {
            int notificationId = intent.getIntExtra("notificationId", -1);
            // Removes the notification first; if the id extra is missing, -1 is used.
            NotificationManagerCompat.from(mContext).cancel(notificationId);

            // Post android.intent.action.CLOSE_SYSTEM_DIALOGS
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            String deeplink = intent.getStringExtra("dl");
            PIOLogger.v("PIONM hIC Launching " + deeplink);

            // An empty deeplink falls back to the app's launcher activity, which receives the
            // click's extras and a push-notification launch source.
            if (!TextUtils.isEmpty(deeplink)) {
                activityIntent = new Intent(Intent.ACTION_VIEW);
                activityIntent.setData(Uri.parse(deeplink));
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                activityIntent = new Intent(mContext, EvdeNorActivityLauncher.class);
                activityIntent.putExtra("evdeNorLaunchSource", "pushNotification");
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent.putExtras(intent);
            }

            // A deeplink with no matching activity is only logged, so the click then does nothing
            // visible.
            try {
                context.startActivity(activityIntent);
            } catch (ActivityNotFoundException e) {
                PIOLogger.v("PIONM hIC " + e.getMessage());
            }
        }
    }

    private RemoteViews getCurrentRemoteView(@NonNull Context context, @NonNull Notification notification) {
        if (notification.bigContentView != null) {
            return notification.bigContentView;
        } else {
            // When the notification carries no expanded view, one is rebuilt from a builder
            // recovered from the notification.
            Notification.Builder nb = Notification.Builder.recoverBuilder(context, notification);
            return nb.createBigContentView();
        }
    }

    @NonNull
    private Bitmap addDotsToImage(@NonNull Bitmap bitmap, int position, int total) {
        float x, y;
        int dotRadius = 4;
        int dotMargin = 4;

        Canvas canvas = new Canvas(bitmap);

        // figure out x, y
        x = canvas.getWidth() / 2.0f - (total / 2.0f * (dotRadius * 3));
        y = canvas.getHeight() - 9;

        Paint forePaint = new Paint();
        forePaint.setColor(Color.argb(178, 238, 238, 238));
        forePaint.setAntiAlias(true);

        Paint backPaint = new Paint();
        backPaint.setColor(Color.argb(178, 68, 68, 68));
        backPaint.setAntiAlias(true);

        canvas.save();

        // draw the dots based on current and total
        for (int i=1; i<=total; i++) {
            // The dot whose 1-based index equals position is drawn light and the rest dark, both
            // at alpha 178 out of 255.
            if (i == position) {
                // current
                canvas.drawCircle(x, y, dotRadius, forePaint);
            } else {
                // other
                canvas.drawCircle(x, y, dotRadius, backPaint);
            }

            x += (dotRadius*2 + dotMargin*2);
        }

        canvas.restore();
        return bitmap;
    }

    private Bitmap resize(Bitmap bitmap) {
        mContext.getResources().getDisplayMetrics();
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int targetHeight, targetWidth;

        // best to size the image to 2:1 ratio
        if (2.0f > ratio) {
            // image is taller than ideal
            targetHeight = 150;
            targetWidth = (int) (ratio * targetHeight);
        } else {
            // image wider than ideal
            targetWidth = 300;
            targetHeight = (int) (targetWidth/ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    @RequiresApi(23)
    public Notification getActiveNotification(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();

        // Scans the notifications currently shown by the app and returns the first with a matching
        // id, or null.
        for(StatusBarNotification notification : notifications) {
            if(notification.getId() == notificationId) {
                return notification.getNotification();
            }
        }

        return null;
    }
    //endregion

    //region [ Notification Context ]
    @Override
    public Map<String, String> provideContext(PIOContextType type) {
        Map<String, String> context = null;

        // Only the REGISTER context type yields a map; every other type yields null.
        if (type == PIOContextType.REGISTER) {
            context = getRegistrationContext();
        }

        return context;
    }

    private Map<String, String> getRegistrationContext() {
        Map<String, String> registrationContext = null;

        if (mContext == null) {
            PIOLogger.v("PIONM gRC context is null, call init first.");
        } else {
            registrationContext = new HashMap<>();
            registrationContext.put("perm", getPermStatus());
        }

        return registrationContext;
    }

    private String getPermStatus() {
        JSONArray permJson = new JSONArray();
        // Produces ["alerts"] when notifications are enabled and [] otherwise.
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            permJson.put("alerts");
        }
        return permJson.toString();
    }
    //endregion

    //region [ Rich Push ]
    void setDelayRichPushDisplay(boolean delayRichPush) {
        mPersistenceManager.putBoolean("IS_RICHPUSHDELAY", delayRichPush);
    }

    boolean isRichPushDelaySet() {
        return mPersistenceManager.getBoolean("IS_RICHPUSHDELAY");
    }

    void saveRichPush(String url, String engagementId) {
        mPersistenceManager.putString("delayedRichPush", url);
        mPersistenceManager.putString("delayedRichPush_ei", engagementId);
    }

    void showRichPushMessage() {
        PIOLogger.v("PIONM sRPM");

        // Both stored values are removed before the emptiness check, so a saved rich push is
        // consumed by the first call, whether or not it is shown.
        String richPushUrl = mPersistenceManager.getString("delayedRichPush");
        mPersistenceManager.remove("delayedRichPush");

        String engagementID = mPersistenceManager.getString("delayedRichPush_ei");
        mPersistenceManager.remove("delayedRichPush_ei");

        if (TextUtils.isEmpty(richPushUrl)) {
            PIOLogger.v("PIONM sRPM Rich Push Unavailable");
            return;
        }

        Intent messageIntent = new Intent();
        messageIntent.setData(Uri.parse(richPushUrl));
        messageIntent.putExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY, engagementID);
        final String messagePackageName = mContext.getPackageName();
        // The broadcast is limited to this package and to receivers holding
        // <package>.permission.EVDENOR_MESSAGE.
        messageIntent.setPackage(messagePackageName);
        final String messageIntentPermission = messagePackageName + ".permission.EVDENOR_MESSAGE";
        mContext.sendOrderedBroadcast(messageIntent, messageIntentPermission);
    }

    Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colors with the given color, drawn into
        // a new ARGB_8888 bitmap of the same size.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }
    //endregion

    //region [ Notification Channel ]
    @RequiresApi(api = 26)
    NotificationChannel getNotificationChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Uses the same fixed channel id that createNotificationChannel registers, and returns
            // null when no notification service is available.
            return mNotificationManager.getNotificationChannel("RSYS_Default_Channel");
        }
        return null;
    }

    @RequiresApi(api = 26)
    void createNotificationChannel() {
        // The channel is created with high importance and the display name "default".
        NotificationChannel channel = new NotificationChannel("RSYS_Default_Channel",
                "default",
                NotificationManager.IMPORTANCE_HIGH);
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);
        }
    }
    //endregion
}
