/*
 * Chooses which country store's addresses to use: a non-empty geo string from the user provider
 * wins, otherwise the device locale is matched. Each getter builds a new ShopifyURL instance on
 * every call, and both paths fall back to GlobalShopifyURL when nothing matches. getShopifyURL
 * reads the geo from the user provider twice, once to test it and once to map it.
 */
package com.mirivio.android.shopify.url

import com.mirivio.android.providers.UserProvider
import com.mirivio.android.shopify.url.country.AustraliaShopifyURL
import com.mirivio.android.shopify.url.country.BelgiumDutchShopifyURL
import com.mirivio.android.shopify.url.country.BelgiumFrenchShopifyURL
import com.mirivio.android.shopify.url.country.BrazilShopifyURL
import com.mirivio.android.shopify.url.country.CanadaFrenchShopifyURL
import com.mirivio.android.shopify.url.country.CanadaShopifyURL
import com.mirivio.android.shopify.url.country.CzechRepublicShopifyURL
import com.mirivio.android.shopify.url.country.FranceShopifyURL
import com.mirivio.android.shopify.url.country.GermanyShopifyURL
import com.mirivio.android.shopify.url.country.GlobalShopifyURL
import com.mirivio.android.shopify.url.country.IrelandShopifyURL
import com.mirivio.android.shopify.url.country.ItalyShopifyURL
import com.mirivio.android.shopify.url.country.MexicoShopifyURL
import com.mirivio.android.shopify.url.country.NetherlandsShopifyURL
import com.mirivio.android.shopify.url.country.NewZealandShopifyURL
import com.mirivio.android.shopify.url.country.PolandShopifyURL
import com.mirivio.android.shopify.url.country.PortugalShopifyURL
import com.mirivio.android.shopify.url.country.RomaniaShopifyURL
import com.mirivio.android.shopify.url.country.SingaporeShopifyURL
import com.mirivio.android.shopify.url.country.SpainShopifyURL
import com.mirivio.android.shopify.url.country.SwedenShopifyURL
import com.mirivio.android.shopify.url.country.TaiwanShopifyURL
import com.mirivio.android.shopify.url.country.TurkeyShopifyURL
import com.mirivio.android.shopify.url.country.UnitedKingdomShopifyURL
import com.mirivio.android.shopify.url.country.UnitedStatesShopifyURL

import java.util.Locale

/**
 * The locale is fixed at construction, while the user geo is read again on every call.
 */
class ShopifyURLMapper(private val userProvider: UserProvider, private val locale: Locale) {

  fun getShopifyURL(): ShopifyURL {
    // Example: geo "FR" gives FranceShopifyURL even when the locale is Locale.US; a null or empty
    // geo falls through to the locale.
    return if (hasUserGeo) shopifyURLFromUserGeo else shopifyURLFromLocale
  }

  private val hasUserGeo: Boolean
    get() {
      val userGeo: String? = userProvider.getUserGeo()
      // True only for a non-null, non-empty string, so a value made only of spaces still counts as
      // present.
      return !(userGeo == null || userGeo.isEmpty())
    }

  private val shopifyURLFromUserGeo: ShopifyURL
    get() {
      val userGeo: String? = userProvider.getUserGeo()
      // The null check repeats the test in hasUserGeo because the value is fetched again here;
      // null still yields the global store.
      return if (userGeo != null) {
        // Matching is exact and case-sensitive, so "fr" or "GB" reach the else branch and the
        // global store; Belgium is split by language, and "QC" selects the French Canadian store.
        when (userGeo) {
          "AU" -> AustraliaShopifyURL()
          "BE-NL" -> BelgiumDutchShopifyURL()
          "BE-FR" -> BelgiumFrenchShopifyURL()
          "BR" -> BrazilShopifyURL()
          "CA" -> CanadaShopifyURL()
          "QC" -> CanadaFrenchShopifyURL()
          "CS" -> CzechRepublicShopifyURL()
          "ES" -> SpainShopifyURL()
          "FR" -> FranceShopifyURL()
          "DE" -> GermanyShopifyURL()
          "IE" -> IrelandShopifyURL()
          "IT" -> ItalyShopifyURL()
          "MX" -> MexicoShopifyURL()
          "NL" -> NetherlandsShopifyURL()
          "NZ" -> NewZealandShopifyURL()
          "PL" -> PolandShopifyURL()
          "PT" -> PortugalShopifyURL()
          "RO" -> RomaniaShopifyURL()
          "SE" -> SwedenShopifyURL()
          "SG" -> SingaporeShopifyURL()
          "TR" -> TurkeyShopifyURL()
          "TW" -> TaiwanShopifyURL()
          "UK" -> UnitedKingdomShopifyURL()
          "US" -> UnitedStatesShopifyURL()
          else -> GlobalShopifyURL()
        }
      } else GlobalShopifyURL()
    }

  private val shopifyURLFromLocale: ShopifyURL
    get() {
      // Locales are compared with equals on the whole Locale, so language, country and any variant
      // must all match; en-CA selects Canada but fr-CA selects French Canada.
      return if (locale == Locale.CANADA) {
        CanadaShopifyURL()
      } else if (locale == Locale.CANADA_FRENCH) {
        CanadaFrenchShopifyURL()
      } else if (locale == Locale.US) {
        UnitedStatesShopifyURL()
      } else if (locale == Locale.UK) {
        UnitedKingdomShopifyURL()
      } else if (locale == Locale.ITALY) {
        ItalyShopifyURL()
      } else if (locale == Locale.FRANCE) {
        FranceShopifyURL()
      } else if (locale == Locale("pt", "PT")) {
        PortugalShopifyURL()
      } else if (locale == Locale("es", "ES")) {
        SpainShopifyURL()
      } else if (locale == Locale("fr", "BE")) {
        BelgiumFrenchShopifyURL()
      } else if (locale == Locale("nl", "BE")) {
        BelgiumDutchShopifyURL()
      } else if (locale == Locale("nl", "NL") || locale == Locale("fy", "NL")) {
        NetherlandsShopifyURL()
      } else if (locale == Locale("en", "IE")) {
        IrelandShopifyURL()
      } else if (locale == Locale("cs", "CZ")) {
        CzechRepublicShopifyURL()
      } else if (locale == Locale("pl", "PL")) {
        PolandShopifyURL()
      } else if (locale == Locale("ro", "RO")) {
        RomaniaShopifyURL()
      } else if (locale == Locale("sv", "SE")) {
        SwedenShopifyURL()
      } else if (locale == Locale("en", "SG")) {
        SingaporeShopifyURL()
      } else if (locale == Locale("en", "AU")) {
        AustraliaShopifyURL()
      } else if (locale == Locale("en", "NZ")) {
        NewZealandShopifyURL()
      } else if (locale == Locale.GERMANY) {
        GermanyShopifyURL()
      } else if (locale == Locale("es", "MX")) {
        MexicoShopifyURL()
      } else if (locale == Locale("tr", "TR") || locale == Locale("ku", "TR")) {
        TurkeyShopifyURL()
      } else if (locale == Locale("pt", "BR")) {
        BrazilShopifyURL()
      } else if (locale == Locale.TAIWAN) {
        TaiwanShopifyURL()
      } else {
        GlobalShopifyURL()
      }
    }
}
