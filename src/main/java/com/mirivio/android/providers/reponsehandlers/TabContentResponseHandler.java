/*
 * Returns as its result the rootTab that the base class builds while parsing, using the
 * PopulateTabContext passed to the constructor.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import com.mirivio.android.config.Tab;
import com.mirivio.android.providers.PopulateTabContext;

public class TabContentResponseHandler extends TabContentResponseHandlerBase implements IResponseHandler<Tab> {
	
	public TabContentResponseHandler(PopulateTabContext populateTabContext)
    {
	    super(populateTabContext);
    }

	public Tab getResult() {
		return rootTab;
	}

	
}
