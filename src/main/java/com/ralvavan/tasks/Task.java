/*
 * Runs one unit of background work through an Android AsyncTask on a shared thread pool, and lets
 * instances be chained into a singly linked list where each finished task passes its result as the
 * parameter of the next. Every member of a chain points to the same head (_rootTask) and shares
 * one GlobalProgress counter. The head fires the events that concern the whole chain (global
 * progress, global complete, cancel, exception, all-done, paused), and every other member relays
 * them to its own listeners through listeners it registers on the head. Per-task start, progress
 * and completion events are fired on the task itself. Callers build the chain with linkedTo and
 * then call execute on the head; pauseProcessing, setPlayBackHead and group execution change which
 * task runs after each completion.
 */
package com.ralvavan.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.FireListener;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.events.WeakEvent;
import com.ralvavan.events.WeakEventUtils;
import com.ralvavan.utils.EventListenerList;
import com.ralvavan.utils.SafeHandler;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Task<Params, Progress, Result> {

	/**
	 * Shared by all Task instances and subclasses; it starts at -1, so the first task constructed
	 * gets id 0.
	 */
	protected static AtomicLong ID = new AtomicLong(-1);

	/**
	 * One handler for all tasks, used to post exception reporting and the hand-over to the rest of
	 * the chain instead of running them inline.
	 */
	private static final Handler _handler = SafeHandler.getInstance().createHandler();
	/**
	 * Null until the first execute, which copies the static pool into it.
	 */
	private ThreadPoolExecutor _defaultExecutor;
	/**
	 * One AsyncTask per Task, and an AsyncTask can run only once, so each Task runs its process at
	 * most once.
	 */
	private MyAsyncTask _asyncTask = new MyAsyncTask();
	/**
	 * Read and written only on the head, through _rootTask; onPostExecute checks it and clears it.
	 */
	private boolean _nextTaskPaused;
	/**
	 * Next task in the chain, or null at the tail; the chain is walked forward only.
	 */
	private Task _linkedTask;
	private Task _rootTask;
	/**
	 * 1-based position in the chain; the tail's position becomes the chain's total task count.
	 */
	private int _taskPosition;
	private Object _tag = null;
	/**
	 * Replaced by the head's instance in computeLink, so all members of a chain update the same
	 * counters.
	 */
	private GlobalProgress _globalProgress = new GlobalProgress();
	private Object _currentProgress;
	private Object _params;
	/**
	 * Kept so that a later execute on an already finished task can forward it to the successor.
	 */
	protected Object _result;
	private Task _playBackHead; // First task to execute in the pool when executing the task of a linked list.
	
	protected Long _id;
	protected AtomicBoolean _taskFailed;
	/**
	 * Set at the end of doInBackground and again in onPostExecute; once it is true, execute no
	 * longer runs process and only hands over to the chain.
	 */
	protected AtomicBoolean _taskFinished;
	protected boolean _isIndeterminateProgress;

	//Event
	private EventListenerList _startEventListeners;
	private EventListenerList _cancelEventListeners;
	private EventListenerList _progressEventListeners;
	private EventListenerList _globalProgressEventListeners;
	private EventListenerList _globalCompleteEventListeners;
	private EventListenerList _completeWeakEventListeners;
	private EventListenerList _linkedTasksCompleteWeakEventListeners;
	private EventListenerList _linkedTasksPausedWeakEventListeners;
	private EventListenerList _suspendEventListeners;
	private EventListenerList _exceptionEventListeners;

	/* Thread executor */
	private static ThreadPoolExecutor _poolExecutor; // Pool executor. (limited parallel tasks)
	private static ThreadFactory sThreadFactory;
	private static BlockingQueue sPoolWorkQueue;
	/* Thread pool executor */
	private final AtomicInteger mCount = new AtomicInteger(1);

	/**
	 * Added to the shared GlobalProgress._progress when this task finishes; the default is 1.
	 */
	private double _progressWeight;
	/**
	 * When true, the pause flag is ignored, and the playback head is put back after the successor
	 * is started.
	 */
	private boolean _groupExecution;

	/**
	 * Each task starts as a one-element chain: it is its own head at position 1 and has its own
	 * GlobalProgress.
	 */
	public Task(boolean autoSuspendOnBackgroundMode, boolean autoResumeOnForegroundMode) {
		_id = ID.incrementAndGet();
		_groupExecution = false;
		_progressWeight = 1;
		_rootTask = this;
		_taskPosition = 1;
		_nextTaskPaused = false;
		_taskFailed = new AtomicBoolean(false);
		_taskFinished = new AtomicBoolean(false);
		_isIndeterminateProgress = false;
		_startEventListeners = new EventListenerList();
		_cancelEventListeners = new EventListenerList();
		_progressEventListeners = new EventListenerList();
		_globalProgressEventListeners = new EventListenerList();
		_globalCompleteEventListeners = new EventListenerList();
		_completeWeakEventListeners = new EventListenerList();
		_linkedTasksCompleteWeakEventListeners = new EventListenerList();
		_linkedTasksPausedWeakEventListeners = new EventListenerList();
		_suspendEventListeners = new EventListenerList();
		_exceptionEventListeners = new EventListenerList();
	}

	public Task() {
		this(false, false);
	}

	public Long getId() {
		return _id;
	}

	public void setTag(Object tag) {
		this._tag = tag;
	}

	public Object getTag() {
		return _tag;
	}

	/**
	 * Shared by all tasks for argument-less events; the listener arrives typed as Object, is cast
	 * to SimpleEvent, and the value is ignored.
	 */
	private static FireListener fireSimpleListener = new FireListener() {

		@Override
        public void process(Object sender, Object nulll, Object value) {
			process(sender, (SimpleEvent) nulll, value);
		}

		public void process(Object sender, SimpleEvent listener, Object value) {
			listener.performed(sender);
		}
	};

	/**
	 * Listeners are stored wrapped in WeakEvent; the matching remove goes through WeakEventUtils
	 * with the original listener.
	 */
	public void addWeakExceptionListener(GenericEvent<EventArgs> listener) {
		_exceptionEventListeners.add(WeakEvent.class, new WeakEvent(listener));
	}

	public void removeWeakExceptionListener(GenericEvent<EventArgs> listener) {
		WeakEventUtils.removeWeakEvent(_exceptionEventListeners, listener);
	}

	
	public void addWeakStartListener(SimpleEvent listener) {
		_startEventListeners.add(WeakEvent.class, new WeakEvent(listener));
	}

	public void addWeakCancelListener(SimpleEvent listener) {
		_cancelEventListeners.add(WeakEvent.class, new WeakEvent(listener));
	}

	public void removeWeakCancelListener(SimpleEvent listener) {
		WeakEventUtils.removeWeakEvent(_cancelEventListeners, listener);
	}

	public void addWeakAllTasksCompleteListener(SimpleEvent listener) {
		_linkedTasksCompleteWeakEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void removeWeakAllTasksCompleteListener(SimpleEvent listener) {
		WeakEventUtils.removeWeakEvent(_linkedTasksCompleteWeakEventListeners, listener);
	}

	public void addWeakLinkedTasksPausedListener(SimpleEvent listener) {
		_linkedTasksPausedWeakEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void removeWeakLinkedTasksPausedListener(SimpleEvent listener) {
		WeakEventUtils.removeWeakEvent(_linkedTasksPausedWeakEventListeners, listener);
	}

	public void addWeakCompleteListener(GenericEvent<EventArgs> listener) {
		_completeWeakEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void addWeakProgressListener(GenericEvent<EventArgs> listener) {
		_progressEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void addWeakGlobalProgressListener(GenericEvent<EventArgs> listener) {
		_globalProgressEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void removeWeakGlobalProgressListener(GenericEvent<EventArgs> listener) {
		WeakEventUtils.removeWeakEvent(_globalProgressEventListeners, listener);
	}

	public void addWeakGlobalCompleteListener(SimpleEvent listener) {
		_globalCompleteEventListeners.add(WeakEvent.class, WeakEventUtils.create(listener));
	}

	public void removeWeakGlobalCompleteListener(SimpleEvent listener) {
		WeakEventUtils.removeWeakEvent(_globalCompleteEventListeners, listener);
	}

	private void fireStartedEvent(Object sender) {
		WeakEventUtils.fireWeakEvent(sender, _startEventListeners, fireSimpleListener);
	}

	private void fireCancelledEvent(Object sender) {
		WeakEventUtils.fireWeakEvent(sender, _cancelEventListeners, fireSimpleListener);
	}

	private void fireProgressEvent(Object sender, Object progress) {
		WeakEventUtils.fireWeakEvent(sender, _progressEventListeners, fireGenericProgressListener, progress);
	}
	
	protected abstract Result process(Params arg) throws IOException;

	
	/**
	 * Wraps the progress value in EventArgs for each GenericEvent listener.
	 */
	private FireListener fireGenericProgressListener = new FireListener() {
		@Override
        public void process(Object sender, Object nulll, Object arg) {
			process(sender, (GenericEvent<Object>) nulll, arg);
		}

		public void process(Object sender, GenericEvent<Object> listener, Object arg) {
			listener.performed(sender, new EventArgs(arg));
		}
	};
	
	private void fireGlobalProgressEvent(Object sender) {
		WeakEventUtils.fireWeakEvent(sender, _globalProgressEventListeners, fireGenericGlobalProgressListener, _globalProgress);
	}

	/**
	 * Delivers the shared GlobalProgress object itself, not a copy, so listeners read its counters
	 * as they are when they run.
	 */
	private FireListener fireGenericGlobalProgressListener = new FireListener() {
		@Override
        public void process(Object sender, Object nulll, Object arg) {
			process(sender, (GenericEvent<GlobalProgress>) nulll, (GlobalProgress) arg);
		}

		public void process(Object sender, GenericEvent<GlobalProgress> listener, GlobalProgress arg) {
			listener.performed(sender, new EventArgs(arg));
		}
	};

	private void fireGlobalCompleteEvent(Object sender) {
		WeakEventUtils.fireWeakEvent(sender, _globalCompleteEventListeners, fireSimpleListener);
	}

	private void fireWeakLinkedTasksCompletedEvent(Object sender) {
		WeakEventUtils.fireWeakEvent(sender, _linkedTasksCompleteWeakEventListeners, fireSimpleListener);
	}

	private void fireWeakLinkedTasksPausedEvent(Object sender) {
		WeakEventUtils.fireWeakEvent(sender, _linkedTasksPausedWeakEventListeners, fireSimpleListener);
	}

	private FireListener fireGenericResultListener = new FireGeneric();

	private FireListener fireGenericExceptionListener = new FireGeneric();

	/**
	 * Used for both completion results and exceptions; the argument is wrapped in EventArgs
	 * unchanged.
	 */
	private class FireGeneric implements FireListener {
		@Override
        public void process(Object sender, Object nulll, Object arg) {
			process(sender, (GenericEvent<Object>) nulll, arg);
		}

		public void process(Object sender, GenericEvent<Object> listener, Object arg) {
			listener.performed(sender, new EventArgs(arg));
		}
	}

	private void fireWeakCompletedEvent(Object sender, Object result) {
		WeakEventUtils.fireWeakEvent(sender, _completeWeakEventListeners, fireGenericResultListener, result);
	}

	private void fireWeakExceptionEvent(Object sender, Exception ex) {
		WeakEventUtils.fireWeakEvent(sender, _exceptionEventListeners, fireGenericExceptionListener, ex);
	}

	// Listeners registered on the root task to relay its events to this task.
	GenericEvent exceptionListener = new GenericEvent() {
		@Override
		public void performed(Object sender, EventArgs args) {
			fireWeakExceptionEvent(sender, (Exception) args.getValue1());
		}
	};

	SimpleEvent cancelListener = new SimpleEvent() {
		@Override
		public void performed(Object sender) {
			fireCancelledEvent(sender);
		}
	};

	SimpleEvent linkedTasksCompleteListener = new SimpleEvent() {
		@Override
		public void performed(Object sender) {
			fireWeakLinkedTasksCompletedEvent(sender);
		}
	};

	SimpleEvent linkedTasksPausedListener = new SimpleEvent() {
		@Override
		public void performed(Object sender) {
			fireWeakLinkedTasksPausedEvent(sender);
		}
	};

	GenericEvent globalProgressListener = new GenericEvent() {
		@Override
		public void performed(Object sender, EventArgs args) {
			fireGlobalProgressEvent(sender);
		}
	};

	SimpleEvent globalCompleteListener = new SimpleEvent() {
		@Override
		public void performed(Object sender) {
			fireGlobalCompleteEvent(sender);
		}
	};

	/**
	 * Walks the chain forward from this task by recursion. For the successor it detaches the six
	 * relay listeners from the successor's old head, attaches them to this task's head, sets its
	 * position and shares the GlobalProgress, then recurses. At the tail it stores the chain
	 * length. Example: for A linked to B linked to C, B gets position 2, C gets 3, and
	 * _nbTotalTasks becomes 3 in the one shared object.
	 */
	private synchronized void computeLink() {
		if (_globalProgress == null) {
			_globalProgress = new GlobalProgress();
		}

		if (_linkedTask != null) {
			// Removal must happen before _rootTask is overwritten, because it goes through the old
			// head.
			_linkedTask._rootTask.removeWeakAllTasksCompleteListener(_linkedTask.linkedTasksCompleteListener);
			_linkedTask._rootTask.removeWeakCancelListener(_linkedTask.cancelListener);
			_linkedTask._rootTask.removeWeakGlobalProgressListener(_linkedTask.globalProgressListener);
			_linkedTask._rootTask.removeWeakGlobalCompleteListener(_linkedTask.globalCompleteListener);
			_linkedTask._rootTask.removeWeakExceptionListener(_linkedTask.exceptionListener);
			_linkedTask._rootTask.removeWeakLinkedTasksPausedListener(_linkedTask.linkedTasksPausedListener);
			_linkedTask._rootTask = _rootTask;
			_linkedTask._rootTask.addWeakAllTasksCompleteListener(_linkedTask.linkedTasksCompleteListener);
			_linkedTask._rootTask.addWeakCancelListener(_linkedTask.cancelListener);
			_linkedTask._rootTask.addWeakGlobalProgressListener(_linkedTask.globalProgressListener);
			_linkedTask._rootTask.addWeakGlobalCompleteListener(_linkedTask.globalCompleteListener);
			_linkedTask._rootTask.addWeakExceptionListener(_linkedTask.exceptionListener);
			_linkedTask._rootTask.addWeakLinkedTasksPausedListener(_linkedTask.linkedTasksPausedListener);
			_linkedTask._taskPosition = _taskPosition + 1;
			_linkedTask._globalProgress = _globalProgress;
			_linkedTask.computeLink();
		} else {
			// Only the tail writes the total, so its position equals the number of tasks from the
			// head down.
			_globalProgress._nbTotalTasks = _taskPosition;
		}
	}

	// Usefull for synchronized task execution.
	public synchronized void linkedTo(Task task, boolean groupExecution) {
		// The flag is stored on this task only, so it affects only what happens after this task
		// completes.
		_groupExecution = groupExecution;
		linkedTo(task);
	}

	/**
	 * If a successor already exists, it and everything after it are split off into their own
	 * chain: it becomes a head at position 1 with a fresh GlobalProgress and is recomputed
	 * downward. The new successor is then attached, and computeLink renumbers it and resets the
	 * total. Passing null makes this task the tail, so the total becomes this task's position.
	 */
	public synchronized void linkedTo(Task task) {
		if (_linkedTask != null) {
			_linkedTask._rootTask.removeWeakAllTasksCompleteListener(_linkedTask.linkedTasksCompleteListener);
			_linkedTask._rootTask.removeWeakCancelListener(_linkedTask.cancelListener);
			_linkedTask._rootTask.removeWeakGlobalProgressListener(_linkedTask.globalProgressListener);
			_linkedTask._rootTask.removeWeakGlobalCompleteListener(_linkedTask.globalCompleteListener);
			_linkedTask._rootTask.removeWeakExceptionListener(_linkedTask.exceptionListener);
			_linkedTask._rootTask.removeWeakLinkedTasksPausedListener(_linkedTask.linkedTasksPausedListener);
			_linkedTask._rootTask = _linkedTask;
			_linkedTask._taskPosition = 1; // The task will be the new head
			_linkedTask._globalProgress = new GlobalProgress();
			_linkedTask.computeLink();
		}

		_linkedTask = task;
		computeLink();
	}

	public synchronized Task getLinkedTask() {
		return _linkedTask;
	}

	public synchronized Task head() {
		return _rootTask;
	}
	
	public void execute() {
		execute(_params);
	}
	
	public GlobalProgress getGlobalProgress() {
		return _globalProgress;
	}
	
	/**
	 * Unfinished tasks are submitted to the pool; finished ones skip process and post the
	 * hand-over to the rest of the chain, which makes a restart from the head run only the
	 * unfinished members.
	 */
	public void execute(Object params) {

		if (!_taskFinished.get()) {
			_taskFinished.set(false);
			try {
				if (_defaultExecutor == null) {
					_defaultExecutor = _poolExecutor;
				}
				// A second call while the AsyncTask is running or finished throws
				// IllegalStateException, which is caught and printed, so the call has no effect.
				_asyncTask.executeOnExecutor(_defaultExecutor, params);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			// Already run: hand over to the rest of the chain
			_handler.post(new Runnable() {
				@Override
                public void run() {
					// Forwards the stored result, as onPostExecute would have done.
					if (_linkedTask != null) {
						_linkedTask.execute(_result);
					} else if (_globalProgress._nbFinishedTasks < _globalProgress._nbTotalTasks) {
						if (hasUnfinishedTask()) {
							_rootTask.execute();
						}
					} else {
						_rootTask.fireWeakLinkedTasksCompletedEvent(Task.this);
					}
				}
			});
		}
	}

	/**
	 * Walks from the head to the tail and stops at the first task whose finished flag is still
	 * false.
	 */
	private boolean hasUnfinishedTask() {
		for (Task t = _rootTask; t != null; t = t._linkedTask) {
			if (!t._taskFinished.get()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Cancels this task if its AsyncTask is running; otherwise passes the request down the chain
	 * until it reaches a running task or the tail. Example: with A finished and B running,
	 * A.cancel reaches B and cancels it, and B's onCancelled fires the cancel event on the head,
	 * which every member relays.
	 */
	public synchronized void cancel(boolean mayInterruptIfRunning) {
		//if the head task is cancelled, the linked ones will be cancelled anyway.
		AsyncTask.Status status = _asyncTask.getStatus();
		if (status != AsyncTask.Status.FINISHED && status != AsyncTask.Status.PENDING) {
		    _asyncTask.cancel(mayInterruptIfRunning);
		} else {
		    if (_linkedTask != null) {// if head task cancelled, the others too,
		                              // but the "fireCancelled..." is already
		                              // recursive so no needs.
		        _linkedTask.cancel(mayInterruptIfRunning);
		    } else {
		        _asyncTask.cancel(mayInterruptIfRunning);
		    }
		}
	}

	public boolean isCancelled() {
		return _asyncTask.isCancelled();
	}

	


	/**
	 * Forwards each AsyncTask callback to the Task hook of the same name, which subclasses may
	 * override.
	 */
	private class MyAsyncTask extends AsyncTask {

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Progress that arrives after a cancel is dropped.
			if (!isCancelled())
				Task.this.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			Task.this.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Task.this.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Task.this.onPostExecute(result);
		}

		/**
		 * The first construction builds the pool and stores it in the static field. Tasks with no
		 * _defaultExecutor take whichever pool is current when execute runs. Core 5, max 128,
		 * queue 10, idle 1 s: threads beyond 5 start only once 10 jobs are queued, and beyond 128
		 * threads plus 10 queued, submissions are rejected.
		 */
		private MyAsyncTask() {
			if (_poolExecutor != null)
				return;
			sThreadFactory = new ThreadFactory() {

				private final AtomicInteger mCount = new AtomicInteger(1);

				@Override
				public Thread newThread(Runnable r) {
					// Threads are numbered from 1 in creation order.
					return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
				}
			};

			sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

			_poolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
		}

		@Override
		protected final Object doInBackground(Object... params) {
			Object ret = null;
			_taskFailed.set(false);
			if (!isCancelled()) {
				ret = null;
				try {					
					ret = process((Params) params[0]);
				} catch (final Exception ex) {
					_taskFailed.set(true);
					_handler.post(new Runnable() {
						@Override
						public void run() {
							if (ex != null) {
								_rootTask.fireWeakExceptionEvent(Task.this, ex);
							}
						}
					});
				}
			}

			// Set before onPostExecute runs, so an execute call made in between takes the
			// hand-over branch.
			_taskFinished.set(true);
			return ret;
		}

		public void onProgress(Object... values) {
			super.publishProgress(values);
		}
	}



	/**
	 * Routed through the inner class because AsyncTask.publishProgress is protected final and can
	 * only be called from the AsyncTask subclass.
	 */
	protected void publishProgress(Object... values) {
		_asyncTask.onProgress(values);
	}

	/**
	 * Only the first value is used. It is stored, fired to this task's progress listeners, copied
	 * into the shared GlobalProgress, and then the head fires the global progress event, which the
	 * other members relay.
	 */
	protected void onProgressUpdate(Object... values) {
		if (values != null && values.length > 0) {
			_currentProgress = values[0];
			fireProgressEvent(this, _currentProgress);

			if (_globalProgress != null) {
				_globalProgress._taskProgress = values[0];
			}
			_rootTask.fireGlobalProgressEvent(this);
		} else {
			_currentProgress = null;
		}

	}

	/**
	 * Fired on the head, so every member's cancelListener relays it.
	 */
	protected void onCancelled() {
		_rootTask.fireCancelledEvent(this);
	}

	/**
	 * Sets the flag on the head, whichever member calls it; the next task to complete stops the
	 * chain.
	 */
	public void pauseProcessing() {
		_rootTask._nextTaskPaused = true;
	}

	protected void onPreExecute() {
		fireStartedEvent(this);
	}

	/**
	 * Marks completion and updates the shared counters, fires the completion event only on
	 * success, then decides what runs next. Depending on the state it pauses, starts the
	 * successor, jumps to the playback head, restarts from the head, or reports the chain
	 * complete.
	 */
	protected void onPostExecute(Object result) {
		_taskFinished.set(true);
		// Fired before the counters change, so global-complete listeners still see the old counts.
		_rootTask.fireGlobalCompleteEvent(this);
		if (_globalProgress != null) {
			// Example: in a two-task chain with weights 1 and 3, _progress goes to 1 and then to 4
			// while _nbFinishedTasks goes to 1 and then to 2.
			_globalProgress._progress += _progressWeight;
			_globalProgress._nbFinishedTasks++;
		}
		_result = result;

		if (!isCancelled() && !this._taskFailed.get()) {
			fireWeakCompletedEvent(this, result);
		}

		synchronized (this) {
			// check if paused
			if (!_groupExecution && _rootTask._nextTaskPaused) {
				if (_linkedTask == null && _globalProgress._nbFinishedTasks == _globalProgress._nbTotalTasks) {
					_rootTask.fireWeakLinkedTasksCompletedEvent(this);
				} else {
					_rootTask._nextTaskPaused = false;
					_rootTask.fireWeakLinkedTasksPausedEvent(this);
				}
			} else if (!isCancelled() && !this._taskFailed.get()) {
				// Continues to the successor unless a playback head other than this task is set on
				// the head; in that case execution jumps there.
				if (_groupExecution || _rootTask._playBackHead == null || _rootTask._playBackHead == this) {
					if (_linkedTask != null) {
						Task oldPlaybackHead = _rootTask._playBackHead;
						_linkedTask.execute(result);
						// Starting the successor may change the head's playback head; group
						// execution puts the previous value back.
						if (_groupExecution) { // playbackHead restoration for
												// synchronized tasks.
							_rootTask._playBackHead = oldPlaybackHead;
						}
					} else if (_globalProgress._nbFinishedTasks < this._globalProgress._nbTotalTasks) {
						_handler.post(new Runnable() {
							@Override
                            public void run() {
								_rootTask.execute();
							}
						});

					} else if (_globalProgress._nbFinishedTasks == _globalProgress._nbTotalTasks) {
						_rootTask.fireWeakLinkedTasksCompletedEvent(this);
					} else {
						if (Debug.LOGENABLED) {
							Log.w("Downloader|Task",
									"_nbFinishedTasks (" + _globalProgress._nbFinishedTasks
											+ ") > " + "(" + _globalProgress._nbTotalTasks + ") _nbTotalTasks");
						}
						// Reported through the head's exception event when the finished count
						// exceeds the total.
						_rootTask.fireWeakExceptionEvent(this,
								new RuntimeException("finished tasks can't be greater than total tasks"));
					}
				} else {
					// When the playback head later completes, it matches the check above and
					// continues to its own successor.
					_rootTask._playBackHead.execute();
				}
			}
		}

	}

	/**
	 * Stored on the head, so it works when called on any member of the chain.
	 */
	public synchronized void setPlayBackHead(Task playback) {
		_rootTask._playBackHead = playback;
	}

	public double getProgressWeight() {
		return _progressWeight;
	}

	public void setProgressWeight(double progressWeight) {
		this._progressWeight = progressWeight;
	}
}
