/*
 * Sets up a dark, full-width custom header for the shelf customising screen, with a title, a back
 * button and a confirm button. The constructor inflates the header and wires the back button; the
 * confirm action and the book count are supplied afterwards by the screen through the two public
 * setters.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.mirivio.android.R;
import com.mirivio.android.ui.TextViewWithMaxWidth;

public class CustomShelvesActionBarController extends AbstractActionBarController {
    /**
     * Looked up once in the constructor; the final fields hold the views of the inflated header.
     */
    private final ImageButton backButton;
    private final View confirmButton;
    private final TextViewWithMaxWidth titleView;
    private Activity activity;
    public CustomShelvesActionBarController(Activity activity, ActionBar actionBar) {
        // super stores the bar; the constructor then uses the parameter directly, so actionBar
        // must not be null.
        super(actionBar);
        this.activity = activity;
        Context windowActionBarContext = actionBar.getThemedContext();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // The color is resolved through the bar's themed context.
        ColorDrawable background = new ColorDrawable(windowActionBarContext.getResources().getColor(R.color.header_bar_black));
        actionBar.setBackgroundDrawable(background);
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflating with a null root means the layout params come from the setCustomView call
        // below rather than from the layout file.
        View customActionBar = activity.getLayoutInflater().inflate(R.layout.custom_shelves_header_bar_view, null);
        // MATCH_PARENT in both directions with left gravity lets the header fill the bar.
        actionBar.setCustomView(customActionBar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        titleView =  (TextViewWithMaxWidth) customActionBar.findViewById(R.id.header_title);
        confirmButton = customActionBar.findViewById(R.id.confirm);
        backButton = (ImageButton) customActionBar.findViewById(R.id.cancel_button);
        // Back uses the activity's normal back handling, so the same logic runs as for the system
        // back key.
        backButton.setOnClickListener(v -> activity.onBackPressed());
    }
    public void setConfirmButtonOnClickListener(View.OnClickListener onClickListener) {
        // Both the listener and the accessibility hint are skipped when the layout has no confirm
        // view.
        if(confirmButton != null) {
            confirmButton.setOnClickListener(onClickListener);
            setConfirmButtonAccessibilityHint();
        }
    }

    private void setConfirmButtonAccessibilityHint(){
        // findViewById also checks the view itself, so this finds either confirmButton or a child
        // with the confirm_button id.
        View button = confirmButton.findViewById(R.id.confirm_button);
        ViewCompat.setAccessibilityDelegate(button,  new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                CharSequence hint = host.getResources().getText(R.string.collections_confirm_button_accessibility_hint);
                // Gives the click action a custom label, so accessibility services can announce
                // the hint instead of a generic activate prompt.
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,hint));
            }
        });
    }

    public void setNumberOfBooksValue(int bookCount) {
        // The count is passed as a format argument to the title string, for example 3 for a shelf
        // holding three books.
        titleView.setText(activity.getString(R.string.customize_shelf_title, bookCount));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
