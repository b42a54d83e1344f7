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
    // The two translation services' base addresses; a run or a test points them at this machine.
    public static String translate_link = "https://translate.google.com/translate_a/";
    public static String mymemory_link = "http://mymemory.translated.net/api/get";
}
