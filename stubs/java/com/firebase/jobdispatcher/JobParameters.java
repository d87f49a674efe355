// Stand-in for Firebase JobDispatcher (not served): only the members this app calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    Bundle getExtras();
}
