package com.fenrinex.rycxapp.utils;

public class CustomConstants {

    /** Path of the last screenshot taken by BaseActivity.doScreenShot. */
    public static String bg_file;

    public static final String CITYCARPOOL = "城际约车";
    public static final String CITYCHARTEREDBUS = "城际专车";
    public static final String TAKEGOODS = "小件带运";
    public static final String THREEGO = "三人行";

    /** The chartered car's use-car codes: 5 seats and 7 seats. */
    public static final String CITYCHARTEREDBUS_USER_CAR1 = "USECAR01";
    public static final String CITYCHARTEREDBUS_USER_CAR2 = "USECAR02";
}
