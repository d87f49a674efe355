/*
 * A sliding reader panel moves between collapsed, expanded and fullscreen heights. Inside it, the
 * panel swaps between table-of-contents views: a stack of article cards with an optional seekbar,
 * a grid, or, on phones, a scrubber bar. collapse, expand and expandToFullScreen animate the
 * height through runAnimation. ScreenStateAnimatorListener forwards the start and end of each
 * animation to ScreenStateAnimationHelper, which writes screenState only when the animation ends,
 * hides the TOC views after a collapse, refreshes the buttons and notifies the listener. tocType
 * records which TOC view is showing, and switchViews changes it before fading the views. A pick in
 * the stack, grid or scrubber becomes an article, page and page-in-spread, which goes to
 * readerView or the viewer. Article titles with running page numbers are cached and dropped when
 * the configuration changes.
 */
package com.mirivio.android.reading.zave.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.common.ClickablePageHistoryViewController;
import com.mirivio.android.reading.common.PageHistoryViewController;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.reading.zave.ui.stackbar.PagedView;
import com.mirivio.android.reading.zave.ui.stackbar.StackBar;
import com.mirivio.android.settings.ZAveSettingView;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays:
 * <ol>
 * <li>Navigation bar</li>
 * <li>Setting bar</li>
 * <li>List of pages</li>
 * </ol>
 */
@SuppressLint("ViewConstructor")
public class ArticleNavigationContainer extends LinearLayout implements View.OnClickListener,
    PagedView.OnPagedViewChangeListener, StackBar.OnClickStackBarListener
{
  /**
   * Duration in milliseconds shared by the height slide, the padding animation, every fade and the
   * stack bar translation.
   */
  private static final int ANIMATIONDURATION = 350;
  private View headerContainerView;
  private View settingsBar;
  private ZAveSettingView settingView;
  private View closeBtn;
  private ImageView dropShadow;
  /**
   * Stays 0 until onImmersiveMode reads the horizontal navigation bar height. It is then added to
   * both the expanded and the fullscreen height.
   */
  private int navigationBarHeight = 0;
  private int settingsBarHeight = 0;
  private int articleTitleHeight = 0;
  /**
   * Set equal to settingsBarHeight in buildUI, and only counted in the expanded height on
   * non-tablet devices.
   */
  private int scrubberHeight = 0;
  private int dropShadowHeight = 0;
  private ViewToggleAnimation settingsBarContainerViewAnimationHandler;
  private StackBar stackView;
  /**
   * Starts as COLLAPSED and is assigned only when a height animation ends, so while one runs it
   * still holds the state being left.
   */
  private ScreenState screenState;
  private LinearLayout stackItems;
  private ViewFaderAnimation articleTitleAnimationHandler;
  private View articleTitleContainerView;
  private TextView articleTitleFullView;
  private TextView articleAuthorFullView;
  private Scrubber scrubberInterface;
  private OnScreenStateChangedListener listener;
  private int orientation = 0;
  private TextView titleView;

  private ScreenStateAnimationHelper screenStateAnimationHelper;
  private View scrubberBar;
  private ZAveScrubberToast scrubberToast;
  /**
   * Lazy cache filled by getArticleTitles and reset to null in onConfigurationChanged.
   */
  private List<ArticleTitleInfo> articleTitles;
  private PageHistoryViewController historicalBack;

  /**
   * Which TOC view is currently shown. NONE means none has been chosen since the last collapse.
   */
  private TocType tocType = TocType.NONE;

  private View stackViewBtn;
  private View gridViewBtn;


  private GridViewController gridViewController;


  private ViewSwitcherAnimation stackToGridSwitcher;
  private CustomSeekbar stackSeekbar;


  private ZAveViewer viewer;
  private ReaderView readerView;

  public ArticleNavigationContainer(ZAveViewer viewer, ReaderView readerView)
  {
    super(viewer);
    this.viewer = viewer;
    this.readerView = readerView;
    this.screenStateAnimationHelper = new ScreenStateAnimationHelper();
    // Captured before buildUI so onConfigurationChanged can tell a real rotation from other
    // configuration changes.
    this.orientation = getResources().getConfiguration().orientation;
    buildUI();
  }

  /**
   * Will collapse this container if it's expanded.
   */
  public void collapse()
  {
    // Acts only once the view is attached with layout params and is not already collapsed. It
    // animates from the current layout height down to 0.
    if (getLayoutParams() != null && (isExpanded() || isFullScreenExpanded())) {
      settingView.closeActive();
      runAnimationOut(getLayoutParams().height);
      dropShadow.setVisibility(View.VISIBLE);
      // Leaving fullscreen reverses the header/settings swap that toggleFullScreenDisplay made on
      // the way in.
      if (isFullScreenExpanded()) {
        settingsBarContainerViewAnimationHandler.toggleVisibility();
      }
    }
  }

  /**
   * Will expand this container if it's collapsed or in fullscreen.
   */
  public void expand()
  {
    // Also used to step back from fullscreen to the expanded height, not only to open from
    // collapsed.
    if (getLayoutParams() != null && (isCollapsed() || isFullScreenExpanded())) {
      runAnimationIn(getExpandedHeight());
    }
  }

  /**
   * Will expand this container to fullscreen if it's collapsed or expanded.
   */
  public void expandToFullScreen()
  {
    if (getLayoutParams() != null && (isCollapsed() || isExpanded())) {
      settingView.closeActive();
      viewer.hideStatusBar();
      dropShadow.setVisibility(View.GONE);
      // Passes true because the status bar has just been hidden, so its height and the navigation
      // bar height are added to the visible frame.
      runAnimationFullScreenIn(getFullScreenHeight(true));

    }
  }

  /**
   * Returns the height of this view when it's at expanded state
   */
  public int getExpandedHeight()
  {
    // Phone example: settings 56 + shadow 4 + nav 0 + scrubber 56 = 116 px. A tablet adds the
    // title card and switch card heights instead of the scrubber.
    int ret = settingsBarHeight + dropShadowHeight + navigationBarHeight;
    if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
      ret += articleTitleHeight + getResources().getDimensionPixelOffset(R.dimen.zave_switch_card_container_height);
    } else {
      ret += scrubberHeight;
    }
    return ret;
  }

  /**
   * Returns the height of this view when it's at fullscreen state.
   * @param hideAll whether to add the status bar and navigation bar heights.
   * @return the height.
   */
  private int getFullScreenHeight(boolean hideAll)
  {
    // Requires the context to be an Activity, since the cast below would fail otherwise.
    final Rect vr = new Rect();
    Window w = ((Activity) getContext()).getWindow();
    w.getDecorView().getWindowVisibleDisplayFrame(vr);

    // Height of the visible window frame. For example, top 24 and bottom 1920 give 1896, and
    // hideAll adds the status bar (say 24) plus navigationBarHeight, giving 1920 when that is 0.
    int ret = vr.bottom - vr.top;
    if (hideAll) {
      ret += Application.getAppComponent().deviceUtil().getSystemStatusBarHeight() + navigationBarHeight;
    }
    return ret;
  }

  /**
   * Screen configuration has changed.
   */
  @Override
  protected void onConfigurationChanged(Configuration newConfig)
  {
    articleTitles = null; // Ensure we regenerate with the new layout.
    if (newConfig.orientation != orientation) {
      orientation = newConfig.orientation;
      // Only a change of orientation reloads the grid data; other configuration changes keep it.
      gridViewController.setData(getContext(), readerView.getAVEDocument());
    }
    // Re-applies the height of the current state directly, without animating. The fullscreen
    // height is measured without the status and navigation bar extras, and a collapsed panel is
    // left as is.
    if (screenState == ScreenState.EXPANDED_FULLSCREEN && getLayoutParams() != null) {
      updateHeight(getFullScreenHeight(false));
    } else if (screenState == ScreenState.EXPANDED && getLayoutParams() != null) {
      updateHeight(getExpandedHeight());
    }

    super.onConfigurationChanged(newConfig);
  }

  /**
   * Indicates whether this View is in collapse state.
   *
   * @return Boolean
   */
  public boolean isCollapsed()
  {
    return screenState == ScreenState.COLLAPSED;
  }

  /**
   * Indicates whether this View is in expanded state.
   *
   * @return Boolean
   */
  public boolean isExpanded()
  {
    return screenState == ScreenState.EXPANDED;
  }

  /**
   * Indicates whether this View is in fullscreen state.
   *
   * @return Boolean
   */
  public boolean isFullScreenExpanded()
  {
    return screenState == ScreenState.EXPANDED_FULLSCREEN;

  }

  private void hideTOCViews()
  {
    // Clears and hides the current TOC view, then resets tocType so the next expand picks a
    // default view again.
    hideTOCView(tocType);
    tocType = TocType.NONE;
  }

  private void hideTOCView(TocType viewToHide)
  {
    // Each view drops its content before being hidden. NONE matches no branch and maps to a null
    // view below.
    if (viewToHide == TocType.STACK) {
      stackView.clear();
    } else if (viewToHide == TocType.GRID) {
      gridViewController.clear();
    } else if (viewToHide == TocType.SCRUBBER) {
      scrubberToast.clear();
    }
    Helper.setViewVisibility(getTOCView(viewToHide), View.GONE);
  }

  private View getTOCView(TocType ofType)
  {
    // Maps STACK to the stackItems column, GRID to the grid controller's view, SCRUBBER to the
    // scrubber bar and NONE to null.
    return ofType == TocType.STACK ? stackItems : ofType == TocType.GRID ? gridViewController.getView() : ofType == TocType.SCRUBBER ?
        scrubberBar : null;
  }

  private boolean showExpandedView()
  {
    boolean ret;
    // Tablets default to the stack. Phones show the settings and scrubber bars again, which
    // onShowFullSettings may have hidden, and then the scrubber. Returns true only if a switch
    // happened.
    if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
      ret = showStackView();
    } else {
      settingsBar.setVisibility(View.VISIBLE);
      scrubberBar.setVisibility(View.VISIBLE);
      ret = showScrubberView();
    }
    return ret;
  }

  private boolean showStackView()
  {
    boolean ret = false;
    // Reloads and positions the stack only when it is not already shown. A repeat call returns
    // false and changes nothing.
    if (tocType != TocType.STACK) {
      stackView.setStackBarDescription(readerView.getAVEDocument().getBestLayout(getContext()),
          readerView.getAVEDocument().getArticles(), false);
      stackView.setPosition(readerView.getCurrentArticleIndex(), readerView.getCurrentPageIndex(), false,
          readerView.getCurrentLayoutContainer().getCurrentPageIndexInSpread());
      switchViews(TocType.STACK);
      ret = true;
    }
    return ret;

  }

  private boolean showScrubberView()
  {
    boolean ret;
    if (tocType != TocType.SCRUBBER) {
      // Refreshes the toast's document data each time the scrubber becomes the active view.
      scrubberToast.setData(readerView.getAVEDocument(), isShowingMagDocument());
      switchViews(TocType.SCRUBBER);
      ret = true;
    } else {
      ret = false;
    }
    return ret;

  }

  public void onShowFullSettings()
  {
    // While open, the settings and scrubber bars are hidden to make room for the full settings.
    // showExpandedView makes them visible again on phones.
    if (getLayoutParams() != null && (isExpanded() || isFullScreenExpanded())) {

      settingsBar.setVisibility(View.GONE);
      scrubberBar.setVisibility(View.GONE);
    }

  }

  private boolean showGridView()
  {
    boolean ret;
    // The grid is repositioned to the current article and page-in-spread before it fades in.
    if (tocType != TocType.GRID) {
      gridViewController.setData(getContext(), readerView.getAVEDocument());
      gridViewController.setPosition(readerView.getCurrentArticleIndex(), readerView.getCurrentLayoutContainer().getCurrentPageIndexInSpread());
      switchViews(TocType.GRID);
      ret = true;
    } else {
      ret = false;
    }
    return ret;

  }


  private void switchViews(TocType what)
  {
    final TocType oldType = tocType;
    // tocType is set before the fade so updateTOCButtonStates sees the new value. The old view is
    // cleared and hidden only by the callback run when the fade ends.
    tocType = what;
    stackToGridSwitcher.switchViews(getTOCView(oldType), getTOCView(what), () -> hideTOCView(oldType));
    updateTOCButtonStates();
  }

  private void updateTOCButtonStates()
  {
    if (stackViewBtn != null) {
      // While expanded both buttons stay enabled. Otherwise only the button of the view already
      // shown is disabled, so in fullscreen with GRID the grid button is off and the stack button
      // is on.
      stackViewBtn.setEnabled(isExpanded() || tocType != TocType.STACK);
    }
    if (gridViewBtn != null) {
      gridViewBtn.setEnabled(isExpanded() || tocType != TocType.GRID);
    }
  }

  private void updateTOCSelection()
  {
    // Only a grid shown in fullscreen is scrolled to keep its selected item visible.
    if (tocType == TocType.GRID && isFullScreenExpanded()) {
      gridViewController.ensureSelectionVisible();
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId()) {
      case R.id.zave_button_close:
        collapse();
        break;
      case R.id.zave_button_stack_view:
        // The stack button does nothing for PDF documents, where buildUI also hides it.
        if (!isShowingPDFDocument()) {
          if (!isFullScreenExpanded()) {
            toggleFullScreenDisplay();
          }
          showStackView();
        }
        break;
      case R.id.zave_button_grid_view:
        // For non-PDF documents a tap enters fullscreen if needed and then shows the grid. For PDF
        // the grid is shown only when the tap is what enters fullscreen.
        if (!isShowingPDFDocument()) {
          if (!isFullScreenExpanded()) {
            toggleFullScreenDisplay();
          }
          showGridView();
        } else if (!isFullScreenExpanded()) {
          toggleFullScreenDisplay();
          showGridView();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onPagedItemClick(View childView, int articleIndex, int pageIndex, double position)
  {
    // A pick made in fullscreen closes the panel. Otherwise only the viewer's overlay is hidden.
    if (isFullScreenExpanded()) {
      collapse();
    } else {
      if (viewer != null)
      {
        viewer.hideOverlay();
      }
    }

    viewer.stopAnyGuidedReading();
    Article a = viewer.getAveDocument().getArticle(articleIndex);
    Page p = a.getPage(getContext(), pageIndex);
    int index = 0;
    // Only spreads of more than one page use position, a fraction across the spread. With 2 pages,
    // 0.75 gives index 1, and 1.0 gives 2, which is clamped to 1. Every other page lands on index
    // 0.
    if (p instanceof Spread) {
      List<Page> pageList = ((Spread) p).getPages();
      int total = pageList.size();
      if (total > 1) {
        index = (int) (total * position);
        // ensure within bounds
        index = Math.max(0, Math.min(total - 1, index));
      }
    }
    readerView.goToPageInSpreadInArticle(articleIndex, pageIndex, index, null);
  }

  /**
   * Will toggle between expanded state and fullscreen state.
   */
  public void toggleFullScreenDisplay()
  {
    // Animates only between expanded and fullscreen. The header/settings toggle below runs in
    // every state, collapsed included.
    if (isExpanded()) {
      expandToFullScreen();
    } else if (isFullScreenExpanded()) {
      expand();
    }
    settingsBarContainerViewAnimationHandler.toggleVisibility();
  }

  public void clear()
  {
    stackView.clear();
    gridViewController.clear();
  }

  private void updateHeight(int newHeight)
  {
    // Callers must ensure layout params exist, which every caller in this class checks first.
    getLayoutParams().height = newHeight;
    requestLayout();
  }

  /**
   * UI elements creation.
   */
  protected void buildUI()
  {
    screenState = ScreenState.COLLAPSED;

    //Root view is LinearLayout VERTICAL
    this.setOrientation(VERTICAL);
    // Children are stacked top to bottom: drop shadow, settings bar, then the TOC container, which
    // takes the remaining height through weight 1.
    this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

    settingsBarHeight = getResources().getDimensionPixelOffset(R.dimen.zave_settings_bar_height);
    // The phone scrubber bar is sized like the settings bar, so the expanded height reuses that
    // dimension.
    scrubberHeight = settingsBarHeight;
    articleTitleHeight = getResources().getDimensionPixelOffset(R.dimen.zave_part_title_card_container_height);
    dropShadowHeight = getResources().getDimensionPixelSize(R.dimen.zave_settings_bar_shadow_height);

    dropShadow = new ImageView(getContext());
    dropShadow.setScaleType(ImageView.ScaleType.FIT_XY);
    dropShadow.setImageResource(R.drawable.activity_dashboard_layout_shadow);
    LinearLayout.LayoutParams dropShadowParams = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(dropShadow, dropShadowParams);

    LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE));

    //Settings Bar
    settingsBar = inflater.inflate(R.layout.reading_zave_more_settings_tab, this, false);
    addView(settingsBar);

    //Stack view button
    stackViewBtn = settingsBar.findViewById(R.id.zave_button_stack_view);
    stackViewBtn.setOnClickListener(this);

    //Grid view button
    gridViewBtn = settingsBar.findViewById(R.id.zave_button_grid_view);
    gridViewBtn.setOnClickListener(this);

    //Close button
    closeBtn = settingsBar.findViewById(R.id.zave_button_close);
    closeBtn.setOnClickListener(this);

    titleView = settingsBar.findViewById(R.id.zave_title);
    titleView.setText(viewer.getContent().getTitle());


    headerContainerView = settingsBar.findViewById(R.id.zave_settings_full_view_header_ref);

    //SettingsBar
    settingView = viewer.getSettings();
    settingView.setNavigator(this);
    ViewGroup settingsContainer = settingsBar.findViewById(R.id.zave_settings_container);
    settingsContainer.addView(settingView);

    FrameLayout stackViewContainer = new FrameLayout(getContext());
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, 0, 1);

    stackViewContainer.setBackgroundColor(getResources().getColor(R.color.light_gray_negative));
    addView(stackViewContainer, param);

    stackItems = new LinearLayout(getContext());
    stackItems.setOrientation(VERTICAL);
    // Stays hidden until switchViews fades it in as the STACK view.
    stackItems.setVisibility(GONE);
    stackViewContainer.addView(stackItems);

    // PDF documents get no stack button and no article title card, so articleTitleContainerView
    // and articleTitleFullView stay null for them.
    if (isShowingPDFDocument()) {
      Helper.setViewVisibility(stackViewBtn, GONE);

    } else {

      //Article title by page
      articleTitleContainerView = inflater.inflate(R.layout.reading_zave_article_title_container, stackItems, false);
      articleTitleFullView = (TextView) articleTitleContainerView.findViewById(R.id.zave_article_title);
      setArticleTitleOnFullView(0);
      articleAuthorFullView = (TextView) articleTitleContainerView.findViewById(R.id.zave_article_author);
      articleAuthorFullView.setText(viewer.getContent().getAuthor());
      Helper.setViewVisibility(articleTitleContainerView, GONE);
      LinearLayout.LayoutParams articleTitleContainerViewLayoutParams = (LinearLayout.LayoutParams) articleTitleContainerView.getLayoutParams();
      articleTitleContainerViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      stackItems.addView(articleTitleContainerView, articleTitleContainerViewLayoutParams);
      articleTitleAnimationHandler = new ViewFaderAnimation(articleTitleContainerView, stackView, ANIMATIONDURATION);

    }

    stackView = new StackBar(getContext(), isShowingMagDocument());
    stackView.setBackgroundColor(Color.TRANSPARENT);
    stackView.setOnClickStackBarListener(this);
    stackView.setOnPageChangeListener(this);

    stackItems.addView(stackView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

    if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
      // On tablets, scrubbing repositions whichever of stack or grid is shown, using the reader's
      // current page-in-spread. Scrubbing is ignored for every other TOC type.
      scrubberInterface = (pageReference) -> {
        int pageIndexInSpread = readerView.getCurrentLayoutContainer().getCurrentPageIndexInSpread();
        switch (tocType) {

          case STACK:
            stackView.setPosition(pageReference.chapter, pageReference.page, true, pageIndexInSpread);
            break;
          case GRID:
            gridViewController.setPosition(pageReference.chapter, pageIndexInSpread);
            break;
          default:
            break;
        }
      };
    }

    gridViewController = new GridViewController(getContext(), isShowingMagDocument());
    // Grid items stand for whole articles, so page index 0 is sent along with the item's position.
    gridViewController.setSelectionListener((index, position) -> onPagedItemClick(null, index, 0, position));
    View gridView = gridViewController.getView();
    gridView.setVisibility(GONE);
    stackViewContainer.addView(gridView);

    int numOfArticles = viewer.getAveDocument().getArticles().size();
    if (isShowingMagDocument()) {
      stackSeekbar = (CustomSeekbar) inflater.inflate(R.layout.zave_horizontal_seekbar, stackItems, false);
      stackItems.addView(stackSeekbar);
      // The seekbar runs over article indexes, for example 0..11 for 12 articles. Only user drags
      // scroll the stack, so the setProgress in onPageChanged does not loop back.
      stackSeekbar.setMax(numOfArticles - 1);
      stackSeekbar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeAdapter()
      {
        @Override
        public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser)
        {
          if (fromUser) {
            stackView.scrollToArticle(progress, true);
          }
        }
      });
    }

    // Phones get a scrubber bar inside the TOC container, plus a toast inflated from the viewer's
    // stub that shows the scrubbed article.
    if (Application.getAppComponent().deviceUtil().isPhoneDevice()) {
      inflater.inflate(R.layout.reading_zave_more_settings_scrubber_tab, stackViewContainer);
      scrubberBar = stackViewContainer.findViewById(R.id.scrubber_bar);
      ZAveScrubber zaveScrubber = (ZAveScrubber) stackViewContainer.findViewById(R.id.zave_scrubber);
      zaveScrubber.setMax(numOfArticles - 1);
      zaveScrubber.setProgress(viewer.getChapterNumber());
      ViewStub scrubberStub = (ViewStub) viewer.findViewById(R.id.scrubber_toast_stub);
      scrubberToast = (ZAveScrubberToast) scrubberStub.inflate(); // inflate the scrubber toast used by the ZAveScrubber.
      scrubberToast.setData(readerView.getAVEDocument(), isShowingMagDocument());

      zaveScrubber.setToast(scrubberToast);
      zaveScrubber.setDelegate(new ZAveScrubber.ZAveScrubberDelegate()
      {

        @Override
        public void onScrubbedToArticle(int article)
        {
          viewer.goToArticleFromScrubber(article);
        }

        @Override
        public void onToastActivity(boolean toastActive)
        {
          // The shadow is hidden while the toast is up and restored when it goes away.
          dropShadow.setVisibility(toastActive ? View.INVISIBLE : View.VISIBLE);
        }

      });
      scrubberInterface = zaveScrubber;
      View hBackView = stackViewContainer.findViewById(R.id.historical_back);
      // The history view exists only on phones, so getPageHistoryView returns null elsewhere.
      historicalBack = new ClickablePageHistoryViewController(viewer, hBackView) {};

    }

    settingsBarContainerViewAnimationHandler = new ViewToggleAnimation(headerContainerView, settingView, ANIMATIONDURATION);
    // With stackView now created, this fader pairs the title card with the stack bar as the view
    // that slides when the card appears.
    articleTitleAnimationHandler = new ViewFaderAnimation(articleTitleContainerView, stackView, ANIMATIONDURATION);

    stackToGridSwitcher = new ViewSwitcherAnimation(ANIMATIONDURATION);

    // The header starts hidden while settingView is shown, so the first toggle fades the header in
    // and the settings out.
    Helper.setViewVisibility(headerContainerView, View.GONE);
  }

  private boolean isShowingPDFDocument()
  {
    return readerView.getAVEDocument().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf;
  }


  private boolean isShowingMagDocument()
  {
    return readerView.getAVEDocument().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag;
  }


  protected void runAnimationFullScreenIn(final int finalHeigth)
  {
    runAnimation(getHeight(), finalHeigth, ScreenState.EXPANDED_FULLSCREEN);
  }

  protected void runAnimationIn(final int finalHeigth)
  {
    runAnimation(getHeight(), finalHeigth, ScreenState.EXPANDED);
  }

  protected void runAnimationOut(final int currentHeight)
  {
    runAnimation(currentHeight, 0, ScreenState.COLLAPSED);
  }

  protected void runAnimation(final int fromHeight,
      final int toHeight,
      final ScreenState toState)
  {

    ViewPropertyAnimator animator = this.animate().setDuration(ANIMATIONDURATION);
    // When growing, the final height is set at once and the view is pushed down by the difference,
    // then slides up to 0. For example, 0 to 116 starts at translation 116. Equal heights take
    // this branch with no offset.
    if (fromHeight <= toHeight) {
      setTranslationY(toHeight - fromHeight);
      // On the way to fullscreen, a right padding for the vertical navigation bar shrinks linearly
      // to 0. For example, 48 px becomes 24 at the halfway point.
      if (toState == ScreenState.EXPANDED_FULLSCREEN && getPaddingRight() != 0) {
        final double origPadding = getPaddingRight();
        Animation fadeAnimation = new Animation()
        {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t)
          {
            int newPadding = (int) (origPadding * (1.0f - interpolatedTime));
            setPadding(0, 0, newPadding, 0);
          }
        };
        fadeAnimation.setDuration(ANIMATIONDURATION);
        startAnimation(fadeAnimation);
      }
      animator.translationY(0f).setListener(new ScreenStateAnimatorListener(toState));
      updateHeight(toHeight);
    } else {
      // When shrinking, the view slides down by the difference first. Only after the slide are the
      // translation reset and the smaller height applied, so the content is not cut off mid-slide.
      animator.translationY(fromHeight - toHeight).setListener(new ScreenStateAnimatorListener(toState)
      {
        @Override
        public void onAnimationEnd(Animator animation)
        {
          super.onAnimationEnd(animation);
          setTranslationY(0f);
          updateHeight(toHeight);
        }
      });
    }

  }

  /**
   * Will return the scrubber interface.
   *
   * @return the scrubber
   */
  public Scrubber getScrubber()
  {
    // On tablets this is the lambda that routes to the stack or grid; on phones it is the
    // ZAveScrubber.
    return scrubberInterface;
  }

  public PageHistoryViewController getPageHistoryView()
  {
    return historicalBack;
  }


  public void setOnScreenStateChangedListener(OnScreenStateChangedListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onPageChanged(PagedView source, int prevIdx, int nextIdx)
  {
    setArticleTitleOnFullView(nextIdx);
    // Keeps the magazine seekbar on the stack's current article unless the user is dragging it.
    // stackSeekbar exists whenever the document is a magazine.
    if (isShowingMagDocument() && !stackSeekbar.isTrackingTouch()) {
      stackSeekbar.setProgress(nextIdx);
    }
  }

  @Override
  public void onStartTracking(PagedView source)
  {
  }

  @Override
  public void onStopTracking(PagedView source)
  {
  }

  private void setArticleTitleOnFullView(int pageNumber)
  {
    // The full title view exists only for non-PDF documents.
    if (articleTitleFullView != null) {
      String title = getArticleTitle(pageNumber);
      // getArticleTitle() can return null or an empty title;
      // only replace the displayed text when there is a title.
      if (!TextUtils.isEmpty(title)) {
        articleTitleFullView.setText(title);
      }
    }
  }

  public String getArticleTitle(int article)
  {
    List<ArticleTitleInfo> titles = getArticleTitles();
    String title;
    // Out-of-range indexes and an empty list give null. An article without a title gets a
    // placeholder built from its starting page number.
    if (!titles.isEmpty() && article >= 0 && article < titles.size()) {
      title = titles.get(article).title;
      if (TextUtils.isEmpty(title)) {
        title = getResources().getString(R.string.zave_placeholder_article_title,
            Integer.toString(titles.get(article).pageNum));
      }
    } else {
      title = null;
    }
    return title;
  }

  public void onImmersiveMode(boolean isImmersive)
  {
    // Re-read on each call, since the navigation bar height changes with immersive mode.
    navigationBarHeight = Application.getAppComponent().deviceUtil().getHorizontalNavigationBarHeight();
    if (scrubberToast != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrubberToast.getLayoutParams();
      int initialSettingsBarHeight = getResources().getDimensionPixelSize(R.dimen.zave_settings_bar_height);
      // Keeps the scrubber toast above the settings bar and any horizontal navigation bar.
      params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.zave_settings_bar_height) + navigationBarHeight;
    }
    // Outside fullscreen, right padding keeps content clear of a vertical navigation bar.
    // runAnimation removes that padding when entering fullscreen.
    if (isFullScreenExpanded()) {
      setPadding(0, 0, 0, 0);
    } else {
      setPadding(0, 0, Application.getAppComponent().deviceUtil().getVerticalNavigationBarWidth(), 0);
    }

  }

  private List<ArticleTitleInfo> getArticleTitles()
  {
    if (articleTitles == null) {
      AVEDocument aveDoc = viewer.getAveDocument();
      List<Article> articles = aveDoc.getArticles();
      List<ArticleTitleInfo> items = new ArrayList<>(articles.size());
      // Page numbers are 1-based running totals: articles of 3 and 5 pages start at pages 1 and 4.
      int pageNum = 1;
      for (Article a : articles) {
        items.add(new ArticleTitleInfo(a.getTitle(), pageNum));
        LayoutDescription ld = a.getBestLayout(viewer);
        pageNum += a.getLayout(ld).getPages().size();
      }
      articleTitles = items;
    }
    return articleTitles;
  }

  public enum ScreenState
  {
    EXPANDED, COLLAPSED, EXPANDED_FULLSCREEN

  }

  public enum TocType {NONE, STACK, GRID, SCRUBBER}

  /**
   * The started callback fires when a height animation begins. The ended callback fires after
   * screenState has taken the new value.
   */
  public interface OnScreenStateChangedListener
  {
    void onScreenStateChangeStarted(ScreenState currentScreenState);

    void onScreenStateChangeEnded(ScreenState currentScreenState);
  }

  private static class ViewToggleAnimation extends ViewSwitcherAnimation
  {
    private View view1, view2;


    public ViewToggleAnimation(View view1, View view2, int duration)
    {
      super(duration);
      this.view1 = view1;
      this.view2 = view2;

    }

    public void toggleVisibility()
    {
      // Whichever of the two views is visible fades out and the other fades in. If neither is
      // visible, view1 fades in.
      View goneView = view1.getVisibility() == View.VISIBLE ? view1 : view2;
      View visibleView = view1.getVisibility() == View.VISIBLE ? view2 : view1;
      switchViews(goneView, visibleView, null);
    }
  }

  private static class ViewSwitcherAnimation extends ViewFader
  {
    private Runnable onAnimationEnd = null;

    public ViewSwitcherAnimation(int duration)
    {
      super(duration);
    }

    public void switchViews(View fadeOut, View fadeIn, Runnable onEnd)
    {
      // The callback runs once after the first appearing-animation end, then is cleared. A new
      // switchViews before then replaces a pending callback.
      onAnimationEnd = onEnd;
      fade(fadeOut, false);
      fade(fadeIn, true);
    }

    @Override
    public void handleAppearingAnimationEnd(View v, boolean willAppear)
    {
      super.handleAppearingAnimationEnd(v, willAppear);
      if (onAnimationEnd != null) {
        onAnimationEnd.run();
        onAnimationEnd = null;
      }
    }
  }

  private static class ViewFaderAnimation extends ViewFader
  {
    protected View view;
    protected View secondaryView;


    public ViewFaderAnimation(View view, View secondaryView, int duration)
    {
      super(duration);
      this.view = view;
      this.secondaryView = secondaryView;
    }

    public void fade(boolean appear)
    {
      fade(view, appear);
    }

    @Override
    public void handleAppearingAnimationStart(View v, boolean isAppearing)
    {
      super.handleAppearingAnimationStart(v, isAppearing);
      // When the main view appears, the secondary view's Y translation is animated from minus the
      // card-distance dimension to 0 over the shared duration.
      if (isAppearing && secondaryView != null) {
        int cardDistanceToGridView = Application.getContext().getResources().getDimensionPixelSize(R.dimen.zave_card_distance_to_grid_view_top);
        animateYTranslation(secondaryView, -cardDistanceToGridView, 0, ANIMATIONDURATION);
      }
    }

    @Override
    public void handleAppearingAnimationEnd(View v, boolean isAppearing)
    {
      super.handleAppearingAnimationEnd(v, isAppearing);
      // After the main view disappears, the secondary view's translation is reset to 0 at once.
      if (!isAppearing && secondaryView != null) {
        animateYTranslation(secondaryView, 0, 0, 0);
      }
    }
  }

  private class ScreenStateAnimationHelper
  {
    private void onAnimationStart(ScreenState forState)
    {
      // The magazine seekbar appears when heading to fullscreen, and no-op visibility calls are
      // skipped for the null seekbar of other documents.
      if (forState == ScreenState.EXPANDED_FULLSCREEN) {
        Helper.setViewVisibility(stackSeekbar, View.VISIBLE);
      }

      // The first expand after a collapse chooses a default TOC view. PDF documents show only the
      // grid button here.
      if (forState == ScreenState.EXPANDED && tocType == TocType.NONE) {
        if (isShowingPDFDocument()) {
          Helper.setViewVisibility(gridViewBtn, View.VISIBLE);
          Helper.setViewVisibility(stackViewBtn, View.GONE);
        }
        showExpandedView();
      }
      if (listener != null) {
        listener.onScreenStateChangeStarted(forState);
      }
    }

    private void onAnimationEnd(ScreenState forState)
    {
      // screenState still holds the state being left at this point, so the seekbar is hidden when
      // leaving fullscreen.
      if (screenState == ScreenState.EXPANDED_FULLSCREEN) {
        Helper.setViewVisibility(stackSeekbar, View.GONE);
      }

      if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
        // On tablets the stack attaches its own scrubber only in fullscreen, and magazines show
        // page text only when expanded.
        stackView.onAttachCustomScrubber(forState == ScreenState.EXPANDED_FULLSCREEN);
        if (isShowingMagDocument()) {
          stackView.setShowPageText(forState == ScreenState.EXPANDED);
        }
      }
      screenState = forState;
      // After a collapse the TOC views are cleared and tocType returns to NONE, so the next expand
      // starts fresh.
      if (screenState == ScreenState.COLLAPSED) {
        hideTOCViews();
      }
      if (listener != null) {
        listener.onScreenStateChangeEnded(screenState);
      }
      updateTOCButtonStates();
      updateTOCSelection();
    }
  }

  private class ScreenStateAnimatorListener extends AnimatorListenerAdapter
  {

    private ScreenState newState;

    public ScreenStateAnimatorListener(ScreenState newState)
    {
      this.newState = newState;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
      screenStateAnimationHelper.onAnimationEnd(newState);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
      // For magazines, the title card fades in only when heading to fullscreen. When leaving
      // fullscreen, the stack bar slides up by the title card's height.
      if (isShowingMagDocument()) {
        articleTitleAnimationHandler.fade(newState == ScreenState.EXPANDED_FULLSCREEN);
        if (screenState == ScreenState.EXPANDED_FULLSCREEN) {
          stackView.setTranslationY(0);
          stackView.animate().setDuration(ANIMATIONDURATION).translationY(-articleTitleContainerView.getHeight());
        }
      }
      screenStateAnimationHelper.onAnimationStart(newState);
    }

  }

  /**
   * Holds one article's title, which may be empty, and the 1-based page number where the article
   * starts.
   */
  protected static class ArticleTitleInfo
  {
    public final String title;
    public final int pageNum;

    public ArticleTitleInfo(String title, int pageNum)
    {
      this.title = title;
      this.pageNum = pageNum;
    }
  }


}
