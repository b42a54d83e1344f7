/*
 * Static fields shared across the process. The history and favourite screens fill the two Message
 * lists and read them back when a row is tapped.
 */
package smile.englishtohinditranslate;

import android.app.Application;

import java.util.ArrayList;

import smile.englishtohinditranslate.Model.Message;

public class Data extends Application {

    public static String lan1 = "en";

    public static String lan2 = "es";

    public static int fontsize = 0;

    public static String moreapp = "SampleStudio";

    public static int count = 2;

    public static ArrayList<Message> historylist;

    public static ArrayList<Message> favoritelist;
}
