/*
 * Keeps shared, mutable static settings for a more-apps service: a host URL, ID and key strings,
 * two page links, and a list of SplashModel entries.
 */
package smile.englishtohinditranslate.moreapps;

import java.util.ArrayList;

import smile.englishtohinditranslate.Model.SplashModel;

public class Apis {

    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String GLOB_ID="YOUR_APP_ID";
    public static String DEVICE_ID="";
    public static String APIKEY="YOUR_API_KEY";
    public static ArrayList<SplashModel> apps_list = new ArrayList<>();

    public static String PRIVACY_POLICY="";
    public static String MORE_APPS="";
}
