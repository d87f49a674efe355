/*
 * Extends ITaskStatus with the TaskStatus enum, the set of states a task can report.
 */
package com.ralvavan.tasks;

public interface ITaskView extends ITaskStatus
{
    
    static public enum TaskStatus
    {
        PENDING,
        RUNNING,
        COMPLETED,
        ALLCOMPLETED,
        CANCELLED, 
        FAILED;
        
    }
    
}
