/*
 * Sets up a lock screen from intent extras, all in onCreate. A lock type picks the input layout
 * and then shows either a keyboard or a pattern view, while a quote flag picks between a quote
 * area and a cover area.
 */
package com.mirivio.android.screens.tablet;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.KoboActivity;

public class LockScreen extends KoboActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard starts hidden, and the screen keeps its orientation whatever the
        // sensor reports.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);


        // No lock type means the plain layout without input. A value under this key that is not a
        // LockScreenType would fail the cast.
        LockScreenType lockType = (LockScreenType)getIntent().getSerializableExtra("com.mirivio.android.screens.tablet.LockScreen.SHOW_PASSWORD_TYPE_KEY");
        if(lockType == null) {
            setContentView(R.layout.lock_screen);
        }
        else {
            setContentView(R.layout.lock_screen_with_input);

            final TextView prompt = (TextView)findViewById(R.id.lock_screen_prompt);
            final EditText input = (EditText)findViewById(R.id.lock_screen_input);
            final boolean isPattern;

            // Each lock type sets the prompt text, shows or hides the text input, and decides
            // between keyboard and pattern view.
            switch (lockType) {
                case PIN:
                    input.setVisibility(View.VISIBLE);
                    prompt.setText("Enter PIN to unlock");

                    isPattern = false;
                    break;
                case PASSWORD:
                    input.setVisibility(View.VISIBLE);
                    prompt.setText("Enter PASSWORD to unlock");


                    isPattern = false;
                    break;
                case PATTERN:
                    input.setVisibility(View.GONE);
                    prompt.setText("Draw pattern to unlock");

                    isPattern = true;
                    break;
                default:
                    // should never get here.
                    isPattern = false;
            }
            // PIN and PASSWORD show the keyboard and hide the pattern view; PATTERN does the
            // reverse.
            findViewById(R.id.lock_screen_keyboard).setVisibility(isPattern ? View.GONE : View.VISIBLE);
            findViewById(R.id.lock_screen_pattern).setVisibility(isPattern ? View.VISIBLE : View.GONE);
        }


        // Without this extra the quote layout is used, since the default is true.
        if (getIntent().getBooleanExtra("com.mirivio.android.screens.tablet.LockScreen.SHOW_QUOTE_KEY", true)) {
            findViewById(R.id.lock_screen_quote_container).setVisibility(View.VISIBLE);
            findViewById(R.id.lock_screen_cover_container).setVisibility(View.GONE);
            View quoteSource = findViewById(R.id.lock_screen_quote_source);
            // The quote source is not in every layout, hence the null check here and in the branch
            // below.
            if (quoteSource != null) {
                quoteSource.setVisibility(View.VISIBLE);
            }

            if (getIntent().getBooleanExtra("com.mirivio.android.screens.tablet.LockScreen.SHOW_PASSWORD_TYPE_KEY", true)) {
                findViewById(R.id.lock_screen_progress_meter).setVisibility(View.GONE);
            }
        } else {
            // With the flag false, the cover area replaces the quote area.
            findViewById(R.id.lock_screen_quote_container).setVisibility(View.GONE);
            findViewById(R.id.lock_screen_cover_container).setVisibility(View.VISIBLE);
            View quoteSource = findViewById(R.id.lock_screen_quote_source);
            if (quoteSource != null) {
                quoteSource.setVisibility(View.GONE);
            }
        }
    }

}
