/*
 * Builds a Configuration from a configuration response. Service URLs and a few settings come from
 * the Key and Value attributes of Parameter elements, while billing availability, currency,
 * support status and update URL come from element text. Each text element has an in-flag that is
 * raised at its start tag and lowered at its matching end tag, and doCharacters stores the text
 * while a flag is up. getResult is meant to run after parsing: it throws if any error was
 * recorded, and otherwise copies the root tab's subtabs into the configuration before returning
 * it.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import com.mirivio.android.config.Configuration;
import com.mirivio.android.config.Tab;
import com.mirivio.android.providers.ContentProviderException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** <i>Content provider details</i>
 *
 * <br>Purpose: Specifies the configuration, such as URLs
 *
 * <p>Handler: {@link com.mirivio.android.providers.reponsehandlers.ConfigContentHandler}
 *
 * <p><b>Parsed Elements:</b>
 * <ul>
 * 	<li><b>Parameter</b> (attributes Key and Value)</li>
 * 	<li><b>HasBillingInfo</b></li>
 * 	<li><b>Currency</b></li>
 * 	<li><b>ApplicationSupportStatus</b></li>
 * 	<li><b>UpdateURL</b></li>
 * </ul>
 * </p>
 */
public class ConfigContentHandler extends TabContentResponseHandlerBase implements IResponseHandler<Configuration> {
	
	/**
	 * Filled in place during parsing; getResult returns this same instance.
	 */
	public Configuration config;
	
	public ConfigContentHandler() {
		// rootTab is set up before any parsing, and getResult later takes its subtabs as the
		// configuration's tabs.
		rootTab  = new Tab();
		config = new Configuration();
	}
	
	/** returns the config object */
	@Override
	public Configuration getResult() {
		
		// Any recorded error makes getResult throw rather than return a partly filled
		// configuration, and in that case the tabs are never attached.
		if (getErrors().hasErrors()) {
			throw new ContentProviderException("Error in configuration");
		}
		
		config.setTabs(rootTab.getSubtabs());
		
		return config;
	}
	

	@Override
	protected void doStartElement(String uri, String localName, String name, Attributes attributes) {
		super.doStartElement(uri, localName, name, attributes);
		
		if (localName.equals("Parameter")) {
			// Keys are compared case-sensitively, and keys not listed below are ignored. If a key
			// is repeated, the last Parameter with that key wins, because each one calls the
			// setter again.
			String key = attributes.getValue("Key");
			String value = attributes.getValue("Value");
			
			if (key.equals("ContactUsURL")) {
				config.setContactUsUrl(value);
			} else if (key.equals("EulaURL")) {
				config.setEulaUrl(value);
			} else if (key.equals("ImageHandlerURL")) {
				config.setImageHandlerUrl(value);
			} else if (key.equals("PartnerProxyHandlerURL")) {
				config.setPartnerProxyHandlerUrl(value);
			} else if (key.equals("PasswordRetrievalURL")) {
				config.setPasswordRetrivalUrl(value);
			} else if (key.equals("PurchaseURL")) {
				config.setPurchaseUrl(value);
			} else if (key.equals("RegistrationPageURL")) {
				config.setRegistrationUrl(value);
			} else if (key.equals("ThankYouURL")) {
				config.setThankYouUrl(value);
			} else if (key.equals("WebsiteURL")) {
				config.setWebsiteUrl(value);
			} else if (key.equals("WebstoreProxyURL")) {
				config.setWebstoreProxyUrl(value);
			} else if (key.equals("WebstoreURL")) {
				config.setWebStoreUrl(value);
			} else if ("SocialURL".equals(key)) {
				config.setSocialUrl(value);
			} else if ("SocialAuthorizationURL".equals(key)) {
				config.setSocialAuthorizationUrl(value);
			} else if(key.equals("ShowRakutenUpdate")) {
				config.setShowRakutenUpdate(value);
			}
			

		} else if (localName.equals("HasBillingInfo")) { // <HasBillingInfo>false</HasBillingInfo>
			in_hasbillinginfo = true;
		} else if (localName.equals("Currency")) {
			in_currency = true;
		} else if (localName.equals("ApplicationSupportStatus")) {
			in_applicationSupportStatus = true;
		} else if (localName.equals("UpdateURL")) {
			in_updateUrl = true;
		}
		
	}

	/**
	 * Each flag is true only between the start tag and the end tag of its element.
	 */
	private boolean in_hasbillinginfo;
	private boolean in_currency;
	private boolean in_applicationSupportStatus;
	private boolean in_updateUrl;
	
	@Override
	protected void doCharacters() {
		super.doCharacters();
		
		if (in_hasbillinginfo) {
			// Boolean.parseBoolean gives true only for "true" in any letter case; "false", "no" or
			// empty text all give false.
			config.setBillingInfoAvailable(Boolean.parseBoolean(characters.toString()));
		} else if (in_currency) {
			config.setCurrency(characters.toString());
		} else if (in_applicationSupportStatus) {
			// Integer.parseInt throws NumberFormatException on text that is not a whole number,
			// for example "2.0".
			config.setApplicationSupportStatus(Integer.parseInt(characters.toString()));
		} else if (in_updateUrl) {
			config.setUpdateUrl(characters.toString());
		}
	}


	@Override
	protected void doEndElement(String uri, String localName, String name) {
		super.doEndElement(uri, localName, name);
		// The flags are lowered here, at the end tag, because doCharacters leaves them raised.
		if (localName.equals("HasBillingInfo")) {
			in_hasbillinginfo = false;
		} else if (localName.equals("Currency")) {
			in_currency = false;
		} else if (localName.equals("ApplicationSupportStatus")) {
			in_applicationSupportStatus = false;
		} else if (localName.equals("UpdateURL")) {
			in_updateUrl = false;
		}
	}

}
