package com.ralvavan.tasks;

import android.app.Notification;

/**
 * Defines the behaviour of all the objects that can represent the progression of a task.
 */
public interface ITasksManagerView
{
    /**
     * Returns the ID of the task.
     * @return the ID of the task.
     */
    public int getId();

    /**
     * Returns the notification of the task.
     * @return the notification of the task.
     */
    public Notification getNotification();

    /**
     * Sets a message for the task.
     * @param message
     */
    public void setErrorMessage(String message);

    /**
     * Sets the current progress of the task.
     * @param task the task to display
     * @param progressDownload the download progress of the task.
     * @param progressInstall the install progress of the task.
     * @param nbTasks the number of secondary tasks.
     * @param globalProgress the progress of all the tasks.
     */
    public void setProgress(Task task ,int progressDownload, int progressInstall, int nbTasks,GlobalProgress globalProgress);
}
