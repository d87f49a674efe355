/*
 * Settings bar view for the zAve reader that shows one icon per anchored component and splits
 * behaviour between phones and tablets. The components are read from controller, not from
 * initializeComponents, which returns an empty list. addComponentView adds an icon per component,
 * and setAnchorSelected keeps at most one component selected. On phones the popup slides in from
 * below, and opening it tells the navigator and the listener. On tablets there is no slide, and
 * configuration handling is delayed while a content component is active.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.zave.ui.ArticleNavigationContainer;
import com.mirivio.android.ui.InteractionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Main setting view for the zAve reader.
 */
public class ZAveSettingView extends AbstractSettingView
{
    public ZAveSettingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public ZAveSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ZAveSettingView(Context context)
    {
        super(context);
    }
    
    @Override
    protected int getLayoutID()
    {
        return 2131493294;
    }
    
    private ArticleNavigationContainer navigator;
    
    public void setNavigator(ArticleNavigationContainer navigator)
    {
        this.navigator = navigator;
    }
    
    private LinearLayout container;
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Icons are added to this container, so it must be found here before any addComponentView
        // call; until inflation finishes the field is null.
        this.container = (LinearLayout) findViewById(R.id.setting_buttons_container);
    }
    
    @Override
    public Animation getCustomBubbleViewAnimation(boolean popupShow)
    {
        TranslateAnimation ret = null;
        if (!isTablet())
        {
            // Y offsets are fractions of the view's own height: showing moves from 1.0 (a full
            // height down) to 0.0 and hiding does the reverse, so the bar slides up in and down
            // out over 300 ms.
            ret = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, popupShow ? 1.0f : 0.0f,
                Animation.RELATIVE_TO_SELF, popupShow ? 0.0f : 1.0f);
            ret.setDuration(300L);
        }
        // On tablets no custom animation is built and null is returned.
        return ret;
    }
    
    @Override
    public boolean hasBubbleViewAnimation(boolean isPopupShown, boolean animate)
    {
        // Phones always report an animation; tablets do only when the popup is shown and animate
        // is true.
        return !isTablet() || isPopupShown && animate;
    }
    
    @Override
    public void onAnchorModeChange(boolean showPopup)
    {
        // The navigator is optional and is told only on phones, only when the popup opens, and
        // before the superclass handles the mode change.
        if (showPopup && !isTablet() && this.navigator != null)
        {
            this.navigator.onShowFullSettings();
        }
        super.onAnchorModeChange(showPopup);
    }
    
    @Override
    public List<AnchoredSettingComponent> initializeComponents(Context context, SettingController controller)
    {
        // Empty on purpose here; every other method in this view reads components from controller.
        return new ArrayList<AnchoredSettingComponent>();
    }
    
    @Override
    public void addComponentView(AnchoredSettingComponent settingComponent)
    {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with container as parent but not attaching it gives the icon
        // LinearLayout.LayoutParams, which the later cast and margin edit rely on before addView.
        ImageView iv = (ImageView) inflater.inflate(2131492921, this.container, false);
        iv.setImageResource(settingComponent.getBarIcon());
        // The icon takes the component's anchor ID as its view id, so each anchor can be looked up
        // by that ID.
        iv.setId(settingComponent.getAnchorID());
        
        int childMarginRight = this.getContext().getResources().getDimensionPixelSize(R.dimen.z_ave_setting_view_child_margin_right);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.rightMargin = childMarginRight;
        
        this.container.addView(iv);
    }
    
    @Override
    protected void updateLayoutParam(boolean showPopup)
    {
        
    }
    
    @Override
    public void setAnchorSelected(AnchoredSettingComponent settingComponent, boolean selected)
    {
        boolean checked;
        AnchoredSettingComponent[] comps = controller.getSettingComponents();
        // Deselecting clears every component; selecting marks only the component that is the same
        // object and clears the rest, so at most one stays selected.
        if (!selected)
        {
            for (AnchoredSettingComponent comp : comps)
            {
                checked = false;
                comp.setAnchorSelected(checked);
            }
        }
        else
        {
            for (AnchoredSettingComponent comp : comps)
            {
                checked = comp == settingComponent;
                comp.setAnchorSelected(checked);
            }
        }
    }
    
    @Override
    public boolean isTablet()
    {
        // Evaluated on each call through the device factory's isSmallestWidth600dp check for this
        // view's context.
        return Application.getAppComponent().deviceFactory().isSmallestWidth600dp(getContext());
    }
    
    @Override
    public void setNightMode(boolean nightMode)
    {
    
    }
    
    @Override
    public void onConfigurationChanged()
    {
        AnchoredSettingComponent activeComponent = controller.getActive();
        // On tablets with a ContentSettingComponent active, the superclass handling runs 300 ms
        // later; every other case runs at once.
        if (isTablet() && activeComponent != null && activeComponent instanceof ContentSettingComponent)
        {
            postDelayed(new Runnable()
            {
                
                @Override
                public void run()
                {
                    ZAveSettingView.super.onConfigurationChanged();
                }
                
            }, 300L);
        }
        else
        {
            super.onConfigurationChanged();
        }
    }
    
    @Override
    public void onHide() {}
    
    @Override
    public void onShowOverlay(InteractionType interactionType) {}
    
    @Override
    public boolean isActive()
    {
        return false;
    }
    
    @Override
    protected boolean isAnimating()
    {
        return false;
    }
    
    public HistoricalBackSettingComponent getHistoricalBack()
    {
        // Returns the first HistoricalBackSettingComponent found, or null when the controller
        // holds none.
        for (SettingComponent settingComponent : controller.getSettingComponents())
        {
            if (settingComponent instanceof HistoricalBackSettingComponent)
            {
                return (HistoricalBackSettingComponent) settingComponent;
            }
        }
        return null;
    }
    
    @Override
    protected synchronized void onPopupChange(boolean showPopup)
    {
        // On phones, opening the popup asks the listener to hide overlays and closing asks it to
        // show them; tablets leave overlays alone, and the superclass runs afterwards in both
        // cases.
        if (!isTablet())
        {
            if (showPopup)
            {
                listener.onSettingsRequestedHideOverlays(this);
            }
            else
            {
                listener.onSettingsRequestedShowOverlays(this);
            }
        }
        super.onPopupChange(showPopup);
    }
}
