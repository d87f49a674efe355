/*
 * A promo-code item that shows a description, a code and a button. The button's listener is handed
 * this view. The static launchPurchasePage opens AppLoading with the book id and a tracking path
 * chosen by the discount carousel. The carousel id and book are set through setters before the
 * purchase page is opened.
 */
package com.mirivio.android.tasteprofile;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.screens.AppLoading;

public class TasteProfilePromoCodeView extends LinearLayout {
    
    private TextView promoCodeDesc;
    private TextView promoCode;
    private Button promoCodeButton;

    /**
     * These default to null and 0 until the setters run. A carousel id of 0 matches no case, so no
     * tracking extra is added.
     */
    BookSummary content;
    int carouselId;

    // Opens the purchase page for the book, tagged with the carousel's discount
    static void launchPurchasePage(TasteProfilePromoCodeView view, int carouselId, BookSummary book) {
        // The action string tells AppLoading to open the purchase page for ContentID.
        Intent intent = new Intent(view.getContext(), AppLoading.class);
        intent.setAction("com.mirivio.android.LaunchPurchasePage");
        intent.putExtra("ContentID", book.getId());
        // Each discount group maps to its own tracking path. Other ids leave TrackingURL out of
        // the intent.
        switch (carouselId) {
            case R.id.discount_25_percent_group:
                intent.putExtra("TrackingURL", "/Android/Activation/25");
                break;
            case R.id.discount_50_percent_group:
                intent.putExtra("TrackingURL", "/Android/Activation/50");
                break;
            case R.id.discount_90_percent_group:
                intent.putExtra("TrackingURL", "/Android/Activation/90");
                break;
            default:
                break;
        }
        // No new-task flag is set, so the view's context must be an Activity for this start to
        // succeed.
        view.getContext().startActivity(intent);
    }

    public TasteProfilePromoCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TasteProfilePromoCodeView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.taste_profile_item_promo_code, this);
        
        promoCodeDesc = (TextView) findViewById(R.id.promo_code_desc);
        promoCode = (TextView) findViewById(R.id.promo_code);
        promoCodeButton = (Button) findViewById(R.id.promo_code_button);

        // Passing this view lets the listener reach its context, content and carousel id.
        promoCodeButton.setOnClickListener(new PromoCodeClickListener(this));

    }

    public void setPromoCodeDesc(int descId) {
    	promoCodeDesc.setText(descId);
    }

    public void setPromoCode(String code) {
    	promoCode.setText(code);
    }

    public void setCarouselId(int id) {
        carouselId = id;
    }

    public void setContent(BookSummary c) {
        content = c;
    }

}
