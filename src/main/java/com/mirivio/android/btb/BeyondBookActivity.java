/*
 * Shows a sliding overlay of notes and comments for one reading position, given by volume id,
 * chapter, page and a start and end percentage read from the intent or, after recreation, from the
 * saved bundle. The Volume and table of contents survive configuration changes through a retained
 * ActivityState; otherwise a StatelessAsyncTask loads them before setupNotesView builds the
 * NotesViewBridge, adds its view and registers the broadcast receiver. Typed comments go to the
 * server at once, while comments queued by addCommentToCommit are written in one batch from
 * onPause, which also broadcasts that page comment data changed. A shared AtomicBoolean keeps the
 * open and close slides from overlapping.
 */
package com.mirivio.android.btb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.btb.notes.NotesViewBridge;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.social.CommentHelper;
import com.mirivio.android.social.PageCommentInfoHolder;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BeyondBookActivity extends KoboActivity {

  /**
   * These keys serve both the launching intent extras and the saved instance bundle, so onCreate
   * reads either source under the same names.
   */
  public static final String VOLUME_ID_KEY = "ContentID";
  public static final String CHAPTER_NUMBER_KEY = "com.mirivio.android.btb.BeyondBookActivity.chapterNumber";
  public static final String PAGE_NUMBER_KEY = "com.mirivio.android.btb.BeyondBookActivity.pageNumber";
  public static final String START_PERCENTAGE_KEY = "com.mirivio.android.btb.BeyondBookActivity.endPercentage";
  public static final String END_PERCENTAGE_KEY = "com.mirivio.android.btb.BeyondBookActivity.startPercentage";
  private static final String PAGE_COMMENT_INDICATORS_PATH = "/BTB/Main";

  /**
   * These views are found by setupViews; root is the panel that slides in and out, and lockView is
   * made visible while a slide runs.
   */
  View root;
  View lockView;
  EditText commentInput;
  FrameLayout notesFlowContainer;
  private String volumeId;
  private Volume volume;
  private TOCItemList toc;
  private int pageNum;
  private NotesViewBridge notesViewBridge;
  private SocialContentProvider socialProvider;
  /**
   * True while the opening or closing slide runs; closeActivity checks and sets it in one step, so
   * a second close during a slide is ignored.
   */
  private AtomicBoolean isAnimationInProgress = new AtomicBoolean();
  private int chapterNum;
  private double startPercentage;
  private double endPercentage;

  /**
   * Holds comments waiting for a batch write, keyed by local id so that queuing the same comment
   * twice keeps only the latest copy; each commit replaces it with a new map.
   */
  private HashMap pendingCommentsToCommit;
  /**
   * Registered in setupNotesView only after notesViewBridge is assigned; broadcasts are forwarded
   * only while the bridge has content for the volume.
   */
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (notesViewBridge.hasContentToDisplay(volume)) {
        notesViewBridge.onBroadcastReceived(intent);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Clears the fullscreen flag so the status bar stays visible on this screen.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.beyond_book_overview);

    setupViews();
    setupCommentInput();

    socialProvider = SocialContentProvider.getInstance();

    pendingCommentsToCommit = new HashMap();

    TextView headingTextView = findViewById(R.id.btb_heading_textview);
    int textSize;
    // Screens with a smallest width of 600dp or more get the larger tile text size for the
    // heading; narrower ones get spec_size_35.
    if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(this)) {
      textSize = getResources().getDimensionPixelSize(R.dimen.arl__tile_text_size_large);
    } else {
      textSize = getResources().getDimensionPixelSize(R.dimen.spec_size_35);
    }
    // getDimensionPixelSize already returns pixels, so the size is applied in pixel units rather
    // than scaled again.
    headingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    // A fresh launch reads the position from the intent; a recreated activity uses the bundle
    // written by onSaveInstanceState, with 0 for any missing number.
    if (savedInstanceState == null) {
      volumeId = getIntent().getStringExtra(VOLUME_ID_KEY);
      pageNum = getIntent().getIntExtra(PAGE_NUMBER_KEY, 0);
      chapterNum = getIntent().getIntExtra(CHAPTER_NUMBER_KEY, 0);
      startPercentage = getIntent().getDoubleExtra(START_PERCENTAGE_KEY, 0);
      endPercentage = getIntent().getDoubleExtra(END_PERCENTAGE_KEY, 0);
    } else {
      volumeId = savedInstanceState.getString(VOLUME_ID_KEY);
      pageNum = savedInstanceState.getInt(PAGE_NUMBER_KEY, 0);
      chapterNum = savedInstanceState.getInt(CHAPTER_NUMBER_KEY, 0);
      startPercentage = savedInstanceState.getDouble(START_PERCENTAGE_KEY, 0);
      endPercentage = savedInstanceState.getDouble(END_PERCENTAGE_KEY, 0);
    }

    // Never null, because the overridden getter returns an empty ActivityState when nothing was
    // retained; on a first launch volume is therefore null and the load below runs.
    ActivityState activityState = (ActivityState) getLastCustomNonConfigurationInstance();
    volume = activityState.volume;
    toc = activityState.toc;

    if (volume == null) {
      // doTask fetches the volume by id and its chapters in reading order, and setupNotesView runs
      // from onPostExecute, so in this branch it sees the loaded volume.
      new StatelessAsyncTask() {
        @Override
        protected void doTask() {
          volume = (Volume) mContentProvider.getContent(volumeId, ContentType.Volume);
          toc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        }

        @Override
        protected void onPostExecute() {
          setupNotesView();
        }
      }.submit(new Void[0]);
    } else {
      setupNotesView();
    }

    // Only a fresh launch plays the slide-in; on recreation the panel is shown at once and the
    // close button is wired straight away.
    if (savedInstanceState == null) {
      runStartupAnimation();
    } else {
      handleAnimationComplete();
    }

  }

  private void setupViews() {
    root = findViewById(R.id.btb_root);
    lockView = findViewById(R.id.btb_window_lock);
    commentInput = (EditText) findViewById(R.id.comment_input_field);
    notesFlowContainer = (FrameLayout) findViewById(R.id.notes_flow_container);
  }

  private void setupCommentInput() {
    // Any editor action sends the comment; without a Facebook login the send task is handed to
    // FacebookHelper.login instead of running now. Returning true consumes the action.
    commentInput.setOnEditorActionListener((v, actionId, event) -> {

      Runnable task = BeyondBookActivity.this::sendComment;

      if (FacebookHelper.isLoggedIntoFacebook()) {
        task.run();
      } else {
        FacebookHelper.login(BeyondBookActivity.this, task, null);
      }

      return true;
    });
  }

  private void sendComment() {
    // The shared holder gets this screen's volume and position before createNewComment is called
    // on it.
    PageCommentInfoHolder commentInfo = PageCommentInfoHolder.INSTANCE;
    commentInfo.set(volume, chapterNum, pageNum,
        startPercentage, endPercentage);
    final String text = commentInput.getText().toString().trim();
    // Blank or whitespace-only text returns without clearing the field.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    final Comment newComment = commentInfo.createNewComment(text);
    if (newComment == null) {
      // Something went wrong while creating the comment, just reset the input field and return.
      resetInputField();
      return;
    }

    // The comment goes into the local page map first, so it is present there before the server
    // call below finishes.
    CommentPageMap.INSTANCE.addComment(newComment);

    new StatelessAsyncTask() {
      @Override
      protected void doTask() {
        // Create the comment on the server right away.
        ArrayList comments = new ArrayList(1);
        comments.add(newComment);
        Application.getAppComponent()
            .socialRequestHelper().createComment(comments, true);
        SocialContentProvider.getInstance().updateComment(newComment);
      }

      @Override
      protected void onPostExecute() {
        // Comment added event should be sent after comment will be created on a server.
        CommentHelper.INSTANCE.sendCommentAddedEvent(BeyondBookActivity.this, newComment);

      }
    }.submit(new Void[0]);

    // The field is cleared and the keyboard hidden right away, without waiting for the server
    // task.
    resetInputField();
  }

  private void resetInputField() {
    commentInput.setText("");
    // Hide the keyboard.
    UIHelper.INSTANCE.hideKeyboard(commentInput);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in setupNotesView, which sets notesViewBridge; it has
    // not run yet when the screen goes before its volume has loaded.
    if (notesViewBridge != null) {
      unregisterReceiver(receiver);
    }
  }

  /**
   * Cancels any animation running on root and marks a slide in progress, which makes closeActivity
   * return early until handleAnimationComplete clears the flag.
   */
  protected void runStartupAnimation() {
    lockView.setVisibility(View.VISIBLE);

    Animation animation = root.getAnimation();
    if (animation != null) {
      animation.cancel();
    }
    isAnimationInProgress.set(true);

    animation = UIFactory.createSlidingAnimation(true);
    animation.setAnimationListener(new BaseAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        handleAnimationComplete();
      }
    });
    root.startAnimation(animation);
  }

  /**
   * Shared end point of the slide-in and of recreation: it shows the panel, hides the lock view,
   * clears the flag and wires the close button.
   */
  private void handleAnimationComplete() {
    root.setVisibility(View.VISIBLE);
    lockView.setVisibility(View.GONE);
    isAnimationInProgress.set(false);
    init();
  }

  private void init() {
    View close = root.findViewById(R.id.close);
    close.setOnClickListener(v -> closeActivity());

  }

  /**
   * Runs once the volume is known, either directly from onCreate or after the background load, and
   * passes in the retained notes state. The receiver is registered in every case, but the bridge's
   * actions are added to the filter only when it has content.
   */
  private void setupNotesView() {
    ActivityState state = (ActivityState) getLastCustomNonConfigurationInstance();

    notesViewBridge = createNotes();
    if (notesViewBridge.hasContentToDisplay(volume)) {
      notesViewBridge.tabInit(volume, state.getNotesState());
    }

    if (notesViewBridge.hasContentToDisplay(volume)) {
      notesViewBridge.tabInit(volume, state.getNotesState());
      notesFlowContainer.addView(notesViewBridge.getView());
    }

    IntentFilter filter = new IntentFilter();
    if (notesViewBridge.hasContentToDisplay(volume)) {
      notesViewBridge.registerBroadcastReceiver(filter);
    }
    registerReceiver(receiver, filter);
  }

  /**
   * Needs volume and toc to be loaded; the epub utility looks up the title in the volume's
   * language.
   */
  public String getChapterTitle(int chapterNum) {
    return Application.getAppComponent()
        .epubUtil().getChapterTitle(chapterNum, toc, volume.getLanguage());
  }

  public void addCommentToCommit(Comment comment) {
    pendingCommentsToCommit.put(comment.getLocalId(), comment);
  }

  /**
   * The queue is swapped for a new map before the background write, so comments queued in the
   * meantime wait for the next commit; the notes view reloads after the write.
   */
  public void commitPendingComments() {
    if (!pendingCommentsToCommit.isEmpty()) {
      final HashMap pendingComments = pendingCommentsToCommit;
      pendingCommentsToCommit = new HashMap();
      if (!pendingComments.isEmpty()) {
        new StatelessAsyncTask() {
          @Override
          protected void doTask() {
            socialProvider.updateComments(pendingComments);
          }

          @Override
          protected void onPostExecute() {
            notesViewBridge.reload();
          }

        }.submit(new Void[0]);
      }
    }
  }

  /**
   * The controller reads the fields on each call, so the bridge sees the current chapter and
   * percentages rather than values copied at creation.
   */
  private NotesViewBridge createNotes() {
    NotesViewBridge.NotesViewController controller =
        new NotesViewBridge.NotesViewController() {
          @Override
          public int chapterNum() {
            return chapterNum;
          }

          @Override
          public double startPercentage() {
            return startPercentage;
          }

          @Override
          public double endPercentage() {
            return endPercentage;
          }
        };
    return new NotesViewBridge(this, controller);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString(VOLUME_ID_KEY, volumeId);
    outState.putInt(PAGE_NUMBER_KEY, pageNum);
    outState.putInt(CHAPTER_NUMBER_KEY, chapterNum);
    outState.putDouble(START_PERCENTAGE_KEY, startPercentage);
    outState.putDouble(END_PERCENTAGE_KEY, endPercentage);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {

      // Back runs the slide-out close and returns true, so the default back handling does not
      // finish the activity at once.
      case KeyEvent.KEYCODE_BACK:

        closeActivity();

        return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  private void closeActivity() {

    // Returns early if a slide is already running; otherwise it claims the flag, so later presses
    // are ignored until the slide ends.
    if (!isAnimationInProgress.compareAndSet(false, true)) {
      return;
    }
    lockView.setVisibility(View.VISIBLE);
    Animation animation = root.getAnimation();
    if (animation != null) {
      animation.cancel();
    }
    animation = UIFactory.createSlidingAnimation(false);
    animation.setAnimationListener(new BaseAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        root.setVisibility(View.GONE);
        isAnimationInProgress.set(false);
        finish();
      }
    });

    root.startAnimation(animation);
  }

  @Override
  protected void onPause() {
    // Pending comments are committed and the indicator broadcast is sent before the superclass
    // pause runs.
    commitPendingComments();
    updatePageCommentsIndicator();
    super.onPause();
  }

  private void updatePageCommentsIndicator() {
    Intent pageCommentsChanged = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
    // Limits the broadcast to this app's package, so only the app's own receivers learn that page
    // comment data changed.
    pageCommentsChanged.setPackage(Application.getContext().getPackageName());
    Application.getContext().sendBroadcast(pageCommentsChanged);
  }

  @Override
  public String getTrackingPageName() {
    return PAGE_COMMENT_INDICATORS_PATH;
  }

  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    // Keeps the loaded volume, toc and notes view state across configuration changes so the
    // recreated activity skips the reload; notesState keeps its default object when the bridge has
    // not been created yet.
    ActivityState state = new ActivityState();
    state.volume = volume;
    state.toc = toc;
    if (notesViewBridge != null) {
      state.notesState = notesViewBridge.saveState();
    }
    return state;
  }

  @Override
  public ActivityState getLastCustomNonConfigurationInstance() {
    // Returns an empty ActivityState instead of null or an object of another type, so callers can
    // read its fields without a null check.
    Object instance = super.getLastCustomNonConfigurationInstance();
    if (instance instanceof ActivityState) {
      return (ActivityState) instance;
    } else {
      return new ActivityState();
    }
  }

  public static boolean isPhoneLayout(Context context) {
    // Any screen whose smallest width is under 600dp counts as a phone layout.
    return !Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context);
  }

  @Override
  public boolean onSearchRequested() {
    // Returning false turns off the search request on this screen.
    return false;
  }

  /**
   * Carried between activity instances by the retain and get methods above; volume and toc are
   * null, and notesState is a plain new Object, until they are set.
   */
  private static class ActivityState {

    private Volume volume;
    private TOCItemList toc;
    private Object notesState = new Object();

    public Object getNotesState() {
      return notesState;
    }
  }
}
