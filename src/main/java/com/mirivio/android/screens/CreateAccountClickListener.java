package com.mirivio.android.screens;

import android.view.View;

import com.mirivio.android.Application;

/**
 * The signed-out library's create account button: opens the create account page.
 */
public class CreateAccountClickListener implements View.OnClickListener {
    private final LibraryBase base;

    public CreateAccountClickListener(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.startActivity(Application.getAppComponent().navigationHelper().createLaunchCreateAccountIntent(base, null));
    }
}
