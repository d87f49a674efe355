/*
 * Base view for a scrolling flow of note tiles. On construction it inflates the notes layout into
 * itself, asks the subclass for its adapter and attaches it to the FlowView, wires the go-top
 * button and the drop-shadow helper, and hides the empty-state view. Subclasses then call
 * updateListSpinner and updateListVisibility as loading progresses, and their isEmpty decides
 * whether the list or the empty state shows.
 */
package com.mirivio.android.btb.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garridex.readerlibrary.flow.views.FlowView;
import com.mirivio.android.R;
import com.mirivio.android.btb.notes.NotesFlowAdapter;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;

public abstract class BtbFlow<T extends NotesFlowAdapter> extends FrameLayout {
    protected Activity activity;
    protected FlowView flowView;
    protected View emptyStateView;
    protected NotesFlowAdapter flowAdapter;

    private View listContainer;
    private View listSpinner;


    protected BtbFlow(Context context) {
        super(context);
        init(context);
    }

    protected BtbFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected BtbFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from every constructor, so createFlowAdapter runs while the superclass is still
     * constructing and before any subclass field initializers have run.
     */
    protected void init(Context context) {
        this.setBackgroundResource(R.color.home_page_bg_color);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.btb_notes_view_layout, this);

        // The context given to the constructors must be an Activity, or this cast throws
        // ClassCastException.
        activity = (Activity) context;


        // The adapter must exist before setAdapter below, and it is also kept in flowAdapter for
        // subclasses.
        flowAdapter = createFlowAdapter();
        flowView = (FlowView) findViewById(R.id.flow_view);
        flowView.setAdapter(flowAdapter);

        findViewById(R.id.go_top).setOnClickListener(v -> flowView.scrollToTop());

        new ListDropShadowTopNavHelper(activity, this, flowView, R.id.go_top, R.id.btb_drop_shadow);


        //hide empty view
        emptyStateView = findViewById(R.id.comments_empty_view);
        emptyStateView.setVisibility(View.GONE);

        listContainer = findViewById(R.id.comment_list_container);
        listSpinner = findViewById(R.id.comment_list_spinner);

    }

    protected void updateListVisibility(){
        updateListVisibility(false);
    }

    /**
     * Passing true shows the list container even when isEmpty is true. Otherwise only the empty
     * view is made visible, and the container keeps whatever visibility it had.
     */
    protected void updateListVisibility(boolean showList){
        if(showList || !isEmpty()){
            emptyStateView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }else{
            emptyStateView.setVisibility(View.VISIBLE);
        }
    }



    protected void updateListSpinner(boolean showSpinner){
        if(showSpinner){
            // INVISIBLE rather than GONE keeps the flow view's layout space while the spinner
            // shows.
            flowView.setVisibility(View.INVISIBLE);
            listSpinner.setVisibility(View.VISIBLE);
        }else{
            flowView.setVisibility(View.VISIBLE);
            listSpinner.setVisibility(View.INVISIBLE);
        }
    }

    public String[] supportedFilters(){
        return getResources().getStringArray(R.array.btb_filter_options);
    }


    protected abstract NotesFlowAdapter createFlowAdapter();

    protected abstract boolean isEmpty();


}
