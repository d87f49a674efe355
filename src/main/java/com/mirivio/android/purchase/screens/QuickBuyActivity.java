/*
 * Runs a quick-buy overlay that lets the user buy one content item without leaving the current
 * screen. Launch extras (ContentID, Title, optional price) feed onCreate, which picks the first
 * panel and slides the overlay in. Once the slide-in ends, a background check-product request
 * fills updatedPrice and checkProductResult. The Buy Now, retry and download steps then swap the
 * text and buttons in the same views rather than opening new screens. The loading spinner's
 * visibility doubles as the sign that the user is waiting on a pending request, and it decides
 * whether a late check-product result is acted on.
 */
package com.mirivio.android.purchase.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.content.Price;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.external.BookDataContentHelper;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.purchase.PurchaseHelper.PurchaseResult;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.StringUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class QuickBuyActivity extends KoboActivity implements DownloadStatusListener {
    /**
     * Class names of calling screens; when one of these launched the overlay, its window is made
     * full screen as well. Filled once in the static block below.
     */
    private static final Set<String> FULL_SCREEN_ACTIVITIES_SET = new HashSet<>();

    private View contentView;
    private View loadingSpinner;
    private View mainView;
    private View root;

    private TextView titleView;
    private EllipsisTextView messageView;
    private TextView linkMessageView;
    private ProgressBar downloadProgressBar;

    private Button cancelButton;
    private Button continueButton;
    private Button buyNowButton;

    private ContentType contentType;
    private String contentId;
    private String title;

    private boolean isPurchaseComplete = false;
    /**
     * Action of the Cancel button and of cancel(); it starts as a plain close and is replaced in
     * setupPurchaseCompleteView so that going back also finishes the reading and item-details
     * screens.
     */
    private Runnable cancelButtonAction = new Runnable() {
        @Override
        public void run() {
            closeActivity();
        }
    };
    /**
     * Chooses the route after a purchase or a read: true calls purchaseHelper/contentOpener
     * directly, false goes through AppLoading with an intent action.
     */
    private boolean fromReaderApp;
	/**
	 * Generated once per onCreate and sent with both the check-product and the
	 * purchase-confirmation request, so both calls carry the same ID.
	 */
	private String clientPurchaseID;
    /**
     * Price passed in by the caller; null unless both PriceBeforeTax and CurrencyCode extras were
     * present, in which case it is later set from updatedPrice after an OK check.
     */
    private Price price;
    /**
     * Filled on the background thread by makeCheckProductRequest; read by the price-change
     * messages and sent with the purchase confirmation.
     */
    private Price updatedPrice;

    /**
     * Null until the check-product request returns. It is reset to OK after a failed result has
     * been shown, so the next Buy Now or retry tap goes ahead with the purchase.
     */
    private PurchaseHelper.PurchaseResult checkProductResult;

    static {
        FULL_SCREEN_ACTIVITIES_SET.add(ItemDetailsActivity.class.getName());
        FULL_SCREEN_ACTIVITIES_SET.add(EPub3Viewer.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while the overlay is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        contentId = intent.getStringExtra("ContentID");

        String contentTypeName = intent.getStringExtra("ContentType");
        // A missing or empty ContentType extra defaults to Volume.
        if (!TextUtils.isEmpty(contentTypeName)) {
        	contentType = ContentType.safeValueOf(contentTypeName);
        } else {
        	contentType = ContentType.Volume;
        }
        
        fromReaderApp = intent.getBooleanExtra("FROM_READER_APP", false);
        
        // With quick buy turned off, no UI is built; the task below opens the full purchase flow
        // and finishes this activity.
        if (!settingsProvider.isQuickBuyEnabled()) {
        	launchPurchasePageAndFinish();
        } else {
            String callingActivity = intent.getStringExtra(KoboActivity.CALLING_ACTIVITY_INTENT_PARAM);
            if (!TextUtils.isEmpty(callingActivity) && FULL_SCREEN_ACTIVITIES_SET.contains(callingActivity)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            title = intent.getStringExtra("Title");

            // Both extras are needed; a PriceBeforeTax extra with no CurrencyCode leaves price
            // null, so the price must come from the check-product response.
            if (intent.hasExtra("PriceBeforeTax") && intent.hasExtra("CurrencyCode")) {
                price = new Price();
                price.setAmount(intent.getDoubleExtra("PriceBeforeTax", 0.0));
                price.setCurrencyCode(intent.getStringExtra("CurrencyCode"));
            }

            clientPurchaseID = UUID.randomUUID().toString();
            setupUI();

            // Only the purchase-complete flag survives recreation; price comes back from the
            // intent, and the purchase ID is generated anew.
            if (savedInstanceState != null) {
                isPurchaseComplete = savedInstanceState.getBoolean("PURCHASE_COMPLETE", false);
            }
            // Panel order: missing ID or title shows an error, a finished purchase shows the
            // complete panel, the first quick-buy use shows the intro once, and otherwise the
            // purchase panel shows.
            if (isMissingRequiredFields()) {
                handleError(PurchaseResult.MISSING_REQUIRED_FIELDS);
            } else if (isPurchaseComplete) {
                setupPurchaseCompleteView();
            } else if (!settingsProvider.hasShownQuickBuyFTE()) {
                // Stored before the intro is shown, so the intro appears only once even if the
                // user cancels from it.
                settingsProvider.setShownQuickBuyFTE(true);
                setupFTEView();
            } else {
                setupPurchaseView();
            }
            // The check-product request and the page-view tracking start only when this slide-in
            // finishes (see handleAnimationComplete).
            startSlidingAnimation(true);
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/QuickBuy";
    }

    @Override
    protected boolean trackPageViewOnCreate() {
        // Tracking is deferred to handleAnimationComplete, so a page view is only recorded when
        // the overlay actually shows with valid fields.
        return false;
    }

    private void setupUI() {
        setContentView(R.layout.quick_buy_activity);
        root = findViewById(R.id.root);
        contentView = findViewById(R.id.contentView);
        loadingSpinner = findViewById(R.id.loadingSpiner);
        mainView = findViewById(R.id.mainView);
        titleView = (TextView) findViewById(R.id.titleView);
        messageView = (EllipsisTextView) findViewById(R.id.messageView);

        cancelButton = (Button) findViewById(R.id.cancelButton);
        continueButton = (Button) findViewById(R.id.nextButton);
        buyNowButton = (Button) findViewById(R.id.buyNowButton);

        linkMessageView = (TextView) findViewById(R.id.linkMessageView);
        downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgress);
        continueButton.setText(getString(R.string.page_turn_continue));

        // Japanese device language gets its own purchase button label; every other language uses
        // the generic buy action.
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            buyNowButton.setText(getString(R.string.quick_buy_purchase_button_for_ja));
        } else {
            buyNowButton.setText(getString(R.string.quick_buy_buy_action));
        }

        cancelButton.setText(getString(R.string.action_cancel));

		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cancelButtonAction.run();
			}

		});

        // Expands the touch area of the link message view.
        linkMessageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getHitRect returns the link's bounds in its direct parent's coordinates.
                // TouchDelegate needs them in mainView's coordinates, so the loop adds each
                // container's left/top offset while walking up toward mainView.
                Rect hitRect = new Rect();
                linkMessageView.getHitRect(hitRect);
                int topOffset = 0;
                int leftOffset = 0;
                ViewParent parent = linkMessageView.getParent();
                while (parent != null && parent instanceof View) {
                    topOffset += ((View) parent).getTop();
                    leftOffset += ((View) parent).getLeft();
                    parent = parent.getParent();
                    // The check comes after the offset is added, so the ancestor just below
                    // mainView is counted and mainView itself is not. For example, a link at top
                    // 10 inside a container at top 40 gives a rect top of 50.
                    if (parent ==  mainView) {
                        break;
                    }
                }
                hitRect.left += leftOffset;
                hitRect.right += leftOffset;
                hitRect.top += topOffset;
                hitRect.bottom += topOffset;
                // Only the bottom edge is widened, by the quick_buy_library_info_link_expander
                // dimension, so taps just below the link still hit it.
                hitRect.bottom += getResources().getDimensionPixelSize(R.dimen.quick_buy_library_info_link_expander);

                TouchDelegate touchDelegate = new TouchDelegate(hitRect, linkMessageView);

                // Rebuilt on every layout pass, so the enlarged area follows the link when it
                // moves or changes text.
                mainView.setTouchDelegate(touchDelegate);
            }

        });

		// A tap on the root view goes through cancel(), so it is ignored while a request is
		// pending.
		root.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cancel();
			}

		});

    }

    private void startSlidingAnimation(final boolean show) {
        // On screens at least 600dp wide there is no slide animation and the completion step runs
        // at once.
        if (!DeviceFactory.INSTANCE.isSmallestWidth600dp(this)) {
            // A running slide is cancelled before the new one starts; only the new animation's
            // listener then decides whether to show or finish.
            Animation oldAnimation = root.getAnimation();
            if (oldAnimation != null) {
                oldAnimation.cancel();
            }
            Animation animation = UIFactory.createSlidingAnimation(show);
            animation.setAnimationListener(new BaseAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    handleAnimationComplete(show);
                }
            });
            root.startAnimation(animation);
        } else {
            handleAnimationComplete(show);
        }

    }

    private void handleAnimationComplete(final boolean show) {
        if (show) {
            // The window behind the overlay is dimmed only after the slide-in, not while it moves.
            UIFactory.dimWindow(getWindow());
            if (!isMissingRequiredFields()) {
                doCheckProductRequest();
                trackPageView();
            }
        } else {
            // finish() runs only after the slide-out, so closeActivity lets the overlay animate
            // away before it goes.
            finish();
        }
    }

    private void cancel() {
        // While the spinner shows, a request is in flight and cancel, back and outside taps do
        // nothing. A visible Cancel button runs its current action; if the button has been hidden
        // (error panels), the overlay simply closes.
        if (loadingSpinner.getVisibility() != View.VISIBLE) {
            if (cancelButton.getVisibility() == View.VISIBLE) {
                cancelButtonAction.run();
            } else {
                closeActivity();
            }
        }
    }

    private void launchPurchasePageAndFinish() {
        new AsyncResultTask<Content>() {

            @Override
            protected Content createResult() {
                // The local Content is loaded off the main thread, but the post-execute step below
                // does not read it.
                return contentProvider.getLocalContent(contentId);
            }

            @Override
            protected void onPostExecute(final Content content) {
                if (fromReaderApp) {
                    Application.getAppComponent().purchaseHelper().startPurchase(QuickBuyActivity.this, contentId);
                } else {
                    Intent intent = new Intent(QuickBuyActivity.this, AppLoading.class);
                    intent.setAction(AppLoading.LAUNCH_PURCHASE_PAGE);
                    intent.putExtra("ContentID", contentId);
                    intent.putExtra("TrackingURL", getTrackingURL());
                    // ContentType is an enum and is passed as a Serializable extra.
                    intent.putExtra("ContentType", contentType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(intent);
                }
				// Finishes in both branches, without the slide-out animation.
				QuickBuyActivity.this.finish();
            }
        }.submit();
    }

    private boolean isMissingRequiredFields() {
        return TextUtils.isEmpty(contentId) || TextUtils.isEmpty(title);
    }

    private void closeActivity() {
        startSlidingAnimation(false);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadListenerManager.getInstance().removeDownloadStatusListener(this);
    }

    /**
     * Intro panel; its Continue button moves on to the purchase panel, which may still be waiting
     * for the check-product result.
     */
    private void setupFTEView() {
        titleView.setText(R.string.quick_buy_fte_title);
        int quickBuyMsg;
        if (Application.isKoboAndNotZeus()) {
            quickBuyMsg = R.string.quick_buy_fte_kobo_device_msg;
        } else {
            quickBuyMsg = R.string.quick_buy_fte_non_kobo_device_msg;
        }
        messageView.setText(quickBuyMsg);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setupPurchaseView();
            }
        });

    }

    private void setupPurchaseView() {
        // Price unknown with no check result yet means the request is still running, so the
        // loading spinner shows. Its onPostExecute calls this method again once an OK result
        // supplies the price.
        if (price == null && checkProductResult == null) {
            setupLoadingView();
        } else if (price == null) {
            // A result has arrived but gave no price, so the failure is shown instead.
            handleError(checkProductResult);
        } else {
            showLoadingSpinner(false);
            titleView.setText(R.string.quick_buy_buy_title);
            messageView.setMaxLines(5);
            findViewById(R.id.downloadStatusLayout).setVisibility(View.GONE);

            String text = getString(R.string.quick_buy_purchase_message, title, price.formatPriceAsString());
            SpannableString spannedText = new SpannableString(text);
            // The title inside the message is set in italics; the same title is passed to
            // setTextAndEllipsize as the text to shorten when the message is too long.
            StringUtil.INSTANCE.highlightText(spannedText, new String[] {title}, new StringUtil.HighlightTextParams(Typeface.ITALIC));

            messageView.setTextAndEllipsize(spannedText, title);
            updateLinkMessage(R.string.view_library_information, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The library-information link leaves quick buy for the full purchase page.
                    launchPurchasePageAndFinish();
                }

            });
            continueButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.VISIBLE);

            buyNowButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBuyNowButtonAction();
                }
            });
        }
    }

    private void updateLinkMessage(int resId, OnClickListener clickListener) {
        linkMessageView.setVisibility(View.VISIBLE);
        linkMessageView.setOnClickListener(clickListener);
        SpannableString content = new SpannableString(getString(resId));
        // Underlines the whole string so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        linkMessageView.setText(content);
    }

    private void doBuyNowButtonAction() {
        // The check-product request has not returned yet. The spinner is shown, and because it is
        // visible, the check's onPostExecute continues straight into doPurchase on an OK result.
        if (checkProductResult == null) {
            setupProcessingOrderView();
        } else if (checkProductResult != PurchaseResult.OK) {
            // A non-OK check result is shown first. Resetting it to OK means a second tap buys.
            // For example, after PRICE_BEFORE_TAX_CHANGED the Buy Now button stays visible, and a
            // second tap confirms at updatedPrice.
            handleError(checkProductResult);
            checkProductResult = PurchaseResult.OK;
        } else {
            setupProcessingOrderView();
            doPurchase(this);
        }
    }

    private void setupLoadingView() {
        titleView.setText(R.string.quick_buy_loading_title);
        showLoadingSpinner(true);
    }

    private void setupProcessingOrderView() {
        titleView.setText(R.string.quick_buy_processing_order_title);
        showLoadingSpinner(true);
    }

    private void setupPurchaseCompleteView() {
        // The Read button is only enabled when the volume is fully downloaded and its highest EPUB
        // level on disk is 3; otherwise a download listener drives the progress bar.
        DownloadStatus volumeStatus = contentProvider.getDownloadStatus(contentId);
        int highestExistingEPubLevel = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(contentId);
        final boolean purchaseDownloaded = volumeStatus == DownloadStatus.COMPLETE && highestExistingEPubLevel == 3;

        titleView.setText(R.string.quick_buy_purchase_complete_title);
        messageView.setMaxLines(5);
        messageView.setTextAndEllipsize(getString(R.string.quick_buy_purchase_complete_message));

        linkMessageView.setVisibility(View.GONE);
        findViewById(R.id.downloadStatusLayout).setVisibility(View.VISIBLE);

        if (purchaseDownloaded) {
            showPurchaseDownloadedView();
        } else {
            setupDownloadProgressBar();
        }

        cancelButton.setText(getString(R.string.quick_buy_go_back));
        // After a purchase, Cancel becomes "go back". It closes the overlay and also finishes the
        // reading and item-details screens.
        cancelButtonAction = new Runnable() {
            @Override
            public void run() {
                closeActivity();
                Application.getAppComponent().activitiesManager().finishReadingExperienceAndItemDetails();
            }
        };

        buyNowButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setText(getString(R.string.quick_buy_read_action));
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// closeActivity starts the slide-out, and doReadNowAction then starts the next
				// screen; finish() follows when the animation ends.
				closeActivity();
                doReadNowAction();
            }
        });
        // Stays disabled until showPurchaseDownloadedView enables it on a COMPLETE status.
        continueButton.setEnabled(purchaseDownloaded);
    }

    private void setupDownloadProgressBar() {
        // Registers this activity and a purchase-notify listener for the same content. Only this
        // activity is removed in onDestroy.
        DownloadListenerManager.getInstance().addDownloadStatusListener(this, contentId);
        DownloadListenerManager.getInstance().addDownloadStatusListener(BookDataContentHelper.createNotifyPurchaseDownloadStatusListener(contentId), contentId);
        downloadProgressBar.setVisibility(View.VISIBLE);
    }

    private void doReadNowAction() {
        DownloadStatus volumeStatus = contentProvider.getDownloadStatus(contentId);
        // Only a completed download is opened; any other status sends the user to the reading list
        // instead.
        if (volumeStatus == DownloadStatus.COMPLETE) {
			if (fromReaderApp) {
				// The content is loaded and opened on a background task, with the after-purchase
				// flag set on the intent. A failure to open is only logged.
				new StatelessAsyncTask() {
					@Override
					protected void doTask() {
						Content content = contentProvider.getLocalContent(contentId);

						Intent intentForActivity = new Intent();
						intentForActivity.putExtra(AbstractContentViewer.AFTER_PURCHASE_INTENT_PARAM, true);
						Application.getAppComponent().contentOpener().loadContent(QuickBuyActivity.this, content, intentForActivity)
								.subscribe(opened -> { }, error -> Log.e("QuickBuyActivity", "Failed to open the purchased content", error));
					}
				}.submit();
			} else {
				Intent intent = new Intent(this, AppLoading.class);
				intent.setAction(AppLoading.LAUNCH_READ);
				intent.putExtra("ContentID", contentId);
				intent.putExtra("TrackingURL", getTrackingURL());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
			}
        } else {
            Application.getAppComponent().navigationHelper().goBackToReadingList(this);
        }
    }

    @Override
    public void onStatusChanged(String contentID, final DownloadStatus status, final DownloadProgress progress) {
        // Status callbacks are handled on the UI thread because they touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTIVE without a progress object is ignored.
                if (status == DownloadStatus.ACTIVE && progress != null) {
                    downloadProgressBar.setProgress(progress.getProgress());
                    downloadProgressBar.setMax(progress.getLength());
                } else if (status == DownloadStatus.COMPLETE) {
                    showPurchaseDownloadedView();
                } else if (status.isEndOfDownload()) {
                    handleError(PurchaseResult.PURCHASE_DOWNLOAD_FAILED);
                }
            }
        });
    }

    @Override
    public void onOpenableChanged(String volumeID, boolean openable) {}

    private void showPurchaseDownloadedView() {
        downloadProgressBar.setVisibility(View.GONE);
        continueButton.setEnabled(true);
        messageView.setTextAndEllipsize(getString(R.string.quick_buy_download_complete_message));
    }

    private void showLoadingSpinner(boolean toShow) {
        // The spinner and the content area are never visible together; other code checks the
        // spinner's visibility to tell whether a request is pending.
        loadingSpinner.setVisibility(toShow ? View.VISIBLE : View.GONE);
        contentView.setVisibility(toShow ? View.GONE : View.VISIBLE);
    }

    private void doCheckProductRequest() {
        new AsyncResultTask<PurchaseResult>() {

            @Override
            protected PurchaseHelper.PurchaseResult createResult() {
                // A fresh Price object is created for each request, and the helper fills it with
                // the server's price.
                updatedPrice = new Price();
                return Application.getAppComponent().purchaseHelper().makeCheckProductRequest(contentId, price, updatedPrice, clientPurchaseID);
            }

            @Override
            protected void onPostExecute(PurchaseResult result) {
                checkProductResult = result;
                boolean switchToPurchaseView = false;
                // Only when the caller gave no price does the server's price become the shown
                // price. A result of OK with the price known leaves switchToPurchaseView false.
                if (checkProductResult == PurchaseHelper.PurchaseResult.OK && price == null) {
                    price = new Price();
                    price.set(updatedPrice);
                    switchToPurchaseView = true;
                }
                // If the spinner is hidden, the user is on another panel (intro, purchase or an
                // error) and the result is only stored for the next Buy Now tap.
                if (loadingSpinner.getVisibility() == View.VISIBLE) {
                    if (switchToPurchaseView) {
                        // Spinner showing for loading: the price has just arrived, so the purchase
                        // panel is built.
                        setupPurchaseView();
                    } else if (checkProductResult == PurchaseHelper.PurchaseResult.OK) {
                        // Spinner showing for processing: the user already tapped Buy Now, so the
                        // purchase goes ahead right away.
                        doPurchase(QuickBuyActivity.this);
                    } else {
                        handleError(checkProductResult);
                        checkProductResult = PurchaseHelper.PurchaseResult.OK;
                    }
                }
            }

        }.submit();
    }

    private void doPurchase(final Activity activity) {
        new BaseAsyncTask<Void, Void, PurchaseResult>() {

            @Override
            protected PurchaseResult doInBackground(Void... params) {
                return Application.getAppComponent().purchaseHelper().makePurchaseConfirmationRequest(contentId, updatedPrice, clientPurchaseID);
            }

            @Override
            protected void onPostExecute(PurchaseResult result) {
                // A null result is treated as a failure and reaches handleError, which shows the
                // default error.
                if (result != null && result == PurchaseHelper.PurchaseResult.OK) {
                    // Set before the view changes so that onSaveInstanceState keeps it and a
                    // recreated activity reopens on the complete panel.
                    isPurchaseComplete = true;
                    showLoadingSpinner(false);
                    BookAdder.INSTANCE.addPurchasedBookToLibraryFromWebStore(contentId, activity);
					// trackPurchaseBook also reports the user's first completed purchase.
					Application.getAppComponent().userTracking().trackPurchaseBook(getTrackingURL());
                    
                    setupPurchaseCompleteView();
                } else {
                    handleError(result);
                }
            }

        }.submit();
    }

    private void handleError(PurchaseResult result) {
        // Every branch hides the spinner first, so a later outside tap or back press can cancel
        // again.
        showLoadingSpinner(false);
        if (result == PurchaseHelper.PurchaseResult.CURRENCY_CODE_CHANGED) {
            // The two price-change branches only replace the title and message with the server's
            // new price; the buttons stay as they were, so Buy Now still confirms.
            String title = getString(R.string.quick_buy_has_just_changed_format, updatedPrice.getCurrencyCode());
            titleView.setText(title);
            messageView.setTextAndEllipsize(getString(R.string.quick_buy_vol_message, updatedPrice.formatPriceAsString()));
        } else if (result == PurchaseHelper.PurchaseResult.PRICE_BEFORE_TAX_CHANGED) {
            titleView.setText(R.string.quick_buy_just_changed);
            messageView.setTextAndEllipsize(getString(R.string.quick_buy_vol_message, updatedPrice.formatPriceAsString()));
        } else if (result == PurchaseHelper.PurchaseResult.NO_BILLING_INFO) {
            showErrorMessageView(R.string.quick_buy_no_billing_info_title, R.string.quick_buy_no_billing_info_message, R.string.page_turn_continue, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    launchPurchasePageAndFinish();
                }

            });
        } else if (result == PurchaseHelper.PurchaseResult.INVALID_BILLING_INFORMATION) {
            showErrorMessageView(R.string.quick_buy_invalid_billing_info_title, R.string.quick_buy_invalid_billing_info_message, R.string.page_turn_continue, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    launchPurchasePageAndFinish();
                }

            });
        } else if (result == PurchaseHelper.PurchaseResult.ITEM_ALREADY_PURCHASED) {
            // Already purchased or missing fields leave only an OK button, which closes; Cancel
            // and its separator are hidden.
            showErrorMessageView(R.string.quick_buy_already_have_this_volume_title, R.string.quick_buy_already_have_this_volume_message,
                    R.string.quick_buy_ok_action, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            closeActivity();
                        }

                    });
            cancelButton.setVisibility(View.GONE);
            findViewById(R.id.twoButtonSeparator).setVisibility(View.GONE);
        }  else if (result == PurchaseHelper.PurchaseResult.MISSING_REQUIRED_FIELDS) {
            Log.e("QuickBuyActivity", "Either contentID or content title is missing: contentID = " + contentId + ", title = " + title);
            showErrorMessageView(R.string.quick_buy_purchase_default_error_title, R.string.quick_buy_purchase_default_error_message,
                    R.string.quick_buy_ok_action, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            closeActivity();
                        }

                    });
            cancelButton.setVisibility(View.GONE);
            findViewById(R.id.twoButtonSeparator).setVisibility(View.GONE);
        } else if (result == PurchaseHelper.PurchaseResult.NOT_CONNECTED_FOR_CHECK_PRODUCT) {
            // Network or general failures of the check step retry the check itself, not the
            // purchase.
            showErrorMessageView(R.string.quick_buy_no_network_title, R.string.quick_buy_no_network_message, R.string.quick_buy_retry_action, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryCheckProductRequest();
                }
            });
        } else if (result == PurchaseHelper.PurchaseResult.GENERAL_ERROR_FOR_CHECK_PRODUCT) {
            showErrorMessageView(R.string.quick_buy_purchase_default_error_title, R.string.quick_buy_purchase_default_error_message,
                    R.string.quick_buy_retry_action, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            retryCheckProductRequest();
                        }

                    });
        } else if (result == PurchaseHelper.PurchaseResult.PURCHASE_DOWNLOAD_FAILED) {
            showErrorMessageView(R.string.quick_buy_download_failed_title, R.string.quick_buy_download_failed_message, R.string.quick_buy_to_library_download_failed_action, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Application.getAppComponent().navigationHelper().goBackToReadingList(QuickBuyActivity.this);
                }

            });
        } else if (result == PurchaseHelper.PurchaseResult.NOT_CONNECTED_FOR_PURCHASE_CONFIRMATION) {
            // A network failure during confirmation falls back to the generic retry button, which
            // goes through doBuyNowButtonAction again.
            showErrorMessageView(R.string.quick_buy_no_network_title, R.string.quick_buy_no_network_message);
        } else {
            // Covers every other result, including a null result from doPurchase.
            showErrorMessageView(R.string.quick_buy_purchase_default_error_title, R.string.quick_buy_purchase_default_error_message);
        }

    }

    private void retryCheckProductRequest() {
        // The title matches what the spinner is waiting for: loading when the price is still
        // unknown, processing when the user is buying. In both cases the spinner shows, so
        // onPostExecute acts on the new result.
        if (price == null) {
            setupLoadingView();
        } else {
            setupProcessingOrderView();
        }
        doCheckProductRequest();
    }

    private void showErrorMessageView(int titleID, int messageID) {
        // The default button is Retry, and it goes back through the Buy Now path, which reuses the
        // stored check result.
        showErrorMessageView(titleID, messageID, R.string.quick_buy_retry_action, new OnClickListener() {

            @Override
            public void onClick(View v) {
                doBuyNowButtonAction();
            }

        });
    }

    private void showErrorMessageView(int titleID, int messageID, int buttonID, OnClickListener actionListener) {
        linkMessageView.setVisibility(View.GONE);
        titleView.setText(titleID);
        messageView.setMaxLines(5);
        messageView.setTextAndEllipsize(getString(messageID));
        buyNowButton.setVisibility(View.GONE);
        // Re-enabled because the complete panel may have disabled Continue while waiting for a
        // download.
        continueButton.setEnabled(true);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setText(getString(buttonID));
        continueButton.setOnClickListener(actionListener);
        // Hides the download bar so an error panel never shows stale progress.
        downloadProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only the purchase-complete flag is saved; onCreate reads it back to skip straight to
            // the complete panel.
            outState.putBoolean("PURCHASE_COMPLETE", isPurchaseComplete);
        }
        super.onSaveInstanceState(outState);
    }

}
