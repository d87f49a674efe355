package com.evdenor.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A button of an interactive notification, stored as a JSON object with the keys id, action and
 * label.
 */
public class PIOInteractiveNotificationButton {
    /**
     * Unique Id of the button
     */
    private String id;

    /**
     * Name of the button to display on screen
     */
    private String label;

    /**
     * Action when the button is clicked
     */
    private String action;

    /*
    Constructor
     */
    public PIOInteractiveNotificationButton() {
    }


    /**
     * Create a PIOInteractiveNotificationButton from a flat string
     *
     * @param flatString String
     * @return PIOInteractiveNotificationButton
     */
    static PIOInteractiveNotificationButton getObject(String flatString) {
        PIOLogger.v("PIONB gO flatString: " + flatString);

        // Null or empty input yields null without attempting to parse.
        if (TextUtils.isEmpty(flatString)) {
            PIOLogger.v("PIOINB gO flatString null");
            return null;
        }

        PIOInteractiveNotificationButton button = new PIOInteractiveNotificationButton();

        try {
            final JSONObject jsonObject = new JSONObject(flatString);

            String id = PIOCommonUtils.optString(jsonObject, "id");
            // The id is the only required key; without it no button is returned.
            if (TextUtils.isEmpty(id)) {
                PIOLogger.v("PIOINB gO id is empty");
                return null;
            }
            button.setId(id);

            String action = PIOCommonUtils.optString(jsonObject, "action");
            // An empty action or label is only logged, and the button is still built with whatever
            // optString returned.
            if(TextUtils.isEmpty(action)) {
                PIOLogger.v("PIOINB gO action is empty");
            }
            button.setAction(action);

            String label = PIOCommonUtils.optString(jsonObject, "label");
            if(TextUtils.isEmpty(label)) {
                PIOLogger.v("PIOINB gO label is empty");
            }
            button.setLabel(label);

        } catch (JSONException j) {
            // Malformed JSON yields null rather than a partly filled button.
            PIOLogger.v("PIOINB gO " + j.getMessage());
            return null;
        }

        return button;
    }


    /**
     * Get Id of the button
     *
     * @return String
     */
    public String getId() {
        return id;
    }


    /**
     * Set Id of the button
     *
     * @param id String
     */
    public void setId(String id) {
        this.id = id;
    }


    /**
     * Get label of the button
     *
     * @return String
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set label of the button
     *
     * @param label String
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get action of the button
     *
     * @return String
     */
    public String getAction() {
        return action;
    }

    /**
     * Set action of the button
     *
     * @param action String
     */
    public void setAction(String action) {
        this.action = action;
    }


    /**
     * Construct flat string which has all the info about the PIOInteractiveNotificationButton object
     *
     * @return String
     */
    String getFlat() {

        final JSONObject button = new JSONObject();

        // Without an id nothing is serialized, which matches getObject rejecting input that has no
        // id.
        if (!TextUtils.isEmpty(id)) {
            try {
                button.put("id", id);
                // The action is always written, while the label is left out when empty. Putting a
                // null value into a JSONObject leaves that key out.
                button.put("action", action);
                if(!TextUtils.isEmpty(label)) {
                    button.put("label", label);
                }
            } catch (JSONException e) {
                PIOLogger.v("PIOINB gF " + e.getMessage());
                return null;
            }

            PIOLogger.v("PIOINB gF flatString: " + button);
            return button.toString();
        }

        return null;
    }
}
