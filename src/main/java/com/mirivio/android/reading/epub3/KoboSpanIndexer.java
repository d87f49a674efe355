package com.mirivio.android.reading.epub3;

import com.garridex.readerlibrary.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KoboSpanIndexer extends BaseIndexer
{
	/** Map used for quick lookup of KoboSpan pages, without iterating over each page's KoboSpans. */
	private Map<String, Integer> idToPage = new HashMap<String, Integer>();

	/** Told when indexKoboSpans finishes or fails; null means nobody is told. */
	public interface Listener
	{
		void onIndexFinished();

		void onIndexFailed();
	}

	public Listener listener;

	/**
	 * Clears the page index and the KoboSpan lookup map.
	 */
	@Override
	public void clear()
	{
		super.clear();
		idToPage.clear();
	}

	/**
	 * Builds the IdToPageMap linking KoboSpans to their page numbers.
	 * 
	 * @param koboSpanJson
	 *            the KoboSpan data.
	 */
	public void indexKoboSpans(String koboSpanJson)
	{
		// Starts from empty so a re-index never mixes in spans from an earlier layout. A parse
		// failure part way leaves only the entries read before it.
		clear();
		try
		{
			JSONArray jsonArray = new JSONArray(koboSpanJson);
			for ( int i = 0; i < jsonArray.length(); i++)
			{
				// A null entry is skipped instead of failing the whole index.
				if ( jsonArray.isNull(i))
				{
					continue;
				}

				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.getString("id"); //$NON-NLS-1$
				// A missing offset defaults to 0, so a span with no offsets is placed on the page
				// holding point (0, 0).
				int offsetLeft = 0;
				int offsetTop = 0;

				if ( jsonObject.has("offsetLeft")) //$NON-NLS-1$
				{
					offsetLeft = jsonObject.getInt("offsetLeft"); //$NON-NLS-1$
				}
				if ( jsonObject.has("offsetTop")) //$NON-NLS-1$
				{
					offsetTop = jsonObject.getInt("offsetTop"); //$NON-NLS-1$
				}

				int pageIndex = getPageForPoint(offsetLeft, offsetTop);
				// A duplicate id overwrites its earlier page in idToPage.
				idToPage.put(id, pageIndex);
				addIdToPage(pageIndex, id);
			}
			Log.i(getClass().getSimpleName(), "Indexed " + idToPage.size() + " KoboSpans."); //$NON-NLS-1$ //$NON-NLS-2$
			if ( listener != null )
			{
				listener.onIndexFinished();
			}
		}
		catch (Exception e)
		{
			// Any exception, such as malformed JSON or an entry without "id", ends indexing and
			// reports onIndexFailed instead of onIndexFinished.
			Log.e(getClass().getSimpleName(), "indexKoboSpans", e); //$NON-NLS-1$
			if ( listener != null )
			{
				listener.onIndexFailed();
			}
		}
	}

	/**
	 * Returns the page number for the specified KoboSpan.
	 * 
	 * @param kobospanId
	 *            the KoboSpan id.
	 * @return the page number on which the specified KoboSpan resides, or -1 if unknown.
	 */
	public int getPage(String kobospanId)
	{
		Integer page = idToPage.get(kobospanId);
		if ( page != null )
		{
			return page;
		}

		return -1;
	}

	/**
	 * Returns the KoboSpan id for the first KoboSpan on the specified page.
	 * 
	 * If the page has no spans, the last span of the nearest earlier page is used; if there is
	 * none, the first span of the nearest later page. A span found this way is also recorded for
	 * the specified page. If still none is found, null is returned (as it is before the KoboSpans
	 * have been indexed).
	 */
	public String getFirstIdForPage(int page)
	{
		List<String> spans = pageToId.get(page);
		if ( spans == null || spans.isEmpty() )
		{
			String bookBookmark = null;
			for ( int prevPage = page - 1; prevPage >= 0; prevPage-- )
			{
				spans = pageToId.get(prevPage);
				if ( spans != null && !spans.isEmpty() )
				{
					bookBookmark = spans.get(spans.size() - 1);
					break;
				}
			}

			if ( bookBookmark == null )
			{
				for ( int nextPage = page + 1; nextPage < pageToId.size(); nextPage++ )
				{
					spans = pageToId.get(nextPage);
					if ( spans != null && !spans.isEmpty() )
					{
						bookBookmark = spans.get( 0 );
						break;
					}
				}
			}

			if ( bookBookmark != null )
			{
				// Storing the borrowed span makes later calls for this page hit directly. It also
				// moves that span's idToPage entry, so getPage for it now returns this page.
				idToPage.put(bookBookmark, page);
				addIdToPage(page, bookBookmark);
			}

			return bookBookmark;
		}

		return spans.get(0);
	}
}
