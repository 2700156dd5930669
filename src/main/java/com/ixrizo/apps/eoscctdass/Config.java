package com.ixrizo.apps.eoscctdass;

import java.util.ArrayList;

/**
 * Process-wide mutable state. The non-final fields are filled from the login response in
 * LoginActivity.
 */
public class Config {
    public static final String SUBMISSIONS_URL = "https://portal.example/dashboard/mobile/submissions/";
    public static final String MAA_FORMS_URL = "https://portal.example/dashboard/mobile/main-activity-forms/";


    // The system property "portal.url" points the app at another portal, such as the stand-in in stubs/
    public static final String REQUEST_URL = System.getProperty("portal.url", "https://portal.example/api/");
    public static final String FCM_REQUEST_URL = "https://portal.example/api/fcm/savetoken";


    public static final  String REQUEST_SUCCESS = "success";
    public static final String REQUEST_TYPE = "requestType";



    public static String SESSION_ID = "";
    public static String EMAIL = "";
    public static User user = new User();

    public static int TOTAL_RAC;
    public static int TOTAL_AVC;
    public static int TOTAL_COLLATION;
    public static int TOTAL_SUBMISSIONS;

    /**
     * Each login refills this list; it is never replaced.
     */
    public static ArrayList<Election> elections = new ArrayList<>();
}
