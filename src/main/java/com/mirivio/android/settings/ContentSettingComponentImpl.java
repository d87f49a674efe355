/*
 * Base class for setting components whose content is an inflated layout. refreshView inflates
 * again only when the device orientation differs from the one the current view was built for. It
 * then always calls the subclass's onViewCreated and hides the title when exactly one visible
 * ContainerSettingView is found. prepareOption shows or hides option views according to the
 * settings manager, and populateListFromEnum fills a ListSettingView with one single-choice item
 * per enum value.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class ContentSettingComponentImpl extends AnchoredSettingComponentImpl implements ContentSettingComponent {
    private View view;
    /**
     * -1 matches no real Configuration orientation, so the first refreshView always inflates.
     */
    private int orientation = -1;

    public ContentSettingComponentImpl(Context context, SettingController controller, int anchorID, int tabID, int menuIcon) {
        super(context, controller, anchorID, tabID, menuIcon);
    }

    protected View createView(Context context, int orientation) {
        this.orientation = orientation;
        // With a null root the view gets no parent layout params and stays unattached; the caller
        // places it.
        return View.inflate(context, getLayoutID(), null);
    }

    protected <T extends View> T prepareOption(int id) {
        // Needs getView() to be non-null, so it only works after refreshView. Returns null when
        // the id is absent; a wrong view type fails at the caller's assignment.
        T option = (T) getView().findViewById(id);

        if (option != null) {
            // A rejected option becomes GONE, so it takes no space in the layout.
            boolean visible = getSettingsManager().canShowSetting(getAnchorID(), id);
            option.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return option;
    }

    public final View getView() {
        return view;
    }

    @Override
    public View refreshView() {
        Configuration configuration = Application.getContext().getResources().getConfiguration();
        if (orientation != configuration.orientation) {
            view = createView(Application.getContext(), configuration.orientation);
        }
        // onViewCreated runs on every refresh, including when the view is reused, so subclasses
        // can apply current state again.
        onViewCreated(view);
        updateHeaderVisibility();
        return view;
    }

    /**
     * Walks the tree depth-first with an explicit stack and does not descend into a
     * ContainerSettingView, so nested containers are not counted. Only containers whose own
     * visibility is VISIBLE count: one such container loses its title, while two or more keep
     * theirs.
     */
    private void updateHeaderVisibility() {
        Stack<View> stack = new Stack();
        stack.add(view);
        List<ContainerSettingView> containers = new ArrayList();
        while (!stack.isEmpty()) {
            View viewCandidate = stack.pop();
            if (viewCandidate instanceof ViewGroup && !(viewCandidate instanceof ContainerSettingView)) {
                ViewGroup viewGroup = (ViewGroup)viewCandidate;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    stack.add(child);
                    if (child instanceof ContainerSettingView && child.getVisibility() == View.VISIBLE) {
                        containers.add((ContainerSettingView)child);
                    }
                }
            }
        }
        if (containers.size() == 1) {
            containers.get(0).setTitleVisibility(View.GONE);
        }
    }

    protected void populateListFromEnum(ListSettingView view, SettingEnum[] values,
                                        boolean hasIcons, SettingEnum selected, boolean multiSelect, SettingEnum.OnSettingEnumSelectedListener listener, boolean isNightMode) {
        CharSequence[] text = new CharSequence[values.length];
        // icons stays null when hasIcons is false.
        int[] icons = hasIcons ? new int[values.length] : null;
        int[] layouts = new int[values.length];

		view.setTitleTextColor(isNightMode);	
		
        for (int i = 0; i < values.length; i++) {
            text[i] = values[i].getSettingText();
            layouts[i] = isNightMode ? R.layout.setting_radio_button_night : R.layout.setting_radio_button;
            if (hasIcons) {
                icons[i] = values[i].getSettingIcon();
            }
        }

        // items is read by the same index as values, so value i belongs to item i.
        final ListItemSettingView[] items = view.populate(icons, text, layouts, multiSelect);

        for (int i = 0; i < items.length; i++) {
            final SettingEnum value = values[i];
            final ListItemSettingView element = items[i];
            final int index = i;
			
			element.setNightModeColors(isNightMode);

            element.setSelected(value == selected);
            // Clicks on an item that is already selected, or while the controller has actions
            // disabled, do nothing. Otherwise only the clicked item stays selected, and then the
            // index and value are reported.
            element.setOnClickListener(v -> {
                if (!v.isSelected() && getController().isActionEnabled()) {
                    for (ListItemSettingView e2 : items) {
                        e2.setSelected(v == e2);
                    }
                    listener.onSettingEnumSelected(index, value);
                }
            });
        }
    }

    public abstract int getLayoutID();

    public abstract void onViewCreated(View view);

    @Override
    public void onShow(SettingComponent previous) {
        // default implementation
    }

    @Override
    public void onClose(SettingComponent next) {
        // default implementation
    }
}
