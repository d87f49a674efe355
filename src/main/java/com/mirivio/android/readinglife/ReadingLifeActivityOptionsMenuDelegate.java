/*
 * Supplies the reading-life page's options menu for navigation screens. It inflates the page menu,
 * hides its Debug item each time the menu is prepared, and when Debug is chosen opens the
 * reading-life debug options page for the held activity.
 */
package com.mirivio.android.readinglife;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;

public class ReadingLifeActivityOptionsMenuDelegate implements NavOptionsMenuDelegate {
  private Activity activity;

  public ReadingLifeActivityOptionsMenuDelegate(Activity activity) {
    this.activity = activity;
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.reading_life_page_menu, menu);

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning true marks the Debug selection as handled. Returning false lets other handlers
    // process every other item.
    if (item.getItemId() == R.id.Debug) {
      Application.getAppComponent().navigationHelper().goToReadingLifeDebugOptionsPage(activity);
      return true;
    }
    return false;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Relies on the inflated menu having a Debug item. findItem returns null otherwise, and
    // setVisible would then throw.
    MenuItem debugItem = menu.findItem(R.id.Debug);
    debugItem.setVisible(false);
  }
}
