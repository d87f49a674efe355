package com.mirivio.android.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.ReadingPosition;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.ui.AnchoredDialog;
import com.mirivio.android.ui.AnchoredViewSource;

import java.util.Map;

/**
 * The older EPub viewer's first-time hints for its comments indicator and its pulse. A hint is
 * shown by the viewer's dialog id (the viewer creates it here), once, unless forced; it belongs to
 * the page it was shown on. Showing and hiding are broadcast (FTE_SHOW/FTE_HIDE) so the viewer
 * refreshes its indicators.
 */
public final class FteManager {

    public static final FteManager INSTANCE = new FteManager();

    public static final String FTE_SHOW_ACTION = FteManager.class.getName() + ".fteShow";
    public static final String FTE_HIDE_ACTION = FteManager.class.getName() + ".fteHide";
    public static final IntentFilter FTE_SHOW_FILTER = new IntentFilter(FTE_SHOW_ACTION);
    public static final IntentFilter FTE_HIDE_FILTER = new IntentFilter(FTE_HIDE_ACTION);

    private Dialog hint;
    private Activity hintActivity;
    private String hintVolumeId;
    private int hintPage = -1;

    private FteManager() {
    }

    public Dialog createCommentsUnderlayDialog(Activity activity, AnchoredViewSource source) {
        return track(new AnchoredDialog(activity, R.style.NoTitleDialog, this::onHintDismissed,
                R.id.fte_comments_underlay_dialog, R.string.fte_message_comments_underlay_title,
                R.string.fte_message_comments_underlay_message, 2, 2, source,
                R.dimen.fte_comments_pulse_width, false));
    }

    public Dialog createCommentsPulseDialog(Activity activity, AnchoredViewSource source) {
        return track(new AnchoredDialog(activity, R.style.NoTitleDialog, this::onHintDismissed,
                R.id.fte_comments_pulse_dialog, R.string.fte_message_comments_pulse_old_title,
                R.string.fte_message_comments_pulse_old_message, 2, 2, source,
                R.dimen.fte_comments_pulse_width, false));
    }

    private Dialog track(Dialog dialog) {
        hint = dialog;
        return dialog;
    }

    public boolean isShowing() {
        return hint != null && hint.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            hint.dismiss();
            onHintDismissed();
        }
    }

    private void onHintDismissed() {
        if (hintActivity != null) {
            hintActivity.sendBroadcast(new Intent(FTE_HIDE_ACTION));
            hintActivity = null;
        }
    }

    /** The comments hint, once, on a page that has comments (the indicator is on). */
    public void showCommentsHint(Activity viewer, ReadingPosition position, Volume volume, boolean force) {
        final SettingsProvider.BooleanPrefs pref = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_COMMENTS;
        final Map comments = CommentPageMap.INSTANCE.getCommentsForPage(position.getCurrentPage());
        if ((force || (pref.get() && comments != null && !comments.isEmpty())) && !isShowing() && !viewer.isFinishing()) {
            pref.put(false);
            show(viewer, R.id.fte_comments_underlay_dialog, position, volume);
        }
    }

    /** The pulse hint, once, on a page with comments (pulseState is the page's comment count). */
    public void showPulseHint(Activity viewer, int pulseState, ReadingPosition position, Volume volume, boolean force) {
        final SettingsProvider.BooleanPrefs pref = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PULSE;
        if ((force || (pref.get() && pulseState > 0)) && !isShowing() && !viewer.isFinishing()) {
            pref.put(false);
            show(viewer, R.id.fte_comments_pulse_dialog, position, volume);
        }
    }

    private void show(Activity viewer, int dialogId, ReadingPosition position, Volume volume) {
        // One hint at a time; a hint already showing stays.
        if (isShowing() || viewer.isFinishing()) {
            return;
        }
        viewer.showDialog(dialogId);
        hintActivity = viewer;
        hintVolumeId = volume.getId();
        hintPage = position.getCurrentPage();
        viewer.sendBroadcast(new Intent(FTE_SHOW_ACTION));
    }

    /** A hint shown on another page or book is dismissed when a new page shows. */
    public void onPageShown(ReadingPosition position, Volume volume) {
        if (isShowing() && (position.getCurrentPage() != hintPage || !volume.getId().equals(hintVolumeId))) {
            dismiss();
        }
    }
}
