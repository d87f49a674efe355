package com.ralvavan.tasks;

/**
 * Defines the behaviour of all the objects that can represent the status of a certain task.
 *
 */
public interface ITaskStatus
{
    /**
     * Set the status of the task (when the task starts, finish, is cancel by the user, ...).
     * @param status value of the status of the task {@link com.ralvavan.tasks.ITaskView.TaskStatus}
     */
     public void setStatus(ITaskView.TaskStatus status);

    /**
     * Set the error message if the task throws an exception.
     * @param message
     */
     public void setErrorMessage(String message);
}
