package com.fenrinex.rycxapp.http.bean;

/**
 * A destination city, named and coded as a start city is.
 */
public class EndCityBean extends StartCityBean {
}
