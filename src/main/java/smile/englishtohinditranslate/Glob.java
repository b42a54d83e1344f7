package smile.englishtohinditranslate;

public class Glob {

    /**
     * Both stay 0 until assigned. Nothing in this class measures the screen.
     */
    public static int intScreenWidth;
    public static int intScreenHeight;
    public static String app_name = "English to Hindi Translate";
    public static String app_link = "https://play.google.com/store/apps/details?id=smile.englishtohinditranslate&hl=en";
    public static boolean isalbum = false;
    public static String privacy_link = "http://privacy-policy.example/\n";
}
