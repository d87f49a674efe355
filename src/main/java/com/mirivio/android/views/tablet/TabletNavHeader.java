/*
 * Top navigation bar for the tablet main page. The constructor inflates its layout into this
 * RelativeLayout, attaches click listeners to the library, store and reading-life tabs and the
 * current-location area, and keeps references to the panel title, store-home button and
 * background. setTabImages reads the current tab index from the main page's tab host and updates
 * button selection, title, title color, store-home visibility, dividers and background to match.
 * setPanelNameText replaces only the title.
 */
package com.mirivio.android.views.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.AppSettings;
import com.mirivio.android.providers.ReadingStateInfo;
import com.mirivio.android.screens.tablet.TabletMainPage;
import com.mirivio.android.ui.NavButtonStyler;

public class TabletNavHeader extends RelativeLayout {
    protected View libraryButton;
    protected View storeButton;
    protected View readingLifeButton;

    protected TextView panelNameText;
    protected ImageView storeHomeButton;
    protected ImageView navBackground;
    protected TabletMainPage mainPage;

    /**
     * mainPage is passed to super as the view's Context, so TabletMainPage must be a Context
     * subtype.
     */
    public TabletNavHeader(TabletMainPage mainPage) {
        super(mainPage);
        this.mainPage = mainPage;
        LayoutInflater inflater = (LayoutInflater) Application.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children here, and every
        // findViewById call below depends on that.
        inflater.inflate(R.layout.tablet_nav_header, this);

        libraryButton = findViewById(R.id.top_nav_button_library);
        libraryButton.setOnClickListener(new LibraryTabClickListener(this));

        storeButton = findViewById(R.id.top_nav_button_store);
        storeButton.setOnClickListener(new StoreTabClickListener(this));

        readingLifeButton = findViewById(R.id.top_nav_button_readinglife);
        readingLifeButton.setOnClickListener(new ReadingLifeTabClickListener(this));
        readingLifeButton.setOnLongClickListener(new ReadingLifeLongClickListener(this));

        View currentLocation = findViewById(R.id.nav_header_current_location);
        currentLocation.setOnClickListener(new CurrentLocationClickListener(this));

        storeHomeButton = (ImageView) findViewById(R.id.nav_header_store_home_button);
        navBackground = (ImageView) findViewById(R.id.nav_header_bg);
        panelNameText = (TextView) findViewById(R.id.nav_header_panel_name);
    }

    public void setTabImages(int tabid) {
        // Tab index 0 is treated as the store, 1 as the library and 2 as reading life. Any other
        // index selects no button, leaves the title and store-home button unchanged, and shows all
        // three dividers.
        int currentId = mainPage.getTabHost().getCurrentTab();
        boolean isStore = (currentId == 0);
        boolean isReadingLife = (currentId == 2);
        boolean isLibrary = (currentId == 1);
        // For the library tab, the library divider is hidden and the other two are shown. For
        // reading life, the library and reading-life dividers are hidden. For the store, the store
        // and reading-life dividers are hidden.
        int leftDividerVisibility = (isLibrary || isReadingLife ? View.GONE : View.VISIBLE);
        int rightDividerVisibility = (isReadingLife || isStore ? View.GONE : View.VISIBLE);
        int storeDividerVisibility = (isStore ? View.GONE : View.VISIBLE);

        libraryButton.setSelected(isLibrary);
        readingLifeButton.setSelected(isReadingLife);
        storeButton.setSelected(isStore);

        NavButtonStyler.applyStyle(this, R.id.library_nav_button_library_image, R.id.library_nav_button_library_text);
        NavButtonStyler.applyStyle(this, R.id.library_nav_button_reading_life_image, R.id.library_nav_button_reading_life_text);
        NavButtonStyler.applyStyle(this, R.id.library_nav_button_store_image, R.id.library_nav_button_store_text);

        ReadingStateInfo readingStateInfo = AppSettings.getReadingStateInfo();
        // The library and reading-life titles come from the stored reading state, and the store
        // title comes from a fixed string. Only the store tab uses a color-state list for the
        // title and shows the store-home button.
        if (isLibrary) {
            panelNameText.setText(readingStateInfo.getLibraryPanel().getTitleId());
            panelNameText.setTextColor(getResources().getColor(R.color.white));
            storeHomeButton.setVisibility(View.GONE);
        } else if (isReadingLife) {
            panelNameText.setText(readingStateInfo.getReadingLifePanel().getPanelName());
            panelNameText.setTextColor(getResources().getColor(R.color.white));
            storeHomeButton.setVisibility(View.GONE);
        } else if (isStore) {
            panelNameText.setText(getResources().getString(R.string.nav_header_store));
            panelNameText.setTextColor(getResources().getColorStateList(R.color.top_nav_store_home_button_text_selector));
            storeHomeButton.setVisibility(View.VISIBLE);
        }

        View view = findViewById(R.id.top_nav_divider_library);
        view.setVisibility(leftDividerVisibility);
        findViewById(R.id.top_nav_divider_store).setVisibility(storeDividerVisibility);
        findViewById(R.id.top_nav_divider_readinglife).setVisibility(rightDividerVisibility);

        // The same background drawable is set whatever tab is current.
        navBackground.setImageResource(R.drawable.nav_tab_bg);
    }

    /**
     * Sets the title from a string resource id, and the next setTabImages call overwrites it.
     */
    public void setPanelNameText(int strid) {
        panelNameText.setText(strid);
    }


}
