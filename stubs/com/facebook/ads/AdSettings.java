// Stand-in for Meta Audience Network's com.facebook.ads.AdSettings (test and integration-error modes).
package com.facebook.ads;

public final class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    private static boolean testMode;
    private static IntegrationErrorMode integrationErrorMode = IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE;

    private AdSettings() {}

    /**
     * Only stores the flag; Audience Network's test mode makes it serve test ads.
     */
    public static void setTestMode(boolean test) { testMode = test; }

    public static boolean isTestMode() { return testMode; }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) { integrationErrorMode = mode; }

    public static IntegrationErrorMode getIntegrationErrorMode() { return integrationErrorMode; }
}
