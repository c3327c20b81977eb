package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Chainable holder: the add methods return this, and the getters return the live lists, so callers
 * can change them.
 */
public class CityList {
    private List hotCities = new ArrayList();
    private List cities = new ArrayList();

    public CityList addCity(City city) {
        cities.add(city);
        return this;
    }

    public CityList addHotCity(String name) {
        hotCities.add(name);
        return this;
    }

    public List getHotCities() {
        return hotCities;
    }

    public List getCities() {
        return cities;
    }
}
