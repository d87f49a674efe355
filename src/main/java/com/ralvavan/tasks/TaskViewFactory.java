package com.ralvavan.tasks;

import android.content.Context;

/**
 * Abstract class for creating the {@link ITaskStatus} of a task independently for a specific UI. This factory gives the
 * context for allowing the creation of views.
 * 
 */
public abstract class TaskViewFactory {

	/**
	 * Holds no state; subclasses supply create() for their own UI.
	 */
	public TaskViewFactory() {
		super();
	}

	
	/**
	 * Create a {@link ITaskStatus}.
	 * 
	 * @param context
	 *            the context of the application.
	 * @param task
	 *            the task whose status is shown.
	 * 
	 * @return a new {@link ITaskStatus}.
	 */
	public abstract ITaskStatus create(Context context, Task task);

}
