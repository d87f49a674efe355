/*
 * Publishes sync events to subscribers of a serialized BehaviorProcessor and to a fixed set of
 * listener plugins. start emits SYNC_STARTED to the queue only, and pushEvent sends each event to
 * both. stop sends a final status to the queue, completes it, and then passes the same status to
 * the plugins.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.util.HashSet;
import java.util.Set;

final class LibrarySyncUpdater {

	private final FlowableProcessor<LibrarySyncEvent<?>> mEventsQueue;
	private final Set<LibrarySyncUpdateListener> mPlugins;

	LibrarySyncUpdater(final Set plugins) {
		// BehaviorProcessor replays the latest event to each new subscriber, and toSerialized lets
		// onNext and onComplete arrive from several threads.
		mEventsQueue = BehaviorProcessor.<LibrarySyncEvent<?>>create().toSerialized();
		// Copies the raw, unchecked set, so later changes to the caller's set have no effect; the
		// iteration order over plugins is not defined.
		mPlugins = new HashSet<>(plugins);
	}

	void pushEvent(final LibrarySyncEvent<?> event) {
		mEventsQueue.onNext(event);
		for (LibrarySyncUpdateListener plugin : mPlugins) {
			plugin.accept(event);
		}
	}

	void start() {
		mEventsQueue.onNext(new LibrarySyncStatusChangedEvent(LibrarySyncStatus.SYNC_STARTED));
	}

	void stop(final LibrarySyncStatus status) {
		final LibrarySyncStatusChangedEvent event = new LibrarySyncStatusChangedEvent(status);
		mEventsQueue.onNext(event);
		// Once completed, the processor ignores further onNext calls, so a pushEvent after stop
		// reaches only the plugins.
		mEventsQueue.onComplete();
		for (LibrarySyncUpdateListener plugin : mPlugins) {
			plugin.accept(event);
		}
	}

	Flowable<LibrarySyncEvent<?>> getEventQueue() {
		return mEventsQueue;
	}

}
