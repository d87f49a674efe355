/*
 * Shows a book's pulse screen, with a social comment feed for a chapter and percentage range, a
 * pulse indicator and spoiler options. On a first creation, onCreate reads the book id, chapter,
 * range and pulse level from the intent and starts an entry animation, with a listener that holds
 * this activity. On recreation it reads them back from the saved Bundle and calls setUpViews at
 * once. Loaded comments and the spoiler flag carry across configuration changes in a PulseState,
 * which onRetainCustomNonConfigurationInstance returns and getRetainedState reads. The animating
 * flag ties the entry and exit animations together, so a back press starts only one exit
 * animation.
 */
package com.mirivio.android.screens;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.effects.animation.AnimationFactory;
import com.mirivio.android.ui.CheckBoxGroup;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.views.PulseAnimatedIndicator;
import com.mirivio.android.views.PulseLayout;
import com.mirivio.android.views.PulseLayoutAdapter;
import com.mirivio.android.views.SocialActivityFeed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PulseActivity extends KoboActivity {
	/**
	 * Percent passed to PulseAnimatedIndicator.pulseFrameForPercent to choose the indicator frame;
	 * it defaults to 0 when the extra or saved key is absent.
	 */
	private int pulseLevel;
	String bookId;
	private int chapterNumber;
	private double endPercentage;
	private double startPercentage;
	SocialActivityFeed socialFeed;
	PulseLayout pulseLayout;
	/**
	 * Copied from the retained state in setUpViews; the single spoiler checkbox shows its inverse,
	 * so checked means spoiler mode is off.
	 */
	boolean spoilerMode;
	/**
	 * True while an enter or exit animation runs. setUpViews clears it, and dismissWithAnimation
	 * sets it only through compareAndSet.
	 */
	AtomicBoolean animating = new AtomicBoolean();

	/**
	 * Never returns null: callers get PulseState.DEFAULT when nothing was retained.
	 */
	@Override
	public Object getLastCustomNonConfigurationInstance() {
		return getRetainedState();
	}

	/**
	 * Makes the content visible and hides the lock view that onCreate and dismissWithAnimation
	 * show while an animation runs, then re-enables dismissal by clearing animating.
	 */
	final void setUpViews() {
		View view = findViewById(R.id.pulse_root);
		View lock = findViewById(R.id.pulse_window_lock);
		view.setVisibility(View.VISIBLE);
		lock.setVisibility(View.GONE);
		animating.set(false);

		view = findViewById(R.id.pulse_root);
		// A PulseLayout root gets the close button and indicator attached. Any other root is
		// wrapped in an adapter, so the later findView calls work the same way.
		if (view instanceof PulseLayout) {
			pulseLayout = (PulseLayout)view;
			pulseLayout.attachView(R.id.close);
			pulseLayout.attachView(R.id.pulse_indicator);
		} else {
			pulseLayout = new PulseLayoutAdapter(view);
		}
		socialFeed = (SocialActivityFeed)pulseLayout.findView(R.id.pulse_underlay_social_activity_control);

		// Holds the previous instance's comments and spoiler flag, or DEFAULT on a fresh start.
		PulseState retainedState = getRetainedState();
		spoilerMode = retainedState.spoilerMode;
		socialFeed.setSpoilerModeFlag(spoilerMode);

		int resid = PulseAnimatedIndicator.pulseFrameForPercent(pulseLevel);
		ImageView pulseIcon = (ImageView)pulseLayout.findView(R.id.pulse_indicator);
		pulseIcon.setOnClickListener(new PulseIndicatorClickListener(this));

		// The indicator icon is shown upside down
		Matrix matrix = new Matrix();
		matrix.setRotate(180);
		// The decoded bitmap is copied through the 180-degree matrix, and the original is recycled
		// because only the rotated copy is shown.
		Bitmap original = BitmapFactory.decodeResource(getResources(), resid);
		Bitmap scaled = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
		original.recycle();
		pulseIcon.setImageBitmap(scaled);

		// Looked up by bookId and cast to Volume; the feed receives it before comments are shown
		// or loaded.
		Volume volume = (Volume) Application.getAppComponent().contentProvider().getContent(bookId, ContentType.Volume);
		socialFeed.setChapterNumber(chapterNumber);
		socialFeed.setStartPercentage(startPercentage);
		socialFeed.setEndPercentage(endPercentage);
		socialFeed.setVolume(volume);
		new PulseVolumeLoadListener(this);

		// Retained comments are shown straight away, with the chapter map built from the volume's
		// reading order, so a rotation does not reload them; otherwise the feed loads them from
		// the volume.
		List comments = retainedState.comments;
		if (comments != null) {
			socialFeed.setVolume(volume);
			socialFeed.setChapterNumMap(volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap());
			socialFeed.showComments(comments);
		} else {
			socialFeed.loadVolume(volume);
		}

		pulseLayout.findView(R.id.close).setOnClickListener(new PulseCloseClickListener(this));

		// The layout gives either one checkbox or a container holding two. In the container,
		// "previous chapters" is checked when spoiler mode is off and "all chapters" when it is
		// on.
		View spoilerOption = pulseLayout.findView(R.id.pulse_spoiler_checkbox);
		if (spoilerOption instanceof CheckBox) {
			CheckBox spoilerCheckBox = (CheckBox)spoilerOption;
			spoilerCheckBox.setChecked(!spoilerMode);
			spoilerCheckBox.setOnCheckedChangeListener(new PulseSpoilerCheckListener(this));
			spoilerCheckBox.setOnClickListener(new PulseSpoilerClickListener(this, spoilerCheckBox));
		} else {
			CheckBox cbPrevChapters = (CheckBox)spoilerOption.findViewById(R.id.pulse_underlay_spoiler_option_prev_chapters);
			cbPrevChapters.setChecked(!spoilerMode);
			CheckBox cbAllChapters = (CheckBox)spoilerOption.findViewById(R.id.pulse_underlay_spoiler_option_all_chapters);
			cbAllChapters.setChecked(spoilerMode);
			new CheckBoxGroup(
				new CheckBox[] { cbPrevChapters, cbAllChapters },
				new PulseSpoilerGroupListener(this)
			);
		}

		// The flag is cleared before the welcome dialog is shown, so it appears only on the first
		// visit.
		if (settingsProvider.needsFTEforPulse()) {
			settingsProvider.setNeedsFTEforPulse(false);
			showDialog(R.id.fte_welcome_pulse_dialog);
		}
	}

	/**
	 * compareAndSet makes only the first call start the exit animation. While the entry animation
	 * runs, animating is already true, so a back press does nothing. Any running animation on the
	 * container is cancelled before the exit one starts.
	 */
	final void dismissWithAnimation() {
		if (animating.compareAndSet(false, true)) {
			findViewById(R.id.pulse_window_lock).setVisibility(View.VISIBLE);
			View container = findViewById(R.id.pulse_root);

			Animation animation = container.getAnimation();
			if (animation != null) {
				animation.cancel();
			}

			animation = AnimationFactory.createPulseAnimation(false);
			animation.setAnimationListener(new PulseExitAnimationListener(this, container));

			container.startAnimation(animation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Analytics count the opening only on a fresh start, not on recreation after rotation.
		if (savedInstanceState == null) {
			Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("PulseOpened"));
		}

		setContentView(R.layout.pulse);

		// The keys here must match those written in onSaveInstanceState; an absent key gives 0 or
		// 0.0, and a null book id.
		if (savedInstanceState == null) {
			pulseLevel = getIntent().getIntExtra("PULSE_LEVEL_KEY", 0);
			bookId = getIntent().getStringExtra(Volume.EXTRA_VOLUME_ID);
			chapterNumber = getIntent().getIntExtra("com.mirivio.android.screens.PulseActivity.chapterNumber", 0);
			endPercentage = getIntent().getDoubleExtra("com.mirivio.android.screens.PulseActivity.endPercentage", 0.0D);
			startPercentage = getIntent().getDoubleExtra("com.mirivio.android.screens.PulseActivity.startPercentage", 0.0D);
		} else {
			pulseLevel = savedInstanceState.getInt("PULSE_LEVEL_KEY", 0);
			bookId = savedInstanceState.getString(Volume.EXTRA_VOLUME_ID);
			chapterNumber = savedInstanceState.getInt("com.mirivio.android.screens.PulseActivity.chapterNumber", 0);
			endPercentage = savedInstanceState.getDouble("com.mirivio.android.screens.PulseActivity.endPercentage", 0.0D);
			startPercentage = savedInstanceState.getDouble("com.mirivio.android.screens.PulseActivity.startPercentage", 0.0D);
		}

		// animating is set before the entry animation starts, so dismissal stays blocked until
		// setUpViews clears it.
		if (savedInstanceState == null) {
			findViewById(R.id.pulse_window_lock).setVisibility(View.VISIBLE);
			View container = findViewById(R.id.pulse_root);
			Animation animation = container.getAnimation();
			if (animation != null) {
				animation.cancel();
			}
			animating.set(true);
			animation = AnimationFactory.createPulseAnimation(true);
			animation.setAnimationListener(new PulseEnterAnimationListener(this));
			container.startAnimation(animation);
		} else {
			setUpViews();
		}
	}

	// Limits a requested count to the cells of the people-reading grid
	private int clampPeopleCount(String cmd) {
		// Caps the count at columns times max rows, and at least 1. With 3 columns and 2 rows: "4"
		// gives 4, "10" gives 6, and "0", "-2" or "abc" all give 6.
		int resolve = getResources().getInteger(R.integer.pulse_people_reading_columns) * 
			getResources().getInteger(R.integer.pulse_people_reading_maxrows);
		resolve = Math.max(resolve, 1);
		try {
			int newCount = Integer.parseInt(cmd);
			if (newCount > 0) {
				resolve = Math.min(resolve, newCount);
			}
		} catch (Exception e) {}
		return resolve;
	}

	@Override
	protected void onPause() {
		// Pending comments are flushed before pausing; socialFeed is null until setUpViews has
		// run.
		if (socialFeed != null) {
			socialFeed.flushPendingComments();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		out.putInt("PULSE_LEVEL_KEY", pulseLevel);
		out.putString(Volume.EXTRA_VOLUME_ID, bookId);
		out.putInt("com.mirivio.android.screens.PulseActivity.chapterNumber", chapterNumber);
		out.putDouble("com.mirivio.android.screens.PulseActivity.endPercentage", endPercentage);
		out.putDouble("com.mirivio.android.screens.PulseActivity.startPercentage", startPercentage);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Groups are collapsed before retaining. A PulseState is kept only when the feed has
		// loaded; otherwise null is returned, so the next instance gets DEFAULT and loads again.
		if (socialFeed != null) {
			socialFeed.collapseAllGroups();
			if (socialFeed.isLoaded()) {
				return new PulseState(socialFeed.getComments(), spoilerMode);
			}
		}
		return null;
	}

	private PulseState getRetainedState() {
		// Calls super because this class's own getLastCustomNonConfigurationInstance calls back
		// into this method and would recurse.
		Object retained = super.getLastCustomNonConfigurationInstance();
		if (retained instanceof PulseState) {
			return (PulseState)retained;
		}
		return PulseState.DEFAULT;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Each known id maps to a DialogFactory dialog, some with listeners holding this activity;
		// any other id goes to the superclass.
		switch (id) {
			case R.id.spoiler_alert_dialog:
				dialog = DialogFactory.INSTANCE.createSpoilerAlert((Context)this).create();
				break;
			case R.id.pulse_activity_connection_error_dialog:
				dialog = DialogFactory.INSTANCE.createPulseConnectionErrorDialog(this, new PulseConnectionErrorListener(this));
				break;
			case R.id.no_volume_social_data_dialog:
				dialog = DialogFactory.INSTANCE.createNoSocialDataDialog(this, new PulseNoSocialDataListener(this));
				break;
			case R.id.fte_welcome_pulse_dialog:
				dialog = DialogFactory.INSTANCE.createWelcomeDialog(this);
				break;
			case R.id.connection_error_dialog:
				dialog = DialogFactory.INSTANCE.createErrorBuilder(this).create();
				break;
			default:
				dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and starts the exit animation rather than the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false keeps the search key from opening search on this screen.
		return false;
	}
}
