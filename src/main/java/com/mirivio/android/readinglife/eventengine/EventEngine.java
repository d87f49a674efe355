package com.mirivio.android.readinglife.eventengine;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.BackgroundThreadFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers events to registered listeners on one background thread, so listeners run in the order
 * events were fired.
 */
public class EventEngine {

    private static EventEngine singleton;
	private boolean logEventFiring = false;

	private HashSet listeners = new HashSet();
	private ExecutorService threadExecutor;

	// This constructor is private so only a singleton can be instantiated
	private EventEngine() {
		// A pool of exactly one thread: queued events never overlap, and fireEvent returns before
		// any listener has run.
		threadExecutor = Executors.newFixedThreadPool(1, new BackgroundThreadFactory());
	}

    /**
     * @return the single EventEngine instance in this application
     */
	public static synchronized EventEngine instance() {
		// Synchronized so two threads calling instance() for the first time still share one
		// engine.
		if (singleton == null) {
			singleton = new EventEngine();
		}

		return singleton;
	}


	/**
	 * Adds the given listener to the set of listeners on this EventEngine.
	 *
	 * @param listener the listener to add to the set of listeners on this EventEngine.
	 * @throws RuntimeException if the given listener is null
	 */
	public void addListener(EventEngineListener listener) {
		// A null is refused here so it cannot reach dispatch, where every entry is cast and
		// called.
		if (listener != null) {
			synchronized (listeners) {
				listeners.add(listener);
			}
		} else {
			throw new RuntimeException("Cannot add a null listener to the event engine.");
		}
	}


	/**
	 * Fires the given event without associating any data with it.
	 *
	 * @param event the event to fire
	 */
	public void fireEvent(EventType event){
		// An empty map is passed instead of null, so listeners can always call methods on
		// eventData.
		this.fireEvent(event, new HashMap());
	}


	/**
	 * Fires the given event associating the given data with it.
	 *
	 * @param event the event to fire
	 * @param data  the Map containing information relevant to the given event
	 */
	public void fireEvent(EventType event, Map data) {
            // The map itself goes to the worker thread, so changes the caller makes after this
            // call can show up in what listeners see.
            threadExecutor.submit(new FireEventRunnable(event, data));
	}


	/**
	 *  A class used to pass event information to a separate thread for processing.
	 */
	class FireEventRunnable implements Runnable{

		private EventType type;
		private Map data;


		/**
		 * Constructor used to initialize state to be used when running this thread's runnable.
		 *
		 * @param type an EventType indicating what type of event should be fired
		 * @param data a Map containing parameters associated with this event
		 */
		public FireEventRunnable(EventType type, Map data){
			this.type = type;
			this.data = data;
		}


		/**
		 * Fires an event of type type to all registered listeners.  If a listener throws
		 * an exception, the remaining listeners are skipped and the failure is logged.
		 */
		@Override
		public void run(){

			if (logEventFiring){
				Log.d(EventEngine.class.getSimpleName(), "Firing event: " + type + " with data: " + data);
			}

			try {

				if ( (logEventFiring) && (listeners.isEmpty()) ){
					Log.d(EventEngine.class.getSimpleName(), "Firing an event, but no one is listening.");
				}

				// Listener order follows HashSet iteration and is unspecified.
				Iterator listenerIterator;
				synchronized (listeners) {
					listenerIterator = new HashSet(listeners).iterator();
				}

				while (listenerIterator.hasNext()){
					EventEngineListener listener = (EventEngineListener)listenerIterator.next();

					// If this throws, the listeners after it miss this event only; the catch below
					// keeps the worker alive for later events.
					listener.onEventFired(type, data);
				}

			} catch (Exception e){
				Log.e(EventEngine.class.getName(), "Problem firing event: " + type + " with data: " + data, e);
			}
		}
	}

}
