/*
 * Phone reading-life screen that gives the base activity phone-specific load and refresh tasks.
 * When the login request returns, it calls the information page launcher whatever the result code,
 * and ignores every other request.
 */
package com.mirivio.android.readinglife;

import android.content.Intent;

import com.mirivio.android.R;
import com.mirivio.android.info.InformationPageLauncher;

public class ReadingLifeActivityPhone extends ReadingLifeActivity {

    @Override
    protected final Runnable createRefreshTask() {
        return new PhoneRefreshTask(this);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent returnIntent) {
        if (requestCode == R.id.login_complete_request_code) {
            InformationPageLauncher.onLoginComplete(this);
        }
    }

    @Override
    protected final Runnable createLoadTask() {
        return new PhoneLoadTask(this);
    }
    
}
