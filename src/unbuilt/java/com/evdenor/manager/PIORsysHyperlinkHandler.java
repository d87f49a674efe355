/*
 * Routes a tapped link either to the system or to registered listeners, resolving some web links
 * into mobile deep links first. A link with a non-http(s) scheme is handled directly. A web URL
 * whose path is /pub/pacc or /pub/pcc is sent through PIORsysLinkRequestManager, and the JSON
 * reply arrives in onSuccess or onFailure. The persisted "executeRsysWebUrl" flag decides at each
 * step whether to open the link with ACTION_VIEW or to report the outcome through notifyListeners.
 * One shared instance keeps the last request URL, deep link, web link and error reason.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PIORsysHyperlinkHandler implements PIOCompletionListener
{
    /**
     * Created on the first getInstance call; later calls reuse it and ignore their context
     * argument.
     */
    private static PIORsysHyperlinkHandler INSTANCE;
    private Context mContext;
    /**
     * Source of the "executeRsysWebUrl" flag that selects between opening links and notifying
     * listeners.
     */
    private EvdeNorPersistenceManager mPersistenceManager;
    private String mRequestUrl;
    private String mDeeplinkUrl;
    private String mWeblinkUrl;
    /**
     * Set to a failure reason, an empty-response note or a JSON parse message.
     */
    private String mErrorReason;

    /**
     * A copy-on-write list, so notifyListeners can iterate while entries are added or removed.
     */
    private List mHyperlinkListeners;

    private PIORsysHyperlinkHandler(Context context)
    {
        mContext = context;
        mPersistenceManager = new EvdeNorPersistenceManager(mContext);
        if(mHyperlinkListeners == null)
        {
            mHyperlinkListeners = new CopyOnWriteArrayList();
        }
    }

    public static PIORsysHyperlinkHandler getInstance(Context context)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new PIORsysHyperlinkHandler(context);
        }
        return INSTANCE;
    }

    public void fetchDeeplinkUrlForWebUrl(String requestUrl)
    {
        // Null or empty input is ignored, and mRequestUrl keeps its previous value.
        if(TextUtils.isEmpty(requestUrl))
        {
            PIOLogger.v("PIORHH fDFWU Url is empty");
            return;
        }
        mRequestUrl = requestUrl;

        // Custom schemes are never sent for resolving; they are handled at once.
        if(isCustomUri(requestUrl))
        {
            PIOLogger.v("PIORHH fDUFW custom uri: " + requestUrl);

            if(getExecuteRsysWebUrl())
            {
                notifyListeners(true);
            }
            else
            {
                openUrl(requestUrl);
            }
            return;
        }

        PIOLogger.v("PIORHH fDUFW non-custom uri: " + requestUrl);
        fetchDeeplinkForUrl(requestUrl);
    }

    private void fetchDeeplinkForUrl(String requestUrl)
    {
        if(isPubWebUrl(requestUrl))
        {
            PIOLogger.v("PIORHH fDFWU Resolving pub-web url: " + requestUrl);
            // Registration comes before the fetch so the reply reaches onSuccess or onFailure. The
            // manager skips a duplicate registration if an earlier fetch has not finished.
            PIORsysLinkRequestManager.getInstance(mContext).registerCompletionListener(this);
            PIORsysLinkRequestManager.getInstance(mContext).fetchMobilelinkForWebUrl(requestUrl);
        }
        else
        {
            PIOLogger.v("PIORHH fDFWU " + requestUrl + " is not a Responsys pub-web Url");
            if(getExecuteRsysWebUrl())
            {
                // Non-pub-web links are reported as unresolved rather than successful when
                // listeners handle links.
                notifyListeners(false);
            }
            else
            {
                openUrl(requestUrl);
            }
        }
    }

    public void openUrl(String requestUrl)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
        // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP with SINGLE_TOP
        // reuses a matching activity already on top instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(8192);
        try
        {
            mContext.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe)
        {
            // When no installed app handles the URI, the failure is only logged and the caller is
            // not told.
            PIOLogger.v("Incorrect Custom URI link: " + requestUrl);
            PIOLogger.v("PIORHH oU No application found to handle " + requestUrl);
            PIOLogger.v("PIORHH oU " + anfe.getMessage());
        }
    }

    private boolean isPubWebUrl(String url)
    {
        Uri uri = Uri.parse(url);
        PIOLogger.v("PIORHH iPWU url: " + url);
        if(uri == null)
        {
            return false;
        }
        String urlPath = uri.getPath();
        PIOLogger.v("PIORHH iPWU url path: " + urlPath);
        if(TextUtils.isEmpty(urlPath))
        {
            return false;
        }
        // The path must match exactly, ignoring case. For example, /PUB/PCC matches, but /pub/pcc/
        // with a trailing slash does not.
        return "/pub/pacc".equalsIgnoreCase(urlPath) || "/pub/pcc".equalsIgnoreCase(urlPath);
    }

    private boolean isCustomUri(String url)
    {
        Uri uri = Uri.parse(url);
        if(uri == null)
        {
            return false;
        }
        String scheme = uri.getScheme();
        PIOLogger.v("PIORHH iCU uri: " + uri + ", scheme: " + scheme);
        // An empty scheme, or http or https, counts as a web URL. For example, a link with the
        // scheme "myapp" is custom, while a relative path with no scheme is not.
        if(TextUtils.isEmpty(scheme) || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        {
            return false;
        }
        return true;
    }

    boolean getExecuteRsysWebUrl()
    {
        // Read fresh from persistence on every call, so a changed setting applies to the next link
        // without recreating the handler.
        return mPersistenceManager.getBoolean("executeRsysWebUrl");
    }

    private void notifyListeners(boolean isSuccess)
    {
        // Logs the outcome, the listener count and each registered listener.
        PIOLogger.v("PIORHH nL success: " + isSuccess);
        if(mHyperlinkListeners == null)
        {
            PIOLogger.v("PIORHH nL call init first");
            return;
        }

        PIOLogger.v("PIORHH nL listener count: " + mHyperlinkListeners.size());

        for (Object listener : mHyperlinkListeners)
        {
            PIOLogger.v("PIORHH nL listener: " + listener);
        }
    }

    @Override
    public void onSuccess(String response)
    {
        // Unregisters before handling, so each fetch delivers only one completion to this handler.
        PIORsysLinkRequestManager.getInstance(mContext).unregisterCompletionListener(this);
        if (TextUtils.isEmpty(response))
        {
            PIOLogger.v("PIORHH oS empty response received");
            mErrorReason = "Empty Response Payload";
            if(getExecuteRsysWebUrl())
            {
                notifyListeners(false);
            }
            return;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            mDeeplinkUrl = PIOCommonUtils.optString(jsonObject, "mobileDeepLinkUrl");
            mWeblinkUrl = PIOCommonUtils.optString(jsonObject, "webLinkUrl");

            PIOLogger.v("PIORHH oS Deeplink: " + mDeeplinkUrl + ", Weblink: " + mWeblinkUrl);
            if(getExecuteRsysWebUrl())
            {
                notifyListeners(true);
            }
            else
            {
                // The deep link takes priority over the web link; if both are empty, nothing
                // opens.
                if(!TextUtils.isEmpty(mDeeplinkUrl))
                {
                    openUrl(mDeeplinkUrl);
                }
                else if(!TextUtils.isEmpty(mWeblinkUrl))
                {
                    openUrl(mWeblinkUrl);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A body that is not a JSON object keeps the parser's message as the error reason.
            mErrorReason = e.getMessage();
            if(getExecuteRsysWebUrl())
            {
                notifyListeners(false);
            }
        }
    }

    @Override
    public void onFailure(String reason)
    {
        PIOLogger.v("PIORHH oF reason: " + reason);
        // Without the flag set, a failed resolve opens nothing and only records the reason.
        PIORsysLinkRequestManager.getInstance(mContext).unregisterCompletionListener(this);
        mErrorReason = reason;
        if(getExecuteRsysWebUrl())
        {
            notifyListeners(false);
        }
    }
}
