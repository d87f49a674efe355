/*
 * Phone version of the text selector screen: it supplies the phone layout and paints both the
 * spinner container and the main view with the background color for the current nightMode value.
 */
package com.mirivio.android.reading.phone;

import com.mirivio.android.R;
import com.mirivio.android.config.AppConfig;
import com.mirivio.android.reading.TextSelectorActivity;

/**
 * KoboActivity for phones that shows dictionary definitions, highlight selections, and 
 * note editing.
 */
public class TextSelectorActivityPhone extends TextSelectorActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.text_selector_phone;
    }
    
    @Override
    protected final void setupLayout() {
        spinnerContainer.setBackgroundColor(getResources().getColor(AppConfig.getBackgroundColorRes(nightMode)));
        mainView.setBackgroundColor(getResources().getColor(AppConfig.getBackgroundColorRes(nightMode)));
    }
    
}
