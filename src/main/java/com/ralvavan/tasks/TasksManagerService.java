/*
 * Android service that owns one TasksManager and runs its tasks in the foreground. onCreate
 * publishes the static instance, sets up the default notification view and presenter, and notifies
 * the start listener. post() moves the service to the foreground before it hands the task to the
 * manager. When the manager reports that no task is left, the service leaves the foreground and
 * stops itself, and onDestroy clears the instance so the proxy queues requests again.
 */
package com.ralvavan.tasks;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralvavan.events.SimpleEvent;
import com.ralvavan.services.LocalBinder;
import com.ralvavan.utils.Debug;

public class TasksManagerService extends Service
{
	private TasksManagerPresenter _presenter;
	private static TasksManagerService _instance;


	private static TaskViewFactory _taskViewFactory;
	/**
	 * Read only in onCreate, so a change applies to the next service instance, not to a running
	 * one.
	 */
	private static boolean _sendNotifications = true;
	private static ITasksManagerView _view;
	private static boolean _isRunning;
	private static NotificationCompat.Builder _notificationBuilder;
	private static int _notifId;

	private static TasksManagerService.OnStopServiceListener _onStopListener;
	private static TasksManagerService.OnStartServiceListener _onStartListener;
	private TasksManager _tasksManager = new TasksManager();


	public TasksManagerService()
	{
		// Field initializers, including allTaskCompleteListener below, run before this body, so
		// the listener already exists when it is registered; the field keeps the weakly held
		// listener alive.
		_tasksManager.addWeakAllTasksCompletedListener(allTaskCompleteListener);
	}

	SimpleEvent allTaskCompleteListener = new SimpleEvent()
	{
		@Override
		public void performed(Object task)
		{
			// Leaving the foreground and then calling stopSelf ends the service once the manager's
			// queue is empty; if _notificationBuilder is set, it is posted again as a final
			// notification.
			TasksManagerService.this.stopForeground(true);
			TasksManagerService.this.stopSelf();


			if (_notificationBuilder != null)
			{
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(_notifId, _notificationBuilder.build());
			}

			if (Debug.LOGENABLED)
				Log.i("information", "Stop foreground. All taskComplete");
		}
	};

	public static void setOnStopServiceListener(TasksManagerService.OnStopServiceListener onStopListener)
	{
		_onStopListener = onStopListener;
	}

	public static void setOnStartServiceListener(TasksManagerService.OnStartServiceListener onStartListener)
	{
		_onStartListener = onStartListener;
	}

	public static TasksManagerService getInstance()
	{
		return _instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		_instance = this;

		if (_sendNotifications && _notificationBuilder == null)
		{
			if (_view == null)
			{
				// The view is static and built once, so later service instances reuse the same
				// view and notification id.
				_view = new TasksManagerNotifView(TasksManagerService.this, android.R.drawable.stat_sys_download, "Processing Task", "Download...", null);
			}

			_presenter = new TasksManagerPresenter(TasksManagerService.this, _tasksManager, _view);
			_presenter.setTaskViewFactory(_taskViewFactory);

		}

		_isRunning = true;

		if (Debug.LOGENABLED)
			Log.i("information", "TasksManagerService onCreate" );
		if (_onStartListener != null)
		{
			// Called last, after _instance is set, so the requests the proxy replays reach this
			// instance.
			_onStartListener.OnStart();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (Debug.LOGENABLED)
			Log.i("information", "TasksManagerService Received start id " + startId + ": " + intent);

		// START_NOT_STICKY: if the system kills the service, it is not recreated.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		_isRunning = false;
		_instance = null;
		if (_onStopListener != null)
		{
			_onStopListener.OnStop();
		}

		if (Debug.LOGENABLED)
			Log.i("information", "TasksManagerService OnDestroy.");
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new LocalBinder(this);
	}


	public void post(Task task)
	{
		if(_view != null)
		{
			// Primes the view with zero progress; a throttled view such as TasksManagerNotifView
			// may drop this call.
			_view.setProgress(task, 0, 0, 0, null);
		}

		if(_notificationBuilder != null)
		{
			// The service enters the foreground before the task is handed over, so it is a
			// foreground service while the work runs.
			startForeground(_notifId, _notificationBuilder.build());
		}
		else if(_view != null)
		{
			startForeground(_view.getId(), _view.getNotification());
		}

		_tasksManager.post(task);
	}


	public Task find(Long id)
	{
		return _tasksManager.find(id);
	}

	public static void sendNotifications(boolean sendNotifications)
	{
		_sendNotifications = sendNotifications;
	}

	public void putFirst(Task task)
	{
		_tasksManager.putFirst(task);
	}

	public void stop()
	{
		// Cancels every posted task before leaving the foreground and stopping.
		_tasksManager.cancelAllTask();
		TasksManagerService.this.stopForeground(true);
		TasksManagerService.this.stopSelf();
	}


	public interface OnStopServiceListener
	{
		public void OnStop();
	}

	public interface OnStartServiceListener
	{
		public void OnStart();
	}

}
