/*
 * Shows a content item's full HTML description. The description passed in the intent is rendered
 * at once, and then the remote content is fetched by id and type through RxHelper.asyncToUiSingle.
 * The text is rendered again with the fetched description. The single subscription is held in a
 * SerialDisposable and disposed in onDestroy.
 */
package com.mirivio.android.itemdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

public class ReadMoreActivity extends AbstractContentFadeInActivity {

    TextView mTextView;
    View mToolbarShadow;
    private final SerialDisposable mSubscription = new SerialDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = (TextView) findViewById(R.id.description_textview);
        mToolbarShadow = findViewById(R.id.toolbar_shadow);

        Intent intent = getIntent();
        // These extra keys must match the ones used by whatever starts this activity; a missing
        // description extra reaches fromHtml as null.
        String contentId = intent.getStringExtra("ContentID");
        String description = intent.getStringExtra("Description");
        final ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");

        setupTextView(description);

        // If the fetch fails, the error goes to RxHelper.errorAction and the description from the
        // intent stays on screen.
        mSubscription.set(Single.fromCallable(() -> mContentProvider.getRemoteContent(contentId, contentType))
                               .compose(RxHelper.asyncToUiSingle())
                               .map(Content::getDescription)
                               .subscribe(this::setupTextView,
                                          RxHelper.errorAction(ReadMoreActivity.class.getSimpleName(), "Error getting content")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_more_activity;
    }

    private void setupTextView(String description) {
        mTextView.setText(StringUtil.INSTANCE.fromHtml(description));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.dispose();
    }
}
