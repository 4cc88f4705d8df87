/*
 * Holds one shared FrequencySettings for the process. buildFrequencySettings re-initialises it in
 * place, and a get before any build returns the field defaults.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.content.Context;

public class SettingsFactory {
    private static final String TAG = "SettingsFactory";
    private static FrequencySettings frequencySettings = new FrequencySettings();

    public SettingsFactory() {
    }

    public static FrequencySettings getFrequencySettings() {
        return frequencySettings;
    }

    public static void buildFrequencySettings(Context context, boolean autoFit) {
        frequencySettings.init(context.getApplicationContext(), autoFit);
    }

}
