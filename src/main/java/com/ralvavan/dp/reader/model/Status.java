package com.ralvavan.dp.reader.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Abstract class which represents the load status of a Page or an LayoutElement
 * 
 * 
 */
public abstract class Status implements Serializable
{

	/**
	 * None is the initial state for both page and layout element statuses.
	 */
	public static enum LoadState
	{
		Loading, Loaded, None
	};

	/**
	 * Object which makes the interface with my listeners. Have a lock on registration.
	 */
	protected PropertyChangeSupport _changeSupport;


	/**
	 * Add a listener to this object. This listener will be called if any property of the object is changed. This function is used by a widget which put himself in the
	 * listener list
	 * 
	 * @param listener
	 * 		: Object which implements {@link PropertyChangeListener} interface
	 */
	public synchronized void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		// PropertyChangeSupport accepts the same listener twice and would then call it twice, so
		// this identity scan prevents that. Listeners registered only for a named property come
		// back wrapped as proxies. They are not matched here, so they can also be added for all
		// properties.
		boolean alreadyRegistered = false;
		for (PropertyChangeListener l : _changeSupport.getPropertyChangeListeners())
		{
			if (l == listener)
			{
				alreadyRegistered = true;
				break;
			}
		}
		if (!alreadyRegistered)
		{
			_changeSupport.addPropertyChangeListener(listener);
		}
	}


	/**
	 * Remove a listener to this object.
	 * 
	 * @param listener
	 * 		: Object which implements {@link PropertyChangeListener} interface
	 */
	public synchronized void removePropertyChangeListener(final PropertyChangeListener listener)
	{
		_changeSupport.removePropertyChangeListener(listener);
	}


	/**
	 * Write for particular needs.
	 * Add a listener to this object. This listener will be called if a particular property of the object is changed. This function is used by a widget which put
	 * himself in the listener list
	 * 
	 * @param propertyName
	 * 		: Name of the property listened (see the Properties enum of the objects)
	 * @param listener
	 * 		: Object which implements {@link PropertyChangeListener} interface
	 */
	public synchronized void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		boolean alreadyRegistered = false;
		// Only listeners for this property are scanned. The same listener may still be registered
		// for all properties as well.
		for (PropertyChangeListener l : _changeSupport.getPropertyChangeListeners(propertyName))
		{
			if (l == listener)
			{
				alreadyRegistered = true;
				break;
			}
		}
		if (!alreadyRegistered)
		{
			_changeSupport.addPropertyChangeListener(propertyName.toString(), listener);
		}
	}


	/**
	 * Write for particular needs. Remove a listener to this object.
	 * 
	 * @param propertyName
	 * 		: Name of the property listened
	 * @param listener
	 * 		: Object which implements {@link PropertyChangeListener} interface
	 */
	public synchronized void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		_changeSupport.removePropertyChangeListener(propertyName, listener);
	}

}
