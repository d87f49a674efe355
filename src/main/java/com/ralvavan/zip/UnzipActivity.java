/*
 * Shows a progress screen while an UnzipTask extracts the zip named by the launching intent, then
 * hands the outcome back through setResult. onCreate reads the extras, builds the UI, takes a wake
 * lock, attaches five listeners to the task and executes it. The start and progress listeners
 * drive the bar. The complete, exception and cancel listeners release the wake lock and finish
 * with RESULT_OK or RESULT_CANCELED.
 */
package com.ralvavan.zip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.utils.R;
import com.ralvavan.utils.WakeLockManager;

/**
 * Activity displaying the unzip progress on UI
 * 
 */
public class UnzipActivity extends Activity implements View.OnClickListener
{

	private UnzipTask _unzipTask;

	private ProgressBar _progressBar;

	private TextView _progressTxt;

	private String _zipPath, _targetPath;

	private boolean _keepTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.utils_extracting);

		// Extras must be present, or this line throws. With keepTarget left at its false default,
		// the task extracts into a temporary folder and then renames it over the target.
		Bundle extras = getIntent().getExtras();
		_zipPath = extras.getString("ZipPath");
		_targetPath = extras.getString("targetPath");
		_keepTarget = extras.getBoolean("keepTarget", false);

		buildUI();

		// The complete, exception and cancel listeners below each release this lock.
		WakeLockManager.getInstance(this).acquireWakeLock();

		// UnzipTask define
		_unzipTask = new UnzipTask(this, _zipPath, _targetPath, false, _keepTarget);

		_unzipTask.addWeakCancelListener(cancelUnzipEvent);
		_unzipTask.addWeakExceptionListener(exceptionUnzipEvent);
		_unzipTask.addWeakStartListener(startUnzipEvent);
		_unzipTask.addWeakProgressListener(progressUnzipEvent);
		_unzipTask.addWeakCompleteListener(completeUnzipEvent);

		// execute
		_unzipTask.execute();
	}

	/**
	 * Straightforward UI build
	 */
	private void buildUI()
	{
		// UI
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.progress_layout, null);
		_progressBar = (ProgressBar) layout.findViewById(R.id.progressBar1);
		// It stays indeterminate until startUnzipEvent switches it to a 0-100 scale.
		_progressBar.setIndeterminate(true);
		_progressTxt = (TextView) layout.findViewById(R.id.textView2);
		_progressTxt.setText(" ");
		Button cancelBtn = (Button) layout.findViewById(R.id.cancelButton);
		cancelBtn.setOnClickListener(this);
		setContentView(layout);

	}

	/**
	 * Event called before extraction start => update UI
	 */
	private SimpleEvent startUnzipEvent = new SimpleEvent()
	{
		@Override
		public void performed(Object sender)
		{
			_progressBar.setIndeterminate(false);
			// The task publishes percentages, so 100 is the full bar.
			_progressBar.setMax(100);
			_progressTxt.setText("0 %");
		}
	};

	/**
	 * Event called during file extraction => update UI
	 */
	private GenericEvent progressUnzipEvent = new GenericEvent()
	{
		@Override
		public void performed(Object sender, final EventArgs progress)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// getValue1 carries the SimpleProgress the task published. A progress of 40
					// shows as "40 %".
					final SimpleProgress sp = (SimpleProgress) progress.getValue1();
					_progressBar.setProgress(sp.getProgress());
					_progressTxt.setText((sp.getProgress() + " %"));
				}
			});
		}
	};

	/**
	 * Event raised when extraction finished successfully
	 */
	private GenericEvent completeUnzipEvent = new GenericEvent()
	{
		@Override
		public void performed(Object sender, EventArgs args)
		{
			WakeLockManager.getInstance(UnzipActivity.this).releaseWakeLock();
			Intent intentReturn = new Intent();
			// _targetPath is the value given in the extras. If it was null, the task derives its
			// own folder, but null is still returned here.
			intentReturn.putExtra("result", _targetPath);
			intentReturn.putExtra("ZipPathResult", _zipPath);
			setResult(RESULT_OK, intentReturn);

			finish();
		}
	};

	/**
	 * Event called when an Exception is raised during process.
	 */
	private GenericEvent exceptionUnzipEvent = new GenericEvent()
	{
		@Override
		public void performed(Object sender, final EventArgs event)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					WakeLockManager.getInstance(UnzipActivity.this).releaseWakeLock();
					Intent intentReturn = new Intent();
					// The message of the exception carried in getValue1 goes back under
					// "ResultError" and may itself be null.
					intentReturn.putExtra("ResultError", ((Exception) event.getValue1()).getMessage());
					setResult(RESULT_CANCELED, intentReturn);
					finish();
				}
			});
		}
	};

	/**
	 * Event raised if user cancel operation
	 */
	private SimpleEvent cancelUnzipEvent = new SimpleEvent()
	{
		@Override
		public void performed(Object sender)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					WakeLockManager.getInstance(UnzipActivity.this).releaseWakeLock();
					// No data intent is set here, so callers can tell cancellation from an error
					// by the missing "ResultError".
					setResult(RESULT_CANCELED);
					finish();
				}
			});
		}
	};

	@Override
	public void onClick(View v)
	{
		// Only a view whose tag reads "cancel" triggers cancellation. The tag must be set, since
		// toString is called on it.
		if (v.getTag().toString().contentEquals("cancel"))
		{
			// Disabling the button stops repeat clicks while the task winds down. The cancel
			// outcome then reaches cancelUnzipEvent, which finishes the activity.
			v.setEnabled(false);
			_unzipTask.cancel(true);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

}
