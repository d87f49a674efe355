/*
 * Runs posted tasks one at a time, in posting order. post() binds completion, cancel, exception
 * and pause listeners to each task, then either starts the task or parks it in _pendingTasks.
 * Those listeners call executeNextTask, which frees the running slot, starts the next waiting task
 * and reports the removal. _tasks holds every posted task until it ends, while _pendingTasks and
 * _runningTasks track where it stands, and they change under the manager's monitor. List-change
 * and all-completed listeners are reached through weak references.
 */
package com.ralvavan.tasks;

import android.os.Handler;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.EventArgs2;
import com.ralvavan.events.FireListener;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.GenericEvent2;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.events.WeakEvent;
import com.ralvavan.events.WeakEventUtils;
import com.ralvavan.utils.EventListenerList;
import com.ralvavan.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TasksManager
{
	Handler handler = SafeHandler.getInstance().createHandler();
	/**
	 * The priority is defined by the posting order: the first posted task is
	 * launched first. A pending task can be moved ahead on the queue with
	 * putFirst.
	 */
	private ConcurrentLinkedQueue _tasks = new ConcurrentLinkedQueue();
	/**
	 * Waiting tasks in launch order, where index 0 starts next; putFirst and pauses insert by
	 * index, so this is a list rather than a queue.
	 */
	private List _pendingTasks = new ArrayList();
	/**
	 * post starts a task only when peek() here returns null, so this marks whether the manager is
	 * busy.
	 */
	private ConcurrentLinkedQueue _runningTasks = new ConcurrentLinkedQueue();

	private EventListenerList _tasksListChangedEventListeners = new EventListenerList();

	private EventListenerList _allTasksCompletedEventListeners = new EventListenerList();

	/**
	 * Detaches the manager's handlers once a task has ended, failed or been cancelled, so later
	 * events from it no longer reach them.
	 */
	private void removeListeners(Task task)
	{
		task.removeWeakAllTasksCompleteListener(completeListener);
		task.removeWeakCancelListener(cancelledListener);
		task.removeWeakExceptionListener(exceptionListener);
		task.removeWeakLinkedTasksPausedListener(linkedTaskPausedListener);
	}

	private void bindListeners(Task task)
	{
		task.addWeakAllTasksCompleteListener(completeListener);
		task.addWeakCancelListener(cancelledListener);
		task.addWeakExceptionListener(exceptionListener);
		task.addWeakLinkedTasksPausedListener(linkedTaskPausedListener);
	}

	/**
	 * These handlers are kept in fields because tasks hold them only weakly, and these strong
	 * references keep them alive as long as the manager.
	 */
	SimpleEvent linkedTaskPausedListener = new SimpleEvent()
	{
		@Override
		public void performed(Object args)
		{
			// The queues store the head of each linked chain, so every handler resolves its
			// argument to head() before touching them.
			Task task = ((Task) args).head();
			// A pause is not an end: the head goes back into _pendingTasks and stays in _tasks
			// with its listeners still bound.
			executeNextTask(task, true);
		}
	};

	SimpleEvent completeListener = new SimpleEvent()
	{
		@Override
		public void performed(Object args)
		{
			Task task = ((Task) args).head();
			executeNextTask(task);
			removeListeners(task);

		}
	};

	SimpleEvent cancelledListener = new SimpleEvent()
	{
		@Override
		public void performed(Object args)
		{
			Task task = ((Task) args).head();

			// A cancelled running task frees the slot for the next one, while a cancelled task
			// that is still waiting is just dropped from all collections.
			if (_runningTasks.contains(task))
			{
				executeNextTask(task);
			}
			else
			{
				remove(task);
			}
			removeListeners(task);
		}
	};


	GenericEvent exceptionListener = new GenericEvent()
	{
		@Override
		public void performed(Object sender, EventArgs args)
		{

			Task task = ((Task) sender).head();

			executeNextTask(task);
			removeListeners(task);

		}
	};


	public void post(final Task task)
	{
		bindListeners(task);

		// ADDED fires before execute(), so listeners such as the presenter can attach progress
		// listeners before the task starts.
		fireListChanged(ChangeType.ADDED, task);
		// The check and the enqueue share one lock, so two concurrent posts cannot both see an
		// empty slot and start together.
		synchronized (TasksManager.this)
		{
			Task runningTask = (Task) _runningTasks.peek();
			_tasks.add(task);

			if (runningTask == null)
			{
				_runningTasks.add(task);
				task.execute();
			}
			else
			{
				_pendingTasks.add(task);
			}
		}
	}


	private void fireListChanged(final ChangeType changeType, final Task value)
	{
		EventArgs2 args = new EventArgs2(changeType, value);
		WeakEventUtils.fireWeakEvent(this, _tasksListChangedEventListeners, fireListChangedListener, args);
	}

	protected void fireAllTasksCompleted()
	{
		// Fires only when no posted task is left; callers invoke it after each removal, so
		// removals before the last one are silent.
		if (_tasks.size() == 0)
		{
			WeakEventUtils.fireWeakEvent(this, _allTasksCompletedEventListeners, fireSimpleListener);
		}
	}

	public void addWeakChangeEventListener(GenericEvent2 listener)
	{
		_tasksListChangedEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void addWeakAllTasksCompletedListener(SimpleEvent listener)
	{
		_allTasksCompletedEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void remove(Task task)
	{
		synchronized (TasksManager.this)
		{
			// All three collections store chain heads, so removal uses head() whichever linked
			// task was passed.
			_tasks.remove(task.head());
			_pendingTasks.remove(task.head());
			_runningTasks.remove(task.head());
		}
		// These notifications run after the lock is released.
		fireListChanged(ChangeType.REMOVED, task.head());
		fireAllTasksCompleted();
	}


	public ConcurrentLinkedQueue getTasks()
	{
		return _tasks;
	}

	public Task find(Long uuid)
	{
		Task result = null;
		// Walks each posted chain from its head along getLinkedTask() and returns the first task
		// whose id equals uuid, or null if none does.
		for (Object task : _tasks)
		{
			result = find(((Task) task), uuid);

			if (result != null)
			{
				break;
			}
		}

		return result;
	}

	private Task find(Task task, Long uuid)
	{
		if (task.getId().equals(uuid))
		{
			return task;
		}
		else
		{
			Task linkedTask = task.getLinkedTask();
			if (linkedTask != null)
			{
				return find(linkedTask, uuid);
			}
		}

		return null;
	}

	public void putFirst(Task task)
	{
		synchronized (TasksManager.this)
		{
 		// Only a waiting task can be promoted; a running or unknown task is left as it is.
 		if(_pendingTasks.contains(task.head()))
		{
			Task currentTask = (Task) _runningTasks.peek();
			// Pausing the current task hands over the slot once it reports the pause through
			// linkedTaskPausedListener. Example: A runs with pending [B, C]; putFirst(C) gives [C,
			// B], the pause gives [C, A, B], and C starts with [A, B] left.
			currentTask.pauseProcessing();

			_pendingTasks.remove(task.head());
			_pendingTasks.add(0, task.head());
		}
		}
	}

	private void executeNextTask(Task task, boolean pause)
	{
		Task next = null;
		synchronized (TasksManager.this)
		{
			_runningTasks.remove(task);
			if(pause)
			{
				// min(size, 1) puts the paused task at the front when nothing waits; otherwise it
				// goes second, right behind the task putFirst promoted.
				_pendingTasks.add(Math.min(_pendingTasks.size(),1), task);
			}

			next = (Task) (_pendingTasks.size() > 0 ? _pendingTasks.remove(0) : null);
			if (next != null)
			{
				_runningTasks.add(next);
				// A task cancelled while waiting is not started. The recursive call takes it out
				// of the slot and out of _tasks, then moves on to the task after it.
				if(!next.isCancelled())
				{
					next.execute();
				}
				else
				{
					executeNextTask(next);
				}
			}

			// A paused task stays in _tasks; only a task that ended, failed or was cancelled is
			// removed here and can trigger the all-completed event.
			if(pause == false)
			{
				_tasks.remove(task);
				fireAllTasksCompleted();
			}

		}
		if(pause == false)
		{
			fireListChanged(ChangeType.REMOVED, task);
		}
	}

	private void executeNextTask(Task task)
	{
		executeNextTask(task, false);
	}

	public void cancelAllTask()
	{
		// Cancels each posted chain head with cancel(true) before clearing _tasks; _pendingTasks
		// and _runningTasks are not touched here.
		for(Object taskObject: _tasks)
		{
			((Task)taskObject).cancel(true);
		}

		_tasks.clear();
	}



	/**
	 * Adapters that let WeakEventUtils call each live listener with its own signature; this one
	 * passes only its object argument.
	 */
	private static FireListener fireSimpleListener = new FireListener(){

		@Override
		public void process(Object object, Object listener, Object args)
		{
			process(object, (SimpleEvent) listener, args);
		}
		public void process(Object object, SimpleEvent listener, Object args)
		{
			listener.performed(object);
		}
	};

	FireListener fireListChangedListener = new FireListener()
	{
		@Override
		public void process(Object object, Object listener, Object args)
		{
			process(object, (GenericEvent2) listener, (EventArgs2) args);
		}
		public void process(Object object, GenericEvent2 listener, EventArgs2 args)
		{
			listener.performed(object, args);
		}
	};
}
