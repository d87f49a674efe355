/*
 * Drives the corner dog-ear of a content viewer in step with the viewer's lifecycle and page
 * events. show and hide animate the DogEarView and tell the delegate to save or delete the mark.
 * Page loads, and some resumes, set the view to whatever the delegate reports for the current
 * page. A receiver, registered in the constructor and unregistered in onDestroy, sets a flag that
 * makes the next resume rebuild the page mapping before that check.
 */
package com.mirivio.android.reading.dogear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;

import java.util.Timer;
import java.util.TimerTask;

public class DogEarController implements ContentViewerLifecycleDispatcher.OnViewerListener, ContentViewerLifecycleDispatcher.OnPageTurnListener
{
	public static IntentFilter REFRESH_DOGEAR_ON_RESUME_ACTION_FILTER = new IntentFilter("com.mirivio.android.reading.dogear.DogEarController.refreshDogearOnResumeAction");

	private static final String REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM = "REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM";
	
    private DogEarDelegate dogEarDelegate;
    private DogEarView dogEarView;
    private Timer timer;
    private AbstractContentViewer viewer;
    private boolean refreshDogearOnResume;
    private final boolean isDemoModeEnabled;
    
	
	public DogEarController(AbstractContentViewer viewer, DogEarDelegate dogEarDelegate, boolean isDemo)
	{
		this.viewer = viewer;
		this.dogEarDelegate = dogEarDelegate;
		this.isDemoModeEnabled = isDemo;
		
		this.dogEarView = (DogEarView) viewer.findViewById(R.id.dogEar);
		if(this.dogEarView != null) {
            // The timer is created only when the view exists, since it only finishes hide
            // animations; onDestroy checks it for null.
            timer = new Timer();
		}
		
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within the app.
		ContextCompat.registerReceiver(viewer, receiver, REFRESH_DOGEAR_ON_RESUME_ACTION_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
     * Initialize the page mapping.
     */
    public void initializePageMapping()
    {
    	dogEarDelegate.initializePageMapping();
    }

    public void hide() {
        if(this.dogEarView != null) {
        	// The returned animation length picks the path. Zero or less hides the view at once;
        	// otherwise a timer task hides it on the UI thread once the animation has run.
        	int duration = this.dogEarView.hide();
        	if (duration <= 0) {
        		dogEarView.setVisible(false);
        	} else {        
	            TimerTask task = new TimerTask() {
	                public void run() {
            			viewer.runOnUiThread(() -> dogEarView.setVisible(false));
	                }
	            };

	            timer.schedule(task, duration);
        	}
            // The delegate deletes the mark at once, without waiting for the hide animation to
            // finish.
            dogEarDelegate.delete();
        }
    }
    
    public void show() {
        if(this.dogEarView != null) {
	        // In demo mode show neither animates nor saves a mark.
	        if(!this.isDemoModeEnabled) {
	            this.dogEarView.show();
	            dogEarDelegate.save();
	        }
        }
    }

    public boolean isVisible() {
        return this.dogEarView.isVisible();
    }

    /**
     * Taps are ignored while an animation runs, so a second animation cannot start over the first.
     * Unlike show and hide, this needs the view to exist.
     */
    public void toggle() {
        if(!this.dogEarView.hasActiveAnimation()) {
            if(this.dogEarView.isVisible()) {
                hide();
            } else {
                show();
            }
        }
    }

	@Override
    public void onPause(AbstractContentViewer contentViewer)
    {
    }

    @Override
    public void onResume(AbstractContentViewer contentViewer) {
		// While a chapter is loading the flag stays set, so the refresh waits for a later resume.
		if(!contentViewer.isChapterLoadingInProgress() && refreshDogearOnResume) {
			// doTask rebuilds the page mapping and onPostExecute then checks the current page, so
			// the check sees the new mapping.
			StatelessAsyncTask async = new StatelessAsyncTask() {
				@Override
				protected void doTask() {
					DogEarController.this.initializePageMapping();
				}

				@Override
				protected void onPostExecute() {
					checkForDogEarOnCurrentPage();
				}
			};
			async.submit();
			// The flag is cleared as soon as the task is submitted, so one broadcast leads to at
			// most one refresh.
			refreshDogearOnResume = false;
		}
    }
    private void checkForDogEarOnCurrentPage() {
        // check if dogear exists on current page
		if(this.dogEarView != null) {
			dogEarView.setVisible(dogEarDelegate.hasDogEar());
		}
    }

    @Override
    public void onPageLoaded(AbstractContentViewer contentViewer) {
        checkForDogEarOnCurrentPage();
    }

    @Override
    public void onPostResume(AbstractContentViewer contentViewer)
    {
    }

    @Override
    public void onDestroy(AbstractContentViewer contentViewer)
    {
        if(this.timer != null) {
            this.timer.cancel();
        }
        contentViewer.unregisterReceiver(receiver);
    }
    
    @Override
    public void onCreate(AbstractContentViewer contentViewer)
    {
    }
    
    @Override
    public void onGoForward(AbstractContentViewer contentViewer)
    {
    }
    
    @Override
    public void onGoBackward(AbstractContentViewer contentViewer)
    {
    }
    

    // Records whether the dogear should be refreshed on the next resume
    private BroadcastReceiver receiver = new BroadcastReceiver() {   
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	if("com.mirivio.android.reading.dogear.DogEarController.refreshDogearOnResumeAction".equals(intent.getAction())) {
	    		// A broadcast without the extra keeps the current flag value.
	    		refreshDogearOnResume = intent.getBooleanExtra(REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM, refreshDogearOnResume);
	    	}
	    }
	};
}
