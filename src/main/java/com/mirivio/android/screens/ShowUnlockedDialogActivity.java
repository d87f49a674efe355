/*
 * An activity that adds nothing to ShowDialogActivity.
 */
package com.mirivio.android.screens;

public class ShowUnlockedDialogActivity extends ShowDialogActivity {

}
