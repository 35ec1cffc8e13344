/*
 * Payload for an app-start analytics event. On top of the base fields it adds a donation
 * timestamp, the app version, country and language each in three forms, network and SIM country
 * codes, IP addresses with geo data, and the Android version, manufacturer and model. toString
 * prints every field in quotes, joining ips with commas and embedding ipGeoData's own string form.
 */
package com.quadatia.epic.atom.dto;

import text.CollectionFormat;

import com.quadatia.epic.geo.dto.IpGeoData;

import java.util.Collection;

public class AnalyticsEventStart extends AnalyticsEvent {

    public Long donatedTs;
    public Integer versionCode;
    public String versionName;
    public String country;
    public String countryDisplay;
    public String countryIso3;
    public String language;
    public String languageDisplay;
    public String languageIso3;
    public String countryNetworkIso;
    public String countrySimIso;
    public Collection<String> ips;
    public IpGeoData ipGeoData;

    /**
     * The last three constructor arguments, after ips, fill these device description fields.
     */
    public String androidVersion;
    public String deviceManufacturer;
    public String deviceModel;

    public AnalyticsEventStart() {
        super();
    }

    /**
     * ipGeoData is not a parameter here, so it stays null until assigned directly.
     */
    public AnalyticsEventStart(Long timestamp, String deviceId, String appId, Long donatedTs, Integer versionCode, String versionName, String country, String countryDisplay, String countryIso3, String language, String languageDisplay, String languageIso3, String countryNetworkIso, String countrySimIso, Collection<String> ips, String androidVersion, String deviceManufacturer, String deviceModel) {
        super(timestamp, deviceId, appId);

        this.donatedTs = donatedTs;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.country = country;
        this.countryDisplay = countryDisplay;
        this.countryIso3 = countryIso3;
        this.language = language;
        this.languageDisplay = languageDisplay;
        this.languageIso3 = languageIso3;
        this.countryNetworkIso = countryNetworkIso;
        this.countrySimIso = countrySimIso;
        this.ips = ips;
        this.androidVersion = androidVersion;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
    }

    @Override
    public String toString() {
        return "AnalyticsEventStart { timestamp: \"" + timestamp + "\", deviceId: \"" + deviceId + "\", appId: \"" + appId + "\", donatedTs: \"" + donatedTs + "\", versionCode: \"" + versionCode + "\", versionName: \"" + versionName + "\", country: \"" + country + "\", countryDisplay: \"" + countryDisplay + "\", countryIso3: \"" + countryIso3 + "\", language: \"" + language + "\", languageDisplay: \"" + languageDisplay + "\", languageIso3: \"" + languageIso3 + "\", countryNetworkIso: \"" + countryNetworkIso + "\", countrySimIso: \"" + countrySimIso + "\", ips: \"" + CollectionFormat.join(ips, ", ") + "\", ipGeoData: \"" + ipGeoData + "\", androidVersion: \"" + androidVersion + "\", deviceManufacturer: \"" + deviceManufacturer + "\", deviceModel: \"" + deviceModel + "\" }";
    }
}
