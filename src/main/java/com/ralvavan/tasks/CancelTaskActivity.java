/*
 * Asks the user to confirm a cancellation in a yes/no dialog. On yes, it looks up the task whose
 * id came in the launching intent's extras and cancels that task's head. Any answer, or dismissing
 * the dialog, closes the activity.
 */
package com.ralvavan.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ralvavan.utils.DialogUtils;
import com.ralvavan.utils.R;

public class CancelTaskActivity extends Activity
{
    LinearLayout _root;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        // Sets an empty layout as the content the dialog appears over.
        setContentView(_root = new LinearLayout(this));

        DialogUtils.showSimpleQuestionDial(this, android.R.drawable.ic_dialog_alert, getResources().getString(android.R.string.dialog_alert_title),
                getResources().getString(R.string.confirm_cancel), getResources().getString(R.string.yes), getResources().getString(R.string.no),
                new DialogUtils.SimpleQuestionListener() {

            @Override
            public void dialogResponse(boolean value, Object tag)
            {
                if (value)
                {
                    Bundle extras = getIntent().getExtras();
                    // Stays null when the intent has no TASK_ID extra, and the lookup is still
                    // made with null.
                    Long taskId = null;
                    if(extras.containsKey("TASK_ID")) {
                        taskId = extras.getLong("TASK_ID");

                    }

                    // The lookup answers through a callback, and a null result cancels nothing.
                    TasksManagerProxy.getInstance(CancelTaskActivity.this).find(taskId, new TasksManagerProxy.SearchTaskRequestListener() {
                        @Override
                        public void onTaskRequestReturned(Task tasks) {
                            if(tasks!=null)
                                tasks.head().cancel(false);
                        }
                    });



                    // Finishes right after starting the lookup, without waiting for its callback.
                    CancelTaskActivity.this.finish();
                }
                else
                {
                    CancelTaskActivity.this.finish();
                }
            }

            @Override
            public void dialogCancelled(Object tag)
            {
                // Dismissing the dialog without answering also closes the activity.
                CancelTaskActivity.this.finish();
            }

        }, "CANCEL_TASK");
		
		super.onCreate(savedInstanceState);
	}
	
}
