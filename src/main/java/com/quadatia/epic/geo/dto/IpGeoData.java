/*
 * Holds IP geolocation fields for Jackson to read from or write to JSON. The no-argument
 * constructor serves deserialization, and toString lists every field.
 */
package com.quadatia.epic.geo.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class IpGeoData {

    @JsonProperty
    public String  countryCode;
    @JsonProperty
    public String  region;
    @JsonProperty
    public String  regionName;
    @JsonProperty
    public String  city;
    @JsonProperty
    public String  zip;
    /**
     * lat and lng are boxed Doubles, so a value missing from the JSON stays null instead of
     * becoming 0.
     */
    @JsonProperty
    public Double  lat;
    /**
     * Several fields use a JSON key that differs from their name: lon fills lng, org fills
     * organization, isp fills ispName, as fills address, query fills ipGeo and country fills
     * countryGeo.
     */
    @JsonProperty("lon")
    public Double  lng;
    @JsonProperty("org")
    public String  organization;
    @JsonProperty("isp")
    public String  ispName;
    @JsonProperty("as")
    public String  address;
    @JsonProperty
    public String  timezone;
    @JsonProperty("query")
    public String  ipGeo;
    @JsonProperty("country")
    public String  countryGeo;
    @JsonProperty
    public String  status;

    /**
     * The parameters follow the alphabetical order of the JSON keys, not the field order above, so
     * address (key as) comes first and zip last. All fourteen are positional and most are Strings,
     * so a swapped argument still compiles.
     */
    public IpGeoData(String address, String city, String countryGeo, String countryCode, String ispName, Double lat,
            Double lng, String organization, String ipGeo, String region, String regionName, String status,
            String timezone, String zip) {
        this.address = address;
        this.city = city;
        this.countryGeo = countryGeo;
        this.countryCode = countryCode;
        this.ispName = ispName;
        this.lat = lat;
        this.lng = lng;
        this.organization = organization;
        this.ipGeo = ipGeo;
        this.region = region;
        this.regionName = regionName;
        this.status = status;
        this.timezone = timezone;
        this.zip = zip;
    }

    @Override
    public String toString() {
        return "IpGeoData { address: \"" + address + "\", city: \"" + city + "\", countryGeo: \"" + countryGeo
                + "\", countryCode: \"" + countryCode + "\", ispName: \"" + ispName + "\", lat: \"" + lat
                + "\", lng: \"" + lng + "\", organization: \"" + organization + "\", ipGeo: \"" + ipGeo
                + "\", region: \"" + region + "\", regionName: \"" + regionName + "\", status: \"" + status
                + "\", timezone: \"" + timezone + "\", zip: \"" + zip + "\" }";
    }
}
