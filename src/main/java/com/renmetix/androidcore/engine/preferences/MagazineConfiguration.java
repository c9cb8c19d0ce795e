package com.renmetix.androidcore.engine.preferences;

/**
 * The server addresses the network clients build their services on, kept inside AppPreferences.
 * Every field is null until a configuration is read; AppPreferencesStore fills it from the
 * configuration the app ships. Each address ends with a slash where a client uses it as a base URL.
 * magazine and iz are also sent as request parameters (CommonParams), and only when set.
 */
public final class MagazineConfiguration {

    public String baseUrl;
    public String apiBaseUrl;
    public String configEndpoint;
    public String configUrl;
    public String imageEndpoint;
    public String resourcesBaseUrl;
    public String scheduleBaseUrl;
    public String loginUrl;
    public String platform;
    public String magazine;
    public String iz;
    /** The base address of the upload services. */
    public String token;
    /** The base address of the reporter services. */
    public String value;

    public String getBaseUrl() {
        return baseUrl;
    }
}
