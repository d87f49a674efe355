/*
 * Card view that shows one content item's cover, title and author above a positive and a negative
 * button. The constructor inflates a fixed layout into this frame, sizes it to fill its parent and
 * keeps references to the child views. setData then binds a Content, and subclasses supply the
 * click listeners for the cover area and for both buttons. The cover loads asynchronously when the
 * content has an image id; otherwise a default cover is shown.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

public abstract class BaseCardView extends FrameLayout {
    private final ImageView mImageView;
    private final TextView mTitleView;
    private final TextView mAuthorView;

    /**
     * Package-visible rather than private, so code in this package can reach the buttons and
     * divider directly.
     */
    TextView mPositiveButton;
    TextView mNegativeButton;
    View mButtonDivider;

    /**
     * Content from the last successful setData; null until the first one.
     */
    protected Content mContent;

    public BaseCardView(Context context) {
        super(context);
        // Inflating with this as the root adds the layout's views as children of this frame.
        View.inflate(getContext(), R.layout.next_read_card, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mImageView = (ImageView) findViewById(R.id.next_read_bookcoverIcon);
        mTitleView = (TextView) findViewById(R.id.next_read_title);
        mAuthorView = (TextView) findViewById(R.id.next_read_author);
        mPositiveButton = (TextView) findViewById(R.id.next_read_start_reading);
        mNegativeButton = (TextView) findViewById(R.id.next_read_read_later);
        // The negative button's label is set here for every subclass and overrides the layout's
        // text.
        mNegativeButton.setText(R.string.add);
        mButtonDivider = findViewById(R.id.button_divider);
    }

    private void setClickListeners() {
        // The cover getter is called once for each of these three views on every setData, so a tap
        // on the author or title acts like a tap on the cover.
        mAuthorView.setOnClickListener(getCoverClickListener());
        mImageView.setOnClickListener(getCoverClickListener());
        mTitleView.setOnClickListener(getCoverClickListener());
        mPositiveButton.setOnClickListener(getPositiveButtonClickListener());
        mNegativeButton.setOnClickListener(getNegativeButtonClickListener());
    }

    public boolean setData(Content content) {
        // Null content leaves the card as it was and returns false; true means the card is now
        // bound.
        if (content == null) {
            return false;
        }

        setClickListeners();

        // After each successful bind, the view tag holds the content id.
        setTag(content.getId());
        mContent = content;

        mTitleView.setText(content.getDisplayTitle());
        String author = content.getAuthor();

        // An empty author clears the author view's earlier text.
        if (!TextUtils.isEmpty(author)) {
            // The author is inserted into a localized by-string, and then only the author's
            // substring is highlighted with a serif font; the highlight option differs when the
            // device language is Japanese.
            String authorAndByText = getContext().getString(R.string.information_page_overview_by, author);
            SpannableString formattedAuthorString = new SpannableString(authorAndByText);
            int boldOpt;
            if (Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese()) {
                boldOpt = 0;
            } else {
                boldOpt = 2;
            }
            StringUtil.HighlightTextParams authorSubstringParams = new StringUtil.HighlightTextParams(boldOpt)
                    .font("serif");
            StringUtil.INSTANCE.highlightText(formattedAuthorString, new String[]{author}, authorSubstringParams);

            mAuthorView.setText(formattedAuthorString);
        } else {
            mAuthorView.setText("");
        }

        String coverImageId = mContent.getImageId();
        // With an image id, the cover's request URL is loaded straight into the image view; the
        // success consumer is empty and load errors go to RxHelper.errorAction.
        if (coverImageId != null) {
            final ImageConfig config = Application.getAppComponent().imageConfigFactory().create(coverImageId, ImageType.Cover);

            Application.getAppComponent().imageProvider()
                .start(config.getImageRequestURL())
                .load(mImageView)
                .subscribe(
                    Functions.emptyConsumer(),
                    RxHelper.errorAction(BaseCardView.class.getSimpleName(), "Error loading image")
                )
            ;
        } else {
            // Without an image id, the default cover from Cache is shown.
            mImageView.setImageBitmap(Cache.getDefaultCoverImage(getContext()));
        }

        return true;
    }

    protected abstract OnClickListener getCoverClickListener();

    protected abstract OnClickListener getPositiveButtonClickListener();

    protected abstract OnClickListener getNegativeButtonClickListener();
}
