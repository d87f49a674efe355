/*
 * Declares three string getters for a primary account, its type and email.
 */
package com.lantemex.commons;

public interface PrimaryEmailManager {

    String getPrimaryAccountType();

    String getPrimaryAccount();

    String queryPrimaryEmailAccount();

}
