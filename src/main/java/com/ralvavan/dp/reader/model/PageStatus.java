package com.ralvavan.dp.reader.model;

import com.ralvavan.utils.StringUtils;

import java.beans.PropertyChangeSupport;

/**
 * Class which represents the load status of a Page
 * 
 * 
 */
public class PageStatus extends Status
{

    /**
     * Page of the object
     */
    private Page _page;


    /**
     * Load state of the page (default = LoadState.None)
     */
    private LoadState _state;


    /**
     * nbLayoutElementLoaded number of LayoutElement loaded (default = 0)
     */
    private int _nbLayoutElementLoaded;

    
    /**
     * memory use by an image (default = 0)
     */
    private long _memorySize;
   

    /**
     * true when it's the current page in the pager (default = false)
     */
    private boolean _currentPage;

    
    /**
     * availibity of all resources
     */
    private boolean _resourcesAvailable;

    
    
    /**
     * download progress percentage
     */
    private int _resourceProgress;
    
    /**
     * Properties changed on the object
     * 
     *         ------------------------<br/>
     *         STATE : Status changed : -> {@link LoadState} as Oldvalue-New Value<br/>
     *         NBLELOADED : Number of LayoutElements loaded : -> int<br/>
     *         MEMORY : Memory changed : -> long as Oldvalue-new Value<br/>
     *         CURRENTPAGE : Current page has changed :  -> boolean<br/>
     *         RESOURCESAVAILABLE : flag resourceAvalaible, true if all resources have been downloaded :  -> boolean<br/>
     *         RESOURCESPROGRESS : percentage end of download :  -> int<br/>
     *         -------------------------
     */
    public static enum Properties
    {
        /**
         * Each text is the property name sent with events and used to register named listeners.
         * Renaming one stops listeners registered under the old name from being called.
         */
        STATE("state"),
        NBLELOADED("nbLELoaded"),
        MEMORY("memory"),
        CURRENTPAGE("current"),
        RESOURCESAVAILABLE("resoucesAvailable"),
        RESOURCESPROGRESS("resourcesProgress");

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
     * @param p
     *            : Page in question
     */
    public PageStatus(final Page p)
    {
        super();

        // Events carry the page as their source. Unlike LayoutElementStatus, every setter here
        // fires on the calling thread.
        _changeSupport = new PropertyChangeSupport(p);

        _page = p;
        _state = LoadState.None;
        _nbLayoutElementLoaded = 0;
        _memorySize = 0;
        _resourcesAvailable = false;
    }


    // ---------------------------
    // Getter/Setter section
    // ---------------------------

    public void setState(final LoadState state)
    {
        final LoadState oldValue = _state;
        _state = state;
        
        // Moving to None clears the loaded count and the current-page flag without firing events
        // for them. Only STATE is reported, and only if the state changed.
        if (_state == LoadState.None)
        {
            reset();
        }
        if (oldValue != _state)
        {
            _changeSupport.firePropertyChange(Properties.STATE.toString(), oldValue, _state);
        }
    }


    public boolean isCurrentPage()
    {
        return _currentPage;
    }


    /**
     * add one to the number of loaded layout Element. (define this object as loaded if all the layout are loaded (last index).
     */
    public synchronized void incrLELoaded()
    {
        // Synchronized so concurrent loads cannot lose an increment. The count never goes above
        // the page's layout element count. With zero elements nothing happens, and the page never
        // becomes Loaded through this method.
        final int nbElts = _page.getLayoutElements().size();

        if (_nbLayoutElementLoaded < nbElts)
        {
            final int oldValue = _nbLayoutElementLoaded;
            _nbLayoutElementLoaded++;

            // For example, with 3 elements the third call sets Loaded. The STATE event fires
            // before the NBLELOADED event.
            if (_nbLayoutElementLoaded == nbElts)
            {
                setState(LoadState.Loaded);
            }
            if (oldValue != _nbLayoutElementLoaded)
            {
                _changeSupport.firePropertyChange(Properties.NBLELOADED.toString(), oldValue, _nbLayoutElementLoaded);
            }
        }
    }

    /**
     * remove one to the number of loaded layout Element 
     * and set the state back to loading.
     */
    public synchronized void decrLELoaded()
    {
        // The count stops at zero. No NBLELOADED event is fired, and STATE fires only if the page
        // was not already Loading.
        if (_nbLayoutElementLoaded > 0)
        {
            _nbLayoutElementLoaded--;
            setState(LoadState.Loading);
        }
    }
    

    
    /**
     * Reset all properties of this status
     */
    private void reset()
    {
        _state = LoadState.None;
        _nbLayoutElementLoaded = 0;
        _currentPage = false;
    }


    public void setCurrentPage(final boolean currentPage)
    {
        final boolean oldValue = _currentPage;
        _currentPage = currentPage;
        
        if (oldValue != _currentPage)
        {
            _changeSupport.firePropertyChange(Properties.CURRENTPAGE.toString(), oldValue, _currentPage);
        }
    }
    
    public void setResourcesAvailable(final boolean isAvailable)
    {
        final boolean oldValue = _resourcesAvailable;
        _resourcesAvailable = isAvailable;
        
        if (oldValue != _resourcesAvailable)
        {
            _changeSupport.firePropertyChange(Properties.RESOURCESAVAILABLE.toString(), oldValue, _resourcesAvailable);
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
        if (oldValue != _memorySize)
        {
            _changeSupport.firePropertyChange(Properties.MEMORY.toString(), oldValue, _memorySize);
        }

    }


    public boolean isResourcesAvailable()
    {
        // A page whose resource name is null or empty counts as available whatever the flag holds.
        return _resourcesAvailable || StringUtils.isNullOrEmpty(_page.getResourceName());
    }

    
    public int getResourcesProgress()
    {
        return _resourceProgress;
    }
    
    /**
     * No range check is made. Values outside 0 to 100 are stored and reported as given.
     */
    public void setResourcesProgress(final int resourceProgress)
    {
        final int oldValue = _resourceProgress;
        _resourceProgress = resourceProgress;
        if (oldValue != _resourceProgress)
        {
            _changeSupport.firePropertyChange(Properties.RESOURCESPROGRESS.toString(), oldValue, _resourceProgress);
        }
    }
}
