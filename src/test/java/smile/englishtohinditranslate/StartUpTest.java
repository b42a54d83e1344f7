package smile.englishtohinditranslate;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void launcherStartsWithItsLayoutAndTheStoredFontSize() {
        Translate activity = Robolectric.setupActivity(Translate.class);
        EditText input = activity.findViewById(R.id.etInput);
        TextView output = activity.findViewById(R.id.tvOutput);
        assertEquals(18f, input.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
