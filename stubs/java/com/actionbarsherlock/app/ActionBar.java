// Stand-in for ActionBarSherlock (its served 4.4.0 AAR cannot join the build: its attributes clash with AppCompat's): only the members this app calls.
package com.actionbarsherlock.app;

public abstract class ActionBar {
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setDisplayUseLogoEnabled(boolean useLogo);

    public abstract void setLogo(int resId);
}
