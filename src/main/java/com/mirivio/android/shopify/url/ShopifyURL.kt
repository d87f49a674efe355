/*
 * Builds store page addresses from fixed templates: each getter fills in the country code a
 * subclass supplies, then fills or removes the language segment depending on whether the subclass
 * gives a language code.
 */
package com.mirivio.android.shopify.url

abstract class ShopifyURL {
  abstract val countryCode: String
  /**
   * Null by default, so subclasses that don't override it get addresses with no language segment.
   */
  open val languageCode: String?
    get() = null
  val eReadersCollection: String
    get() {
      val URL: String =
        "https://{COUNTRY_CODE}.mirivio.com/{LANGUAGE_CODE}/collections/ereaders?utm_medium=Android&utm_source=KoboApp&utm_campaign=eReaders".replace(
          COUNTRY_CODE_PLACEHOLDER,
          countryCode
        )
      return resolveLanguage(URL)
    }

  val eReadersInformation: String
    get() {
      val URL: String =
        "https://{COUNTRY_CODE}.mirivio.com/{LANGUAGE_CODE}/pages/why-ereading?utm_medium=Android&utm_source=KoboApp&utm_campaign=why-ereading".replace(
          COUNTRY_CODE_PLACEHOLDER,
          countryCode
        )
      return resolveLanguage(URL)
    }

  // Without a language code the placeholder and its trailing slash are dropped from the path
  private fun resolveLanguage(URL: String): String {
    val languageCode: String? = languageCode
    return if (!languageCode.isNullOrEmpty()) {
      URL.replace(LANGUAGE_CODE_PLACEHOLDER, languageCode)
    } else {
      URL.replace(LANGUAGE_CODE_PLACEHOLDER + "/", "")
    }
  }

  companion object {
    private const val COUNTRY_CODE_PLACEHOLDER: String = "{COUNTRY_CODE}"
    private const val LANGUAGE_CODE_PLACEHOLDER: String = "{LANGUAGE_CODE}"
  }
}
