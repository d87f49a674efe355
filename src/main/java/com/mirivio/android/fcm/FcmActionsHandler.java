package com.mirivio.android.fcm;

import android.os.Bundle;

import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement;
import com.mirivio.android.providers.UserProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a push message to the action that handles its campaign: the account-credited action for
 * its own campaign, the generic action for any other. Messages are handled only for a signed-in
 * user and only when they name a campaign.
 */
public class FcmActionsHandler {
    private static final String KEY_CAMPAIGN_ID = "campaign_id";
    private static final String ACCOUNT_CREDITED_CAMPAIGN = "accountCredited";

    private final AccountCreditedActionHandler accountCreditedActionHandler;
    private final GenericActionHandler genericActionHandler;
    private final ResponsysScheduleEngagement responsysScheduleEngagement;
    private final UserProvider userProvider;

    public FcmActionsHandler(AccountCreditedActionHandler accountCreditedActionHandler,
                             GenericActionHandler genericActionHandler,
                             ResponsysScheduleEngagement responsysScheduleEngagement,
                             UserProvider userProvider) {
        this.accountCreditedActionHandler = accountCreditedActionHandler;
        this.genericActionHandler = genericActionHandler;
        this.responsysScheduleEngagement = responsysScheduleEngagement;
        this.userProvider = userProvider;
    }

    /**
     * The string extras of a launch intent, as message data.
     */
    public Map<String, String> createMapFromBundle(Bundle extras) {
        Map<String, String> map = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
        }
        return map;
    }

    public boolean canHandle(Map<String, String> data) {
        String campaignId = data.get(KEY_CAMPAIGN_ID);
        return campaignId != null && !campaignId.isEmpty() && !userProvider.isAnonymousUser();
    }

    /**
     * Shows the message as a notification, or with openContent opens its content at once. An
     * opened message starts the engagement window, which is reset a day later.
     */
    public void start(Map<String, String> data, boolean openContent) {
        if (openContent) {
            responsysScheduleEngagement.scheduleResetEngagementID();
        }
        if (ACCOUNT_CREDITED_CAMPAIGN.equals(data.get(KEY_CAMPAIGN_ID))) {
            accountCreditedActionHandler.start(data, openContent);
        } else {
            genericActionHandler.start(data, openContent);
        }
    }
}
