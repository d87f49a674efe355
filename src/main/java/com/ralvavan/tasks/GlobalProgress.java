package com.ralvavan.tasks;

/**
 * Define the global progress to display.
 *
 */
public class GlobalProgress
{

    /**
     * The current progress.
     */
	Object _taskProgress;

    /**
     * The global progress.
     */
    double _progress = 0;

    /**
     * The max value.
     */
    int _max = 0;

    /**
     * The current number of tasks.
     */
    int _nbTotalTasks = 0;

    /**
     * The number of finished tasks.
     */
    int _nbFinishedTasks = 0;
    
    /**
     * Returns the size.
     *
     * @return The size.
     */
    public int size()
    {
        // A max of 0 means no explicit size, so the task count is used instead.
        if(_max == 0)
            return _nbTotalTasks;
        return _max;
    }

    /**
     * Define the size to set.
     *
     * @param size The size to set.
     */
    public void setSize(int size)
    {
        // Passing 0 makes size() fall back to the number of tasks.
        _max = size;
    }

    /**
     * Add a global progress in case of multi-tasks.
     *
     * @param progress The progress to add.
     */
    public void addGlobalProgress( double progress)
    {
        // Progress is capped at size(): with size 5 and progress 4.5, adding 1 gives 5, not 5.5.
        if(_progress+progress < size())
            _progress += progress;
        else
            _progress = size();
    }
    
    /**
     * Returns the global progress
     *
     * @return The global progress.
     */
    public double getGlobalProgress()
    {
        return _progress;
    }

    /**
     * Returns the current progress in some cases.
     *
     * @return The task progress.
     */
    public Object getProgress()
    {
        return _taskProgress;
    }
}
