package com.ralvavan.tasks;

/**
 * Base class for describing generic task infos according to the task execute.
 *
 */
public abstract class TaskInfo {

}
