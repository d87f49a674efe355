/*
 * Builds a dialog from a shared base layout with header, body and footer containers, inflating an
 * optional layout into each. Subclasses record layout ids through setDefaultLayouts or the public
 * setters, then call setupBaseDialog, normally from onCreate, which installs the base layout and
 * fills the containers. Layout ids changed after that call have no effect, and the container
 * getters and setHeaderTitle have nothing to work with until it has run.
 */
package com.garridex.readerlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garridex.readerlibrary.R;

public abstract class BaseDialog extends Dialog {



    private ViewGroup mHeaderContainer;
    private ViewGroup mBodyContainer;
    private ViewGroup mFooterContainer;

    /**
     * Zero means no layout is inflated into the matching container.
     */
    private int mHeaderLayout = 0;
    private int mBodyLayout = 0;
    private int mFooterLayout = 0;

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A zero argument leaves the earlier value in place, so a subclass can pass 0 for a section it
     * wants left unchanged.
     */
    protected void setDefaultLayouts(int headerLayout, int bodyLayout, int footerLayout) {
        if(headerLayout != 0) {
            mHeaderLayout = headerLayout;
        }

        if(bodyLayout != 0) {
            mBodyLayout = bodyLayout;
        }
        if(footerLayout != 0) {
            mFooterLayout = footerLayout;
        }
    }

    protected void setupBaseDialog() {
        // The title bar is removed before setContentView, the order the platform requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.base_dialog);

        mHeaderContainer = (ViewGroup) findViewById(R.id.header_container);
        mBodyContainer   = (ViewGroup) findViewById(R.id.body_container);
        mFooterContainer = (ViewGroup) findViewById(R.id.footer_container);

        // Only positive ids are inflated; with attachToRoot true the inflated views become
        // children of the container.
        if(mHeaderLayout > 0) {
            getLayoutInflater().inflate(mHeaderLayout, mHeaderContainer, true);
        }

        if(mBodyLayout > 0) {
            getLayoutInflater().inflate(mBodyLayout, mBodyContainer, true);
        }
        if(mFooterLayout > 0) {
            getLayoutInflater().inflate(mFooterLayout, mFooterContainer, true);
        }
    }

    public void setHeaderLayout(int layout)
    {
        mHeaderLayout = layout;
    }

    public void setBodyLayout(int layout)
    {
        mBodyLayout = layout;
    }

    public void setFooterLayout(int layout)
    {
        mFooterLayout = layout;
    }

    public ViewGroup getHeaderContainer() {
        return mHeaderContainer;
    }

    public ViewGroup getBodyContainer() {
        return mBodyContainer;
    }

    public ViewGroup getFooterContainer() {
        return mFooterContainer;
    }

    /**
     * Looks for a view with the title id inside the header container; when the header layout has
     * none, the call does nothing.
     */
    public void setHeaderTitle(String title) {
        TextView titleTextView = (TextView) mHeaderContainer.findViewById(R.id.title);

        if(titleTextView != null) {
            titleTextView.setText(title);
        }
    }
}
