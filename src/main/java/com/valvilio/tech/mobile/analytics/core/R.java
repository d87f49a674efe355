package com.valvilio.tech.mobile.analytics.core;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int analytics_core__version = 0x7f130050;

        private string() {
        }
    }
}
