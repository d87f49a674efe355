/*
 * Builds a shareable picture of a book quote and hands it to Facebook or to a generic send
 * chooser. The quote parcel comes from the launching intent, and the book's local record loads off
 * the main thread. Once it arrives, the screen is inflated and the first theme is rendered:
 * background, logo, quote, title and author are drawn into a mutable bitmap that is shown as the
 * preview. Theme clicks from the adapter and orientation changes re-render through applyTheme,
 * which clears and then refills mPictureQuote, and sharing reads that field. Confirming checks
 * storage permission, optionally starts the Facebook delegate, and saves the image through
 * ImageSaver, whose media-scan callback opens the chooser.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.social.facebook.FacebookShareDelegate;
import com.mirivio.android.ui.AutoResizeTextView;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.StringUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class CreatePhotoQuoteActivity extends AppCompatKoboActivity {
    private Content mContent;
    private String mQuoteText;
    /**
     * Orientation the current layout was built for; onConfigurationChanged compares against it so
     * that only a real orientation change rebuilds the screen.
     */
    private int mOrientation;
    /**
     * Read from the quote parcel; it selects the Facebook delegate path, and it suppresses both
     * the progress dialog and the chooser in ImageSaver.
     */
    private boolean mShareToFacebook;
    Toolbar mToolbar;
    View mToolbarShadow;
    View mConfirmButton;
    ViewGroup mSpinnerContainer;
    private ImageView mBackgroundImage;
    private QuoteThemeAdapter mRecyclerAdapter;
    /**
     * Stays null until the volume has loaded, which is how onConfigurationChanged knows whether a
     * layout exists yet.
     */
    private ThemeListItem mCurrentTheme;
    private Paint mPaint;
    /**
     * The finished rendering, read by doSharing and the Facebook delegate; applyTheme nulls it
     * first and sets it only after drawing completes.
     */
    private Bitmap mPictureQuote;
    private FacebookShareDelegate facebookShareDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() only schedules the close, so the rest of onCreate still runs after the
        // text-only result is set.
        if(!FacebookHelper.canQuoteImages(this) || !Application.IS_GLOBAL_APP){
            shareQuoteTextOnly();
        }

        mOrientation = getResources().getConfiguration().orientation;

        final ShareableQuote shareableQuote = getQuoteFromIntent();
        mShareToFacebook = shareableQuote.getShareToFacebook();
        mQuoteText = shareableQuote.getBasicTextToShare();

        setupFbDelegate();

        mPaint = new Paint();

        // The reference comparison skips re-rendering when the already active theme is tapped
        // again, because the adapter reports every click.
        mRecyclerAdapter = new QuoteThemeAdapter(new QuoteThemeAdapter.QuoteThemeAdapterOnClickListener() {
            @Override
            public void onClick(ThemeListItem currentTheme) {
                if(currentTheme != mCurrentTheme){
                    mCurrentTheme = currentTheme;
                    applyTheme();
                }
            }
        });

        // The content view is not set until this result arrives, so every view field is null
        // before onPostExecute runs. Index 0 is chosen to match the adapter's initial highlighted
        // position.
        new AsyncResultTask<Volume>() {
            @Override
            protected Volume createResult() {
                return (Volume)mContentProvider.getLocalContent(shareableQuote.getVolumeId(), true);
            }

            @Override
            protected void onPostExecute(Volume volume) {
                mContent = volume;
                setupLayout();

                mCurrentTheme = mRecyclerAdapter.getItem(0);

                applyTheme();
            };
        }.submit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private ShareableQuote getQuoteFromIntent(){
        Intent intent = getIntent();
        return intent.getParcelableExtra("SHAREABLE_QUOTE_EXTRA");
    }

    /**
     * Re-inflates the whole screen, so it runs again on each orientation change; the existing
     * adapter is reattached, which keeps the highlighted theme.
     */
    private void setupLayout(){
        setContentView(R.layout.create_photo_quote_screen);
        mConfirmButton = findViewById(R.id.confirm);
        mConfirmButton.setOnClickListener(this::onConfirm);
        mSpinnerContainer = (ViewGroup)findViewById(R.id.container);
        setupToolbar();

        final RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBackgroundImage = (ImageView) findViewById(R.id.quote_preview_image);

        final int spanCount;
        final int layoutOrientation;
        // Landscape shows the themes as a vertical grid with a resource-defined column count;
        // portrait shows them as a single horizontal row.
        if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            spanCount = getResources().getInteger(R.integer.num_photo_quote_theme_columns);
            layoutOrientation =  GridLayoutManager.VERTICAL;
        }
        else{
            spanCount = 1;
            layoutOrientation = GridLayoutManager.HORIZONTAL;
        }
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this, spanCount, layoutOrientation, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.photo_quote_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner is inflated into mSpinnerContainer, so this must run after setupLayout has
        // looked that container up.
        setupSpinner();
    }

    /**
     * Renders the current theme, using mContent for the title and author, so it must only run
     * after the volume has loaded.
     */
    private void applyTheme(){
        mPictureQuote = null;
        final Bitmap orig = loadRawBitmap(mCurrentTheme.getImageId());
        // Decoded resources may be immutable, so a mutable ARGB_8888 copy is taken for the Canvas
        // and the decoded original is recycled.
        final Bitmap copy = orig.copy(Bitmap.Config.ARGB_8888, true);
        orig.recycle();

        final Bitmap koboIcon = loadRawBitmap(mCurrentTheme.getKoboLogoId());
        final Canvas canvas = new Canvas(copy);
        // The logo sits 40px in from the bottom-right corner: for a 1200x630 background and a
        // 100x50 logo it is drawn at (1200-140, 630-90) = (1060, 540).
        canvas.drawBitmap(koboIcon, copy.getWidth()-(koboIcon.getWidth()+40), copy.getHeight()-(koboIcon.getHeight()+40), mPaint);
        koboIcon.recycle();

        // Inflated with no parent, because the layout is never attached to a window; it is
        // measured, laid out and drawn straight into the bitmap.
        final LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.photo_quote_text, null, false);

        AutoResizeTextView quoteTextView = (AutoResizeTextView) layout.findViewById(R.id.quote_text);
        quoteTextView.setText(mQuoteText.trim());
        quoteTextView.setMaxTextSize(mCurrentTheme.getMaxQuoteTextSize());
        // The quote starts at the theme's maximum size, with the theme's minimum set as the lower
        // bound.
        quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCurrentTheme.getMaxQuoteTextSize());
        quoteTextView.setMinTextSize(mCurrentTheme.getMinQuoteTextSize());
        quoteTextView.setGravity(mCurrentTheme.getQuoteGravity());
        quoteTextView.setTextColor(mCurrentTheme.getFontColor());
        quoteTextView.setWidth(mCurrentTheme.getQuoteTextWidth());
        quoteTextView.setHeight(mCurrentTheme.getQuoteTextHeight());
        quoteTextView.setTypeface(mCurrentTheme.getQuoteTypeface(), mCurrentTheme.getTypefaceStyle());
        quoteTextView.setLineSpacing(0f, mCurrentTheme.getLineSpacing());
        quoteTextView.setAllCaps(mCurrentTheme.getAllCaps());
        quoteTextView.setPadding(0, 0, 0, mCurrentTheme.getQuotePaddingBottom());
        quoteTextView.setAddEllipsis(true);

        AutoResizeTextView titleTextView = (AutoResizeTextView)layout.findViewById(R.id.title_text);
        titleTextView.setText(mContent.getTitle());
        titleTextView.setTextColor(mCurrentTheme.getFontColor());
        titleTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        titleTextView.setGravity(mCurrentTheme.getAuthorGravity());
        // Setting the minimum and maximum to the same value fixes the title at 30px.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        titleTextView.setMinTextSize(30f);
        titleTextView.setMaxTextSize(30f);

        // With no author, the author view keeps whatever its layout defines.
        if(!TextUtils.isEmpty(mContent.getAuthor())) {
            AutoResizeTextView authorTextView = (AutoResizeTextView) layout.findViewById(R.id.author_text);
            authorTextView.setText(getResources().getString(R.string.by_camel, mContent.getAuthor()));
            authorTextView.setTextColor(mCurrentTheme.getFontColor());
            authorTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            authorTextView.setGravity(mCurrentTheme.getAuthorGravity());
            authorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
            authorTextView.setMinTextSize(30f);
            authorTextView.setMaxTextSize(30f);
        }

        int paddingRight = mCurrentTheme.getQuotePaddingRight();
        int paddingLeft;

        // -1 means the quote is centred horizontally
        if(paddingRight == -1){
            paddingLeft = (canvas.getWidth() - mCurrentTheme.getQuoteTextWidth()) / 2;
            paddingRight = paddingLeft;
        }
        else {
            paddingLeft = canvas.getWidth() - mCurrentTheme.getQuoteTextWidth() - paddingRight;
        }

        layout.setPadding(paddingLeft, mCurrentTheme.getQuotePaddingTop(), paddingRight, 0);
        layout.measure(canvas.getWidth(), canvas.getHeight());
        // Manual measure and layout to the canvas size stand in for the window pass that a
        // detached view never gets.
        layout.layout(0, 0, canvas.getWidth(), canvas.getHeight());

        layout.draw(canvas);

        mPictureQuote = copy;

        mBackgroundImage.setImageBitmap(copy);
    }

    /**
     * Decodes a raw resource into a bitmap and closes the stream through the app's file utility.
     */
    private Bitmap loadRawBitmap(int id){
        InputStream is = getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        Application.getAppComponent().fileUtil().closeStream(is);
        return bitmap;
    }

    /**
     * Supplies the current rendering to the delegate. A dialog share finishes only on success, an
     * API share toasts its outcome and finishes only on success, and a cancel always finishes.
     */
    private void setupFbDelegate(){
        facebookShareDelegate = new FacebookShareDelegate(this) {
            @Override
            protected Bitmap getImageToShare(){
                return mPictureQuote;
            }

            @Override
            protected void onDialogSharingComplete(boolean sharingSuccessful) {
                if(sharingSuccessful) finish();
            }

            @Override
            protected void onApiSharingComplete(boolean sharingSuccessful) {
                if(sharingSuccessful){
                    // The application context is used for the toast because finish() follows
                    // straight after it.
                    Toast.makeText(Application.getContext(), R.string.share_successful, Toast.LENGTH_LONG).show();
                    finish();
                }
                else {
                    Toast.makeText(Application.getContext(), R.string.share_unsuccessful, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSharingCanceled(){
                finish();
            }

            @Override
            protected int getErrorDialogMessage(){
                return R.string.couldnt_share_picture_quote;
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration config){
        super.onConfigurationChanged(config);

        // When mCurrentTheme is still null, the pending onPostExecute will build the layout using
        // the updated mOrientation.
        if(config.orientation != mOrientation){
            mOrientation = config.orientation;
            if(mCurrentTheme != null) {
                setupLayout();
                applyTheme();
            }
        }
    }

    /**
     * Success text for the chooser: the hashtags plus a description and link when a share URL is
     * generated, otherwise the hashtags alone.
     */
    private String getTextToShare(){
        String shareUrl = FacebookHelper.generateFacebookShareUrl(mContent.getId(), mContent.getType(), "PhotoQuotesAdr");

        if(!TextUtils.isEmpty(shareUrl)){
            return "#kobo #readmore #quote #koboquote " + getString(R.string.photo_quote_link_description) + " " + shareUrl;
        }
        else {
            return "#kobo #readmore #quote #koboquote";
        }
    }

    /**
     * Serves both as the confirm button's click handler and as the retry action of the permission
     * explanation dialog; a requested permission comes back through onRequestPermissionsResult.
     */
    public void onConfirm(View view){
        if(PermissionsHelper.INSTANCE.hasStoragePermission(this)) {
            doSharing(view);
        } else {
            PermissionsHelper.INSTANCE.requestStoragePermission(this);
        }
    }

    /**
     * The button stays unclickable until ImageSaver's scan callback turns it back on. In Facebook
     * mode the delegate shares and the image is still saved to the pictures directory.
     */
    private void doSharing(View view){
        // Captures the bitmap at confirm time, so a later theme change does not alter the image
        // being saved.
        Bitmap bitmap = mPictureQuote;
        view.setClickable(false);

        if(mShareToFacebook) {
            facebookShareDelegate.loginAndShareToFacebook();
        }

        new ImageSaver(view, bitmap, this).submit();
        String shareType = mShareToFacebook ? "FacebookDirectShare" : "GenericShare";
        mAnalytics.trackPhotoQuoteShare(mContent, shareType, mCurrentTheme.getThemeName());
        ga4Analytics.trackPhotoQuoteShare(mContent.getId(),mCurrentTheme.getThemeName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If granted, sharing continues from the confirm button. If the platform says to show a
        // rationale, the explanation dialog can retry. Otherwise the user is directed to enable
        // the permission manually.
        if (PermissionsHelper.INSTANCE.grantedStoragePermission(permissions, grantResults)) {
            doSharing(mConfirmButton);
        }
        else if (PermissionsHelper.INSTANCE.shouldShowStoragePermissionRationale(this)) {
            showPermissionExplanationDialog();
        }
        else {
            PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(this,
                    StringUtil.INSTANCE.getStringWithAppName(R.string.permission_dialog_manual_enabling_storage_permission));
        }
    }

    private void showPermissionExplanationDialog() {
        String titleMessage = StringUtil.INSTANCE.getStringWithAppName(R.string.permission_dialog_photo_quotes);

        DialogFactory.getTwoButtonDialog(null,
                titleMessage,
                getString(R.string.permission_dialog_allow_access),
                getString(R.string.cancel_camelcase),
                () -> onConfirm(mConfirmButton),
                null, false).show(this);
    }

    /**
     * A static class holding the activity only through a WeakReference, so the save task does not
     * keep a closed activity alive; each callback re-checks the reference.
     */
    private static final class ImageSaver extends StatelessAsyncTask{
        private final View button;
        private final Bitmap bitmap;
        private final WeakReference mActivityRef;
        private ProgressDialog loadingDialog;

        private ImageSaver(View button, Bitmap bitmap, CreatePhotoQuoteActivity activity){
            this.button = button;
            this.bitmap = bitmap;
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute(){
            CreatePhotoQuoteActivity activity = ((CreatePhotoQuoteActivity)mActivityRef.get());
            // The progress dialog is shown only in generic share mode, mirroring the mode check in
            // startSendIntent that dismisses it.
            if(activity != null && !activity.mShareToFacebook) {
                loadingDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
                loadingDialog.setMessage(activity.getString(R.string.loading));
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.show();
            }
        }

        @Override
        protected void doTask(){
            MediaScannerConnection.OnScanCompletedListener listener = new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    CreatePhotoQuoteActivity activity = ((CreatePhotoQuoteActivity)mActivityRef.get());
                    if(activity != null) startSendIntent(uri, activity);
                }
            };

            // The listener runs once the saved file has been scanned, and it receives the content
            // Uri that is shared.
            Application.getAppComponent().imageHelper().saveBitmapToPublicPicturesDir(Application.getContext(), bitmap, listener);
        }

        private void startSendIntent(Uri uri, CreatePhotoQuoteActivity activity){
            // In Facebook mode the saved file needs no chooser, so only the button is re-enabled.
            String shareText = activity.mShareToFacebook ? "" : activity.getTextToShare();

            button.setClickable(true);

            if(!activity.mShareToFacebook) {
                loadingDialog.dismiss();
                // A null Uri still dismisses the dialog and re-enables the button, but opens no
                // chooser.
                if(uri != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/png");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(sendIntent, null));
                }
            }
        }
    }

    /**
     * Fills the toolbar spinner with the share options and shows the first entry in bold in the
     * dropdown. Picking index 1 leaves through the same result as shareQuoteTextOnly; the initial
     * selection of index 0 is ignored.
     */
    private boolean setupSpinner(){
        final String[] options = getResources().getStringArray(R.array.quote_share_options);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.photo_quote_spinner_item, options){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView dropDownView = (TextView)super.getDropDownView(position, convertView, parent);
                if(position == 0){
                    dropDownView.setTypeface(null, Typeface.BOLD);
                }
                return dropDownView;
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.photo_quote_dropdown_item);
        final LayoutInflater inflater = getLayoutInflater();

        final View spinnerView = inflater.inflate(R.layout.spinner_view, mSpinnerContainer, true);
        final Spinner spinner = spinnerView.findViewById(R.id.spinner);
        spinner.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int options, long id) {
                // second option switches to sharing the quote as plain text
                if(options == 1){
                    Intent resultData = new Intent();
                    resultData.putExtra("SHAREABLE_QUOTE_EXTRA", getQuoteFromIntent());
                    // Result code 6 returns the original quote parcel so the caller can share it
                    // as text; shareQuoteTextOnly uses the same code.
                    setResult(6, resultData);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        return true;
    }

    /**
     * Returns the untouched quote parcel with result code 6 and closes, for the text-only fallback
     * path.
     */
    private void shareQuoteTextOnly(){
        final Intent resultData = new Intent();
        resultData.putExtra("SHAREABLE_QUOTE_EXTRA", getQuoteFromIntent());
        setResult(6, resultData);
        finish();
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        return null;
    }
}
