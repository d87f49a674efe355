package com.ralvavan.dp.reader.model;

import com.ralvavan.utils.SafeHandler;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Class which represents the load status of an LayoutElement
 * 
 * 
 */
public class LayoutElementStatus
    extends Status
    implements Serializable, Cloneable
{

    /**
     * LayoutElement of the object
     */
    private LayoutElementDescription _layoutElementDesc;


    /**
     * Load state of the LayoutElement (default = LoadState.None)
     */
    private LoadState _state;

    
    /**
     * memory use by an image (default = 0)
     */
    private long _memorySize;

    /**
     * Properties changed on the object
     * 
     *         ------------------------<br/>
     *         STATE : Status changed : -> {@link LoadState} as Oldvalue-New Value
     *         MEMORY : Memory changed :  -> long
     *         -------------------------
     */
    public static enum Properties
    {
        STATE("state"),
        MEMORY("memory");

        /**
         * ENUM description
         */
        private final String _text;


        /**
         * Private constructor
         * 
         * @param text
         *            : text of the ENUM
         */
        private Properties(final String text)
        {
            _text = text;
        }


        @Override
        public String toString()
        {
            return _text;
        }
    }


    /**
     * Constructor
     * 
     * @param leDesc
     *            : LayouteElement in question
     */
    public LayoutElementStatus(final LayoutElementDescription leDesc)
    {
        super();

        // Events carry the layout element description, not this status, as their source.
        _changeSupport = new PropertyChangeSupport(leDesc);

        _layoutElementDesc = leDesc;
        _state = LoadState.None;
        _memorySize = 0;
    }


    // ---------------------------
    // Getter/Setter section
    // ---------------------------

    public void setState(final LoadState state)
    {
        // Listeners are notified later through SafeHandler rather than on the calling thread, and
        // only when the state actually changes. The runnable carries the old and new values of
        // this call.
        final LoadState oldValue = _state;
        _state = state;
        if (oldValue != _state)
        {
            SafeHandler.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    _changeSupport.firePropertyChange(Properties.STATE.toString(), oldValue, state);
                }
            });
        }
    }


    public long getMemorySize()
    {
        return _memorySize;
    }


    public void setMemorySize(final long memorySize)
    {
        final long oldValue = _memorySize;
        _memorySize = memorySize;
        if(oldValue != _memorySize)
        {
            // Posted the same way as setState. The new value is the one given to this call, not
            // the field at the time the runnable runs.
            SafeHandler.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    _changeSupport.firePropertyChange(Properties.MEMORY.toString(), oldValue, memorySize);
                }
            });
        }
    }

    
   
    @Override
   protected Object clone()
        throws CloneNotSupportedException
    {
        LayoutElementStatus o = null;
        try
        {
            o = (LayoutElementStatus)super.clone();
            // The copy shares the description but starts with no change support. It has no
            // listeners until setLayoutElementDescription is called on it.
            o._changeSupport = null;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }

        return o;
    }


    /**
     * Binds this status to another description; previously registered listeners are dropped.
     * 
     * @param leDescription
     */
    public void setLayoutElementDescription(LayoutElementDescription leDescription)
    {
        _layoutElementDesc = leDescription;
        // Events from now on use the new description as their source.
        _changeSupport = new PropertyChangeSupport(_layoutElementDesc);
    }
}
