/*
 * Gives callers one entry point to the task service, whether or not it is running. If the service
 * is up, calls go straight to it. Otherwise the request is queued as an AsyncRequest and the
 * service is started. The service's onCreate then calls OnStart, which replays the queue in
 * arrival order.
 */
package com.ralvavan.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvavan.utils.Debug;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TasksManagerProxy implements TasksManagerService.OnStartServiceListener, TasksManagerService.OnStopServiceListener
{
	private static TasksManagerProxy _instance;
	Queue _pendingRequest = new ConcurrentLinkedQueue();
	Context _context;


	private TasksManagerProxy(Context context)
	{
		_context = context.getApplicationContext();
		// Registering as the static start listener lets OnStart replay queued requests once the
		// service is created.
		TasksManagerService.setOnStartServiceListener(this);
		TasksManagerService.setOnStopServiceListener(this);
	}


	/**
	 * Lazily created singleton; later calls return the first instance and ignore their context.
	 */
	public static TasksManagerProxy getInstance(Context context)
	{
		if (_instance == null)
		{
			_instance = new TasksManagerProxy(context);
		}
		return _instance;
	}

	public void putFirst(final Task task)
	{
		if (TasksManagerService.getInstance() != null)
		{
			TasksManagerService.getInstance().putFirst(task);
		}
		else
		{
			_pendingRequest.add(new AsyncRequest()
			{
				@Override
				void process(TasksManagerService tasksManagerService)
				{
					tasksManagerService.putFirst(task);
				}
			});
			startService();
		}
	}

	public void startService()
	{
		if (TasksManagerService.getInstance() == null)
		{
			// Starts the service only if none exists, so all requests queued before onCreate wait
			// for the same OnStart.
			_context.startService(new Intent(_context, TasksManagerService.class));
		}
	}

	public void postSerial(final Task task)
	{
		if (Debug.LOGENABLED)
			Log.i("TaskManagerProxy", "TaskManagerProxy post");

		if (TasksManagerService.getInstance() != null)
		{
			TasksManagerService.getInstance().post(task);
		}
		else
		{
			_pendingRequest.add(new AsyncRequest()
			{
				@Override
				void process(TasksManagerService tasksManagerService)
				{
					tasksManagerService.post(task);
				}
			});
			startService();
		}
	}


	public void find(Long taskId, SearchTaskRequestListener listener)
	{
		if (TasksManagerService.getInstance() != null)
		{
			listener.onTaskRequestReturned(TasksManagerService.getInstance().find(taskId));
		}
		else
		{
			// With no service there is nothing to search, so the listener gets null at once and no
			// service is started.
			listener.onTaskRequestReturned(null);
		}
	}

	public void sendNotifications(boolean isNotify)
	{
		TasksManagerService.sendNotifications(isNotify);
	}


	@Override
	public void OnStart()
	{
		if (TasksManagerService.getInstance() != null)
		{
			if (Debug.LOGENABLED)
				Log.i("TaskManagerProxy", "TasksManagerProxy connected to TasksManagerService.");
			// A service created with nothing queued is stopped at once, which also cancels every
			// task its manager holds.
			if(_pendingRequest.size() == 0)
			{
				TasksManagerService.getInstance().stop();
			}
			else
			{
				// Drains in FIFO order, so post and putFirst requests reach the service in the
				// order they were made.
				while (_pendingRequest.peek() != null)
				{
					((AsyncRequest) _pendingRequest.poll()).process(TasksManagerService.getInstance());
				}
			}
		}
	}

	@Override
	public void OnStop()
	{

	}

	public interface SearchTaskRequestListener
	{
		void onTaskRequestReturned(Task task);
	}

	abstract class AsyncRequest
	{
		abstract void process(TasksManagerService tasksManagerService);
	}
}
