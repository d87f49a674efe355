/*
 * Mutable holder for two deals settings: a flag that switches a reduced-price inclusion on and the
 * URL that goes with it. It has plain getters and setters and does no validation.
 */
package com.mirivio.android.providers.api.onestore.deals.models;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
    parameters = 0
)
public final class DealsConfig {
   public static final int $stable = 8;
   /**
    * Defaults to false, so the feature stays off until the setter enables it.
    */
   private boolean isOrangeInclusionReducedPriceEnabled;
   /**
    * Starts as an empty string rather than null, but the setter stores whatever it is given, null
    * included.
    */
   private String orangeInclusionReducedPriceUrl = "";

   public final boolean isOrangeInclusionReducedPriceEnabled() {
      return this.isOrangeInclusionReducedPriceEnabled;
   }

   public final void setOrangeInclusionReducedPriceEnabled(boolean isOrangeInclusionReducedPriceEnabled) {
      this.isOrangeInclusionReducedPriceEnabled = isOrangeInclusionReducedPriceEnabled;
   }

   public final String getOrangeInclusionReducedPriceUrl() {
      return this.orangeInclusionReducedPriceUrl;
   }

   public final void setOrangeInclusionReducedPriceUrl(String orangeInclusionReducedPriceUrl) {
      this.orangeInclusionReducedPriceUrl = orangeInclusionReducedPriceUrl;
   }
}
