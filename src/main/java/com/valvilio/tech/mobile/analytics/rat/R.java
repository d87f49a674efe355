package com.valvilio.tech.mobile.analytics.rat;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int analytics_rat__version = 0x7f130054;

        private string() {
        }
    }
}
