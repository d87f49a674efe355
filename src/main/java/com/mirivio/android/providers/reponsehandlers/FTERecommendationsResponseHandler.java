/*
 * Builds a list of recommendations from a JSON response. Each object starts a new volume and
 * recommendation, and the string fields Id, Title, ImageId, Attribution and Description fill that
 * volume. Each recommendation gets the FTE type and its position in the list, so the first object
 * is at 0 and the second at 1. Every beginObject adds one, at any depth.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.DefaultJsonResponseHandler;

import android.text.TextUtils;

import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Volume;

import java.util.ArrayList;
import java.util.List;

public class FTERecommendationsResponseHandler extends DefaultJsonResponseHandler
{
    /**
     * getResult returns this same list, so the list also shows any objects parsed after the call.
     */
    private List<Recommendation> recommendations = new ArrayList<Recommendation>();
    private Volume currentRecommendation;

    @Override
    public List<Recommendation> getResult()
    {
        return recommendations;
    }

    @Override
    public void beginObject(String name)
    {
        // The recommendation reads its fields from this volume, which the strings below fill.
        currentRecommendation = new Volume();
        // size() is read before add, which gives a zero-based index.
        recommendations.add(new Recommendation(currentRecommendation, RecommendationType.FTE, recommendations.size()));
    }

    @Override
    public void endObject()
    {
        // handleString writes through this field, so it expects to be called only between
        // beginObject and endObject.
        currentRecommendation = null;
    }

    @Override
    public void handleString(String name, String s)
    {
        if(TextUtils.equals(name, "Id")) {
            currentRecommendation.setId(s);
        } else if(TextUtils.equals(name, "Title")) {
            currentRecommendation.setTitle(s);
        } else if(TextUtils.equals(name, "ImageId")) {
            currentRecommendation.setImageId(s);
        } else if(TextUtils.equals(name, "Attribution")) {
            currentRecommendation.setAuthor(s);
        } else if(TextUtils.equals(name, "Description")) {
            currentRecommendation.setDescription(s);
        }
    }
}
