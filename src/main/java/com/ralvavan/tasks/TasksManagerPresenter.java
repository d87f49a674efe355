/*
 * Connects a TasksManager to a progress view. On each ADDED list change it binds progress, cancel,
 * exception and completion listeners to the new task and raises the task total. Progress events
 * become a single 0-100 figure for the ITasksManagerView. End-of-task events create per-task
 * status views through the factory when notifications are enabled.
 */
package com.ralvavan.tasks;

import android.content.Context;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.EventArgs2;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.GenericEvent2;
import com.ralvavan.events.SimpleEvent;

public class TasksManagerPresenter
{
	private TasksManager _taskManager;
	int _nbTasksRunning = 0;
	int _progressing = 0;
	private ITasksManagerView _view = null;
	/**
	 * Tasks announced as ADDED, lowered on cancel or failure and reset to 0 once the manager's
	 * queue empties; it is the total passed to the view.
	 */
	private int _nbTasks = 0;
	private int _nbTasksCompleted = 0;
	private boolean _showOnlyRunningTask = true;
	private Context _context;

	private boolean _notifEnabled = true;
	/**
	 * The default factory builds a TaskNotifView per task, and setTaskViewFactory ignores null, so
	 * this default is only ever replaced, never cleared.
	 */
	private TaskViewFactory _taskViewFactory = new TaskViewFactory()
	{
		@Override
		public ITaskStatus create(Context context, Task task)
		{
			return new TaskNotifView(context, task);
		}
	};

	/**
	 * Field references keep these listeners alive, since tasks hold them only weakly.
	 */
	GenericEvent progressListener = new GenericEvent()
	{
		@Override
		public void performed(Object sender, EventArgs args)
		{
			Task task = (Task) sender;

			GlobalProgress globalProgress = (GlobalProgress) args.getValue1();
			Task headTask = task.head();

			if (globalProgress.getProgress() instanceof SimpleProgress)
			{
				// Each finished part counts 100 / size(), the current part adds its progress times
				// the task weight over size(), and + 0.5 rounds before the cast. Example: size 4,
				// global progress 2, part progress 40 and weight 1 give 10 + 50 + 0.5, shown as
				// 60.
				int globalProgression = (int) (((SimpleProgress) globalProgress.getProgress()).getProgress().intValue() * task.getProgressWeight() / globalProgress.size()
						+ globalProgress.getGlobalProgress() * (100 / globalProgress.size()) + 0.5);

				// Nothing is sent before a task is announced, so the view never gets a total of
				// zero.
				if (_view != null && _nbTasks > 0)
				{
					// _nbTasksCompleted serves as the current task number, which lets the view
					// count the tasks still to come.
					_view.setProgress(headTask, globalProgression, _nbTasksCompleted, _nbTasks, globalProgress);
				}
			}
		}
	};

	SimpleEvent allTasksCompletedListener = new SimpleEvent()
	{
		@Override
		public void performed(Object task)
		{
			if (task == null)
			{
				return;
			}

			Task head = ((Task) task);

			int tasks = _taskManager.getTasks().size();
			++_nbTasksCompleted;
			// Both counters reset only when the manager has no task left, so the next batch counts
			// from zero.
			if (tasks == 0)
			{
				_nbTasks = 0;
				_nbTasksCompleted = 0;
			}

			if (_taskViewFactory != null && _notifEnabled)
			{
				ITaskStatus taskView = _taskViewFactory.create(_context, head.head());
				if (taskView != null)
				{
					taskView.setStatus(ITaskView.TaskStatus.COMPLETED);
				}
			}
		}
	};

	SimpleEvent cancelListener = new SimpleEvent()
	{
		@Override
		public void performed(Object sender)
		{
			Task task = (Task) sender;

			// A cancelled task leaves the total without counting as completed.
			--_nbTasks;

			if (_taskViewFactory != null && _notifEnabled)
			{
				ITaskStatus taskView = _taskViewFactory.create(_context, task);
				if (taskView != null)
				{
					taskView.setStatus(ITaskView.TaskStatus.CANCELLED);
				}
			}
		}
	};

	GenericEvent exceptionListener = new GenericEvent()
	{
		@Override
		public void performed(Object sender, EventArgs args)
		{
			Task task = (Task) sender;

			--_nbTasks;

			// The failure status view is created only when a manager view exists.
			if (_view!= null)
			{
				_view.setErrorMessage(((Exception) args.getValue1()).getMessage());

				if (_taskViewFactory != null && _notifEnabled)
				{
					ITaskStatus taskStatus = _taskViewFactory.create(_context, task);
					if (taskStatus != null)
					{
						taskStatus.setStatus(ITaskView.TaskStatus.FAILED);
						taskStatus.setErrorMessage(((Exception) args.getValue1()).getMessage());
					}
				}
			}
		}
	};

	GenericEvent2 changeEventListener = new GenericEvent2()
	{
		@Override
		public void performed(Object sender, EventArgs2 args)
		{
			Task task = (Task) args.getValue2();
			// REMOVED changes are ignored; the per-task listeners keep the counters instead.
			if (args.getValue1() == ChangeType.ADDED)
			{
				task.addWeakGlobalProgressListener(progressListener);
				task.addWeakCancelListener(cancelListener);
				task.addWeakExceptionListener(exceptionListener);
				task.addWeakAllTasksCompleteListener(allTasksCompletedListener);
				++_nbTasks;
			}
		}
	};

	public TasksManagerPresenter(Context context, TasksManager model, ITasksManagerView view)
	{
		setModel(model);
		setView(view);
		// The application context is kept, so this long-lived presenter holds no activity.
		_context = context.getApplicationContext();
	}

	public void setTaskViewFactory(TaskViewFactory taskViewFactory)
	{
		if (taskViewFactory != null)
		{
			_taskViewFactory = taskViewFactory;
		}
	}

	public void setModel(TasksManager model)
	{
		_taskManager = model;
		model.addWeakChangeEventListener(changeEventListener);
	}

	public void setView(ITasksManagerView view)
	{
		_view = view;
	}
}
