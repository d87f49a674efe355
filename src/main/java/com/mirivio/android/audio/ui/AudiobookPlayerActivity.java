/*
 * Hosts the audiobook player screen. It checks the content id from the launching intent, inflates
 * the layout and then binds to the audio player service through AudioPlayerServiceConnection. Only
 * when the service reports it is bound does the activity inject its dependencies from the
 * service's component, wire up its views and toolbar, and hand the saved state map and initial
 * playback state to the presenter. From then on the presenter drives the screen through the
 * AudiobookPlayerView methods here, so lifecycle hooks that reach the presenter first check that
 * injection has happened. Saved state goes through AudiobookPlayerActivityStateHandler, and
 * toolbar events come from the options-menu delegate.
 */
package com.mirivio.android.audio.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.audio.di.AudiobookDirModule;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.service.AudioPlayerServiceConnection;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.seekbar.SeekbarView;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.databinding.AudiobookPlayerLayoutBinding;
import com.mirivio.android.databinding.AudiobookPlayerLayoutTopBinding;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.ProgressIndicatorBar;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class AudiobookPlayerActivity extends AppCompatKoboActivity implements AudiobookPlayerView, AudiobookPlayerToolbarEmitter {

    private static final String TAG = AudiobookPlayerActivity.class.getSimpleName();

    /**
     * Null until onServiceBound injects it, so methods that can run before binding check it first.
     */
    @Inject
    AudiobookPlayerPresenter mPresenter;

    @Inject
    ImageHelper mImageHelper;

    @Inject
    SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;

    Toolbar mToolbar;

    ImageView mPlayPauseButton;

    ImageView mSeekBackwardButton;

    ImageView mSeekForwardButton;

    ImageView mBackground;

    ImageView mCover;

    ProgressIndicatorBar mBookProgressBar;

    TextView mBookTimeRemaining;

    SeekbarView mSeekbarView;

    private AudiobookPlayerLayoutBinding layoutBinding;
    private AudiobookPlayerLayoutTopBinding toolbarBinding;

    /**
     * The provider lambda reads mPresenter at call time, so a save before the service binds gets
     * null and stores only the orientation.
     */
    private final AudiobookPlayerActivityStateHandler mStateHandler = new AudiobookPlayerActivityStateHandler(() -> mPresenter);

    /**
     * Created in bindService and released in onDestroy; it stays null if onCreate closed the
     * screen early because the content id was missing.
     */
    private AudioPlayerServiceConnection mServiceConnection;

    @Override
    protected boolean shouldOverrideStatusBarColor() {
        return true;
    }

    @Override
    public void showPlayButton() {
        // The icon, tag and spoken label are updated together so the button's tag and its
        // accessibility text match what is shown.
        mPlayPauseButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.play_arrow, R.drawable.play_arrow_grey));
        mPlayPauseButton.setTag("Play");
        mPlayPauseButton.setContentDescription(getString(R.string.accessibility_play_button));
    }

    @Override
    public void showPauseButton() {
        mPlayPauseButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.pause, R.drawable.pause_grey));
        mPlayPauseButton.setTag("Pause");
        mPlayPauseButton.setContentDescription(getString(R.string.accessibility_pause_button));
    }

    @Override
    public void setPlayerControls(PlayerControlMode mode) {
        if (mode == PlayerControlMode.ENABLED) {
            mPlayPauseButton.setEnabled(true);
            mSeekForwardButton.setEnabled(true);
            mSeekBackwardButton.setEnabled(true);
        } else if (mode == PlayerControlMode.DISABLED) {
            mPlayPauseButton.setEnabled(false);
            mSeekForwardButton.setEnabled(false);
            mSeekBackwardButton.setEnabled(false);
        } else if (mode == PlayerControlMode.ONLY_BACKWARDS_ENABLED) {
            mPlayPauseButton.setEnabled(false);
            mSeekForwardButton.setEnabled(false);
            mSeekBackwardButton.setEnabled(true);
        }
    }

    @Override
    public void setBookProgress(long currentPositionInAudiobook, long bookDuration) {
        // Fraction of the book played: for example 1,800,000 of 3,600,000 gives 0.5. The float
        // cast avoids integer division, which would give 0 until the very end. A zero duration
        // gives NaN or Infinity rather than an exception.
        mBookProgressBar.setProgress(currentPositionInAudiobook / (float) bookDuration, false);
        mSeekbarView.updateProgress(currentPositionInAudiobook, bookDuration);
    }

    @Override
    public void setBookTimeRemaining(String bookTimeRemaining) {
        mBookTimeRemaining.setText(bookTimeRemaining);
    }

    @Override
    public void setBreadcrumb(long position) {
        mSeekbarView.setBreadcrumb(position);
    }

    @Override
    public void clearBreadcrumb() {
        mSeekbarView.clearBreadcrumb();
    }

    @Override
    public void setCoverImage(BitmapWrapper image) {
        mCover.setImageDrawable(new BitmapDrawable(image.unwrap()));
    }

    @Override
    public void setBackground(Action1<ImageView> background) {
        background.call(mBackground);
    }

    @Override
    public void showReportDialog(AudiobookReportData reportData) {
        UIHelper.INSTANCE.showAudiobookReportProblemDialog(this, reportData);
    }

    @Override
    public Observable<MenuItem> toolbarItemsClicked() {
        // Forwards to the delegate built by initOptionsMenuDelegate, and the cast relies on that
        // delegate implementing AudiobookPlayerToolbarEmitter.
        return ((AudiobookPlayerToolbarEmitter) getOptionsMenuDelegate()).toolbarItemsClicked();
    }

    @Override
    public Observable<Menu> toolbarItemsPrepared() {
        return ((AudiobookPlayerToolbarEmitter) getOptionsMenuDelegate()).toolbarItemsPrepared();
    }

    @Override
    public void showSubscriptionErrorDialog() {
        // If the dialog reports an error, the screen closes through finishReadingExperience.
        new SubscriptionDialogBuilder(
                mSubscriptionDialogContextFactory.create(getContentId()),
                this
        ).errorRunnable(this::finishReadingExperience)
                .showDialogIfApplicable();
    }

    @Override
    public void finishReadingExperience() {
        // Stops playback without saving only when this content is the one the service is playing,
        // then closes the screen.
        Application.getAppComponent().audioPlayerServiceFinisher().stopWithoutSavingIfCurrent(getContentId());
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Presenter values and orientation are written before super, so they go into the same
        // bundle the framework saves.
        mStateHandler.saveState(outState, getResources().getConfiguration().orientation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated, so the flag is set on the
        // intent for code that reads it later.
        if (savedInstanceState != null) {
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("INTENT_EXTRA_RECREATING", true);
            }
        }

        // Without a content id the service cannot be bound, so the screen closes before any views
        // or connection exist. The later lifecycle methods then find null fields and skip their
        // work.
        if(getContentId() == null) {
            Log.e(TAG, "null content id in intent: " + getIntent());
            finish();
            return;
        }

        layoutBinding = AudiobookPlayerLayoutBinding.inflate(getLayoutInflater());
        // The toolbar binding is bound to the same root rather than inflated again, so both
        // bindings refer to one view tree.
        toolbarBinding = AudiobookPlayerLayoutTopBinding.bind(layoutBinding.getRoot());
        setContentView(layoutBinding.getRoot());

        // Merges any saved bundle state with the intent's origin; the map is held until binding
        // completes and then goes to the presenter.
        bindService(mStateHandler.getSavedState(getIntent(), savedInstanceState));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while the service is not yet bound.
        if (mPresenter != null) {
            mPresenter.onViewShown(getContentId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onViewHidden();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Intent intent = getIntent();
        if (intent != null) {
            // Records whether this destroy is part of a configuration change, so the intent shows
            // whether the activity is about to be recreated.
            intent.putExtra("INTENT_EXTRA_RECREATING", isChangingConfigurations());
        }

        // The connection is released before the presenter is told that the view is gone.
        if (mServiceConnection != null) {
            mServiceConnection.release();
        }

        if (mPresenter != null) {
            mPresenter.onViewDestroyed();
        }
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new AudiobookPlayerActivityOptionsMenuDelegate(this);
    }

    /**
     * The callback captures audioPlayerStateMap and uses it only once the service reports it is
     * bound.
     */
    private void bindService(Map audioPlayerStateMap) {
        AudioPlayerServiceStatePublisher audioServiceStatePublisher = Application.getAppComponent().audioServiceStatePublisher();

        mServiceConnection = new AudioPlayerServiceConnection(
                this,
                getContentId(),
                getIsPreview(),
                isDemoMode(),
                status -> onServiceBound(status, audioPlayerStateMap),
                audioServiceStatePublisher
        );

        mServiceConnection.bindService();
    }

    private void onServiceBound(AudioPlayerServiceConnection.AudioServiceConnectionStatus status, Map audioPlayerStateMap) {
        // Order matters: injection supplies mPresenter and mImageHelper, which setupView uses, and
        // the views and toolbar are wired before the presenter gets the view-created and
        // service-bound calls.
        injectMembers(status.getServiceComponent());
        setupView();
        setupToolbar();

        mPresenter.onViewCreated(audioPlayerStateMap);
        // The initial playback state is built from the launch intent.
        mPresenter.onServiceBound(status.getAudioPlayer(), new AudiobookPlayerInitialPlaybackState(getIntent()));
    }

    private void injectMembers(AudiobookServiceComponent audioServiceComponent) {
        boolean isPreview = getIsPreview();

        ((AudiobookPlayerComponent) audioServiceComponent.playerComponentBuilder()
                .view(this)
                .activity(this)
                .toolbarEmitter(this)
                .isPreview(getIsPreview())
                .isDemo(isDemoMode())
                .audiobookProgressUpdaterModule(new AudiobookProgressUpdaterModule(this, isPreview))
                .audiobookChapterStatsModule(new AudiobookChapterStatsModule(isPreview))
                .audiobookChapterTitleModule(new ChapterTitleUpdaterModule(this, isPreview))
                .audiobookDirModule(new AudiobookDirModule(getContentId(), isPreview))
                .audiobookMarkAsFinishedModule(new MarkAsFinishedModule(isPreview, isDemoMode()))
                .audiobookOverlayDelegateModule(new OverlayDelegateModule(isPreview))
                .audiobookReportProblemModule(new AudiobookReportProblemModule(isPreview))
                .build())
                .injectMembers(this);
    }

    private void setupView() {
        // Views come from two bindings over one root: the toolbar, progress bar and background
        // from the top binding, the rest from the main layout.
        mToolbar = toolbarBinding.audiobookPlayerToolbar;

        mPlayPauseButton = layoutBinding.audiobookPlayPauseButton;
        mSeekBackwardButton = layoutBinding.audiobookSeekBackwardButton;
        mSeekForwardButton = layoutBinding.audiobookSeekForwardButton;
        mBookProgressBar = toolbarBinding.audiobookPlayerBookProgress;
        mBookTimeRemaining = layoutBinding.audiobookPlayerBookTimeRemaining;
        mCover = layoutBinding.audiobookCover;
        mBackground = toolbarBinding.audiobookPlayerBackground;
        mSeekbarView = layoutBinding.seekbarControl;

        // Starts in the play state; showPlayButton and showPauseButton switch it later.
        mPlayPauseButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.play_arrow, R.drawable.play_arrow_grey));
        mPlayPauseButton.setTag("Play");

        mSeekBackwardButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.audiobook_player_seek_backward_button, R.drawable.audiobook_player_seek_backward_button_grey));
        mSeekForwardButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.audiobook_player_seek_forward_button, R.drawable.audiobook_player_seek_forward_button_grey));

        // Clicks only forward to the presenter, which then updates the view through the interface
        // methods.
        mPlayPauseButton.setOnClickListener(view -> mPresenter.onPlayPauseButtonClicked());

        mSeekbarView.setSeekbarEventListener(mPresenter.getSeekbarEventListener());

        mSeekBackwardButton.setOnClickListener(view -> mPresenter.onSeekBackwardClicked());
        mSeekForwardButton.setOnClickListener(view -> mPresenter.onSeekForwardClicked());

        setupAccessibility();
    }

    private void setupAccessibility() {
        mSeekBackwardButton.setContentDescription(getString(R.string.accessibility_seek_backward_button));
        mSeekForwardButton.setContentDescription(getString(R.string.accessibility_seek_forward_button));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Space toggles playback from a keyboard only once the presenter exists; before that the
        // key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_SPACE) {
            if(mPresenter != null) {
                mPresenter.onPlayPauseButtonClicked();
                mPlayPauseButton.requestFocus();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // An empty title with the up arrow shown.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private String getContentId() {
        // Read from the intent on each call; a null value makes onCreate close the screen.
        return getIntent().getStringExtra("ContentID");
    }

    private boolean getIsPreview() {
        return getIntent().getBooleanExtra("INTENT_EXTRA_IS_PREVIEW", false);
    }

    private boolean isDemoMode() {
        // Read from the device factory on each call, not from the intent.
        return Application.getAppComponent().deviceFactory().isDemoModeEnabled();
    }
}
