/*
 * Checks that Translate sizes its input and output text from the font-size preference: 18 sp when
 * nothing is stored, and 24 sp once 24 is stored and the activity is set up again.
 */
package smile.englishtohinditranslate;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: the launcher starts with its layout and the font size from the preferences. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private static float sp(Translate activity, int id) {
        // getTextSize is in pixels; dividing by scaledDensity turns it back into sp. For example,
        // 36 pixels at a scale of 2 read as 18.
        return ((TextView) activity.findViewById(id)).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void fontSizeComesFromThePreferencesDefaultEighteen() {
        Translate activity = Robolectric.setupActivity(Translate.class);
        assertEquals(18f, sp(activity, R.id.etInput), 0.01);
        assertEquals(18f, sp(activity, R.id.tvOutput), 0.01);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.sp_key_fontsize), "24").commit();
        activity = Robolectric.setupActivity(Translate.class);
        assertEquals(24f, sp(activity, R.id.etInput), 0.01);
        assertEquals(24f, sp(activity, R.id.tvOutput), 0.01);
    }
}
