/*
 * Dialog with a header, a caller-chosen body and a footer of buttons. onCreate inflates the
 * layouts and then looks up the OK, cancel and neutral buttons, so getButton can hand them out by
 * the platform's BUTTON_* constants. A shared click listener, if set before onCreate, is attached
 * to each button found.
 */
package com.garridex.readerlibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garridex.readerlibrary.R;

public class TwoButtonDialog extends BaseDialog {



    private Button mNeutralButton;
    private Button mOkButton;
    private Button mCancelButton;
    private View.OnClickListener mOnClickListener;

    /**
     * Cancelable, with no cancel listener.
     */
    public TwoButtonDialog(Context context, int bodyLayout) {
        this(context, bodyLayout, true, null);
    }

    public TwoButtonDialog(Context context, int bodyLayout, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        // A bodyLayout of 0 leaves the body container empty.
        setDefaultLayouts(R.layout.two_button_dialog_header,
                bodyLayout, R.layout.two_button_footer);
    }

    protected void setupButtons() {
        mCancelButton = (Button) findViewById(R.id.cancel);
        mOkButton = (Button) findViewById(R.id.ok);
        // Any of the three ids missing from the footer layout leaves that field null.
        mNeutralButton = (Button) findViewById(R.id.skip);

        if(mOnClickListener != null ) {
            if(mOkButton != null) {
                mOkButton.setOnClickListener(mOnClickListener);
            }
            if(mCancelButton != null) {
                mCancelButton.setOnClickListener(mOnClickListener);
            }
            if(mNeutralButton != null) {
                mNeutralButton.setOnClickListener(mOnClickListener);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupBaseDialog();

        // setupButtons needs the views that setupBaseDialog inflates, so it must come second.
        setupButtons();
    }

    /**
     * Returns null for any other constant, and for every button before onCreate has run.
     */
    public Button getButton(int buttonPositive) {
        Button returnButton = null;
        switch(buttonPositive) {
            case DialogInterface.BUTTON_NEUTRAL:
                returnButton = mNeutralButton;
                break;

            case DialogInterface.BUTTON_POSITIVE:
                returnButton = mOkButton;
                break;
            case DialogInterface.BUTTON_NEGATIVE :
                returnButton = mCancelButton;
                break;
        }

        return returnButton;
    }
}
