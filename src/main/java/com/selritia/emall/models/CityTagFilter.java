/*
 * Optional tag-and-city filter of a Query; Query.toString writes tag and city only after
 * setTagAndCity has raised the flag, and setTagAndCity returns this for chaining.
 */
package com.selritia.emall.models;

public class CityTagFilter {
    final Query query;
    private boolean cityTagSet;

    private String tag;
    private String city;

    public CityTagFilter(Query query) {
        this.query = query;

        cityTagSet = false;
    }

    public CityTagFilter setTagAndCity(String tag, String city) {
        cityTagSet = true;
        this.tag = tag;
        this.city = city;
        return this;
    }

    public boolean isCityTagSet() {
        return cityTagSet;
    }

    public String getTag() {
        return tag;
    }

    public String getCity() {
        return city;
    }
}
