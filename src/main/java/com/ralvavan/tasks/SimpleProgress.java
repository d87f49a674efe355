package com.ralvavan.tasks;

/**
 * Defines the common behaviour of all the progressions.
 */
public class SimpleProgress
{

    /**
     * The progress of the task.
     */
    protected Integer _progress;

    /**
     * The message of the task.
     */
    protected String _message;

    /**
     * The progress text of the task.
     */
    protected String _progressText;

    /**
     * Returns the progress of the task.
     *
     * @return The progress of the task.
     */
    public Integer getProgress()
    {
        return _progress;
    }

    /**
     * Progress is a boxed Integer and may be null; all three values are stored without checks.
     */
    public SimpleProgress(String message, String progressText, Integer progress)
    {
        _message = message;
        _progressText = progressText;
        _progress = progress;
    }

}
