/*
 * Parses a JSON reviews response into a ReviewsList holding the reviews and a total count. Each
 * object inside the Items array gets a fresh ReviewFiller, which receives that object's strings
 * and numbers and yields a Review when the object ends. A TotalResults number sets the count.
 * Success is flagged as soon as an Items array opens.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.DefaultJsonResponseHandler;

import android.text.TextUtils;

import com.mirivio.android.content.Review;
import com.mirivio.android.reviews.ReviewsList;

import java.util.ArrayList;

public class GetReviewsResponseHandler extends DefaultJsonResponseHandler
{
    private ArrayList<Review> reviews = new ArrayList<Review>();
    private int totalResults = 0;

    private boolean inItems;

    private ReviewFiller reviewFiller;
    
    public GetReviewsResponseHandler()
    {
        super();
    }

    @Override
    public ReviewsList getResult()
    {
        return new ReviewsList(reviews, totalResults);
    }

    @Override
    public void beginArray(String name)
    {
        if (TextUtils.equals(name, "Items"))
        {
            inItems = true;
            // A response without an Items array leaves success false, even if TotalResults is
            // present.
            setSuccess(true);
        }
    }

    @Override
    public void endArray()
    {
        if (inItems)
        {
            inItems = false;
        }
    }

    @Override
    public void beginObject(String name)
    {
        if(inItems)
        {
            reviewFiller = new ReviewFiller();
        }
    }

    @Override
    public void endObject()
    {
        // Only a filler created inside Items is finished here; objects outside Items leave
        // reviewFiller null and are skipped.
        if (reviewFiller != null)
        {
            reviews.add(reviewFiller.getResult());
            reviewFiller = null;
        }
    }

    @Override
    public void handleString(String name, String s)
    {
        if (reviewFiller != null)
        {
            reviewFiller.handleString(name, s);
        }
    }

    @Override
    public void handleNumber(String name, double d)
    {
        // TotalResults is checked first, so it is taken even inside a review object. The cast
        // truncates the double, so 12.9 becomes 12.
        if (TextUtils.equals(name, "TotalResults"))
        {
            totalResults = (int)d;
        }
        else if (reviewFiller != null)
        {
            reviewFiller.handleNumber(name, d);
        }

    }
}
