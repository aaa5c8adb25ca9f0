/*
 * Holds mutable static state shared by all screens for the life of the process. None of it is
 * saved, so after a restart these fields return to their initial values and only Prefs still
 * remembers the login. The tests reset most of them before each test.
 */
package com.briratia.Utils;

import java.util.ArrayList;

/**
 * Values shared by the screens: preference keys, addresses and the app-wide flags.
 */
public class Constances {

    // API root; runs and tests point it at the API stand-in
    public static String BASE_URL = "https://api.example/api/";

    // preference keys
    public static final String login = "login";
    public static final String L_Token = "L_Token";
    public static final String L_Email = "L_Email";

    /**
     * The in-memory counterpart of the saved login flag: a successful login sets it to true, and
     * the tests expect logout to set it back to false.
     */
    public static boolean checklogin = false;
    // true until the hot list has been fetched once; the first Hot List visit fetches
    public static boolean datahotLoad = true;
    // set by a fresh login so the new MainActivity starts on Home
    public static boolean startOnHome = false;
    /**
     * Cached hot list numbers, reused by later visits while datahotLoad is false.
     */
    public static ArrayList<String> dhotlist = new ArrayList<>();
    // the numbers submitted on Input and shown on Result
    public static ArrayList<String> submitlist = new ArrayList<>();

    public static boolean AllowToOpenAdvertise = false;
    public static boolean isFirstTimeOpen = false;

    // set by the information pages so that Back returns to the list
    public static boolean isFragment = false;
    public static String selectedImage = "2";

    public static String emailid = "support@example.com";
    public static String Rateapp = "https://play.google.com/store/apps/details?id=com.briratia";
    public static String shareapp_url = "https://play.google.com/store/apps/details?id=com.briratia";
}
