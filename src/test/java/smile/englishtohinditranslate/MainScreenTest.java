/*
 * Robolectric tests of the main Translate screen: language spinners and swap, copy, share and
 * clear, speech output, voice input, the on-screen Hindi and Gujarati keyboards, back handling,
 * drawer items, and sharing the app. setUp builds a fresh activity before each test and keeps its
 * input, output and keyboard views in fields. Spinner changes go through select, which runs the
 * main looper so the listeners act before any assertion. The two content providers at the end take
 * the media authority, so that the app's share image is either stored or refused.
 */
package smile.englishtohinditranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import smile.englishtohinditranslate.Extra.Album;

/** The main screen's jobs: J2, J3, J5-J7, J9-J14. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Translate activity;
    private EditText input;
    private TextView output;
    private CustomKeyboardView keyboardView;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Translate.class);
        input = activity.findViewById(R.id.etInput);
        output = activity.findViewById(R.id.tvOutput);
        keyboardView = activity.findViewById(R.id.keyboardView);
    }

    private void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String preference(String key) {
        // A missing key reads as "", so an unsaved language makes the list comparison fail instead
        // of throwing.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, "");
    }

    @Test
    public void languagesAreChosenAndSwapped() {
        // By the assertions below, position 2 on the left spinner gives gu and position 1 on the
        // right gives hi. Both end up in Data and in the Left and Right preferences.
        select(R.id.spinner, 2);
        select(R.id.spinner1, 1);
        assertEquals(Arrays.asList("gu", "hi"), Arrays.asList(Data.lan1, Data.lan2));
        assertEquals(Arrays.asList("gu", "hi"), Arrays.asList(preference("Left"), preference("Right")));

        activity.findViewById(R.id.btnSwap).performClick();
        // Idling lets any spinner callbacks caused by the swap run before the codes are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("hi", "gu"), Arrays.asList(Data.lan1, Data.lan2));
        assertEquals(Arrays.asList("hi", "gu"), Arrays.asList(preference("Left"), preference("Right")));
    }

    @Test
    public void clearCopyAndShare() {
        input.setText("water");
        output.setText("पानी");
        // Copy takes the output text, not the input.
        activity.findViewById(R.id.btnCopy).performClick();
        assertEquals("पानी", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        activity.findViewById(R.id.btnShare).performClick();
        FavouritesAndHistoryTest.assertSharedAsText(activity, "पानी");

        // Clearing empties both sides.
        activity.findViewById(R.id.btnRemove).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void speakButtonsSpeakEachSideInItsLanguage() {
        // With Hindi on the right, the second speak button must use hi while the first uses en.
        select(R.id.spinner1, 1);
        input.setText("water");
        output.setText("पानी");
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi"));
        activity.findViewById(R.id.btnToSpeach1).performClick();
        FavouritesAndHistoryTest.assertSpoken("water", "en");
        android.speech.tts.TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        activity.findViewById(R.id.btnToSpeach2).performClick();
        FavouritesAndHistoryTest.assertSpoken("पानी", "hi");
        // the engine of the earlier tap is let go
        assertTrue(shadowOf(first).isShutdown());

        // The language at position 2 is not registered with the shadow, so once init succeeds the
        // app shows a toast instead of speaking.
        select(R.id.spinner1, 2);
        activity.findViewById(R.id.btnToSpeach2).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tts.getLastSpokenText());
    }

    @Test
    public void voiceInputFillsTheInput() {
        select(R.id.spinner, 1);
        input.setText("old");
        activity.findViewById(R.id.btnMicrohpone).performClick();
        // Tapping the mic empties the input before recognition starts.
        assertEquals("", input.getText().toString());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult below delivers the result for this same intent, so the activity gets it
        // back under request code 100.
        assertEquals(100, started.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        // The recognizer's language follows the left spinner: position 1 gives Locale hi.
        assertEquals(new Locale("hi"), started.intent.getSerializableExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("नमस्ते", "नमस्कार")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Of the recognizer's alternatives, only the first is put into the input.
        assertEquals("नमस्ते", input.getText().toString());
    }

    private KeyboardView.OnKeyboardActionListener keys() {
        // KeyboardView's getter for its listener is protected, so it is called through reflection.
        return ReflectionHelpers.callInstanceMethod(keyboardView, "getOnKeyboardActionListener");
    }

    /** The text of the shown keyboard's key with that label, or null where it has none. */
    private CharSequence keyText(String label) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // The first key whose label matches wins. A label absent from the layout shown now
            // gives null, which is how the layout switches below are detected.
            if (label.contentEquals(key.label)) return key.text;
        }
        return null;
    }

    @Test
    public void hindiKeyboardTypesAtTheCursor() {
        // Position 1 of switchLang shows the Hindi keyboard.
        select(R.id.switchLang, 1);
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        input.requestFocus();
        input.setText("ab");
        // With the cursor between a and b, the key's text lands in the middle, giving aकb, and the
        // cursor moves to 2, just after the new letter.
        input.setSelection(1);
        keys().onText(keyText("क"));
        assertEquals("aकb", input.getText().toString());
        assertEquals(2, input.getSelectionEnd());

        // After onKey(-106) the shown layout has ि and no क; after onKey(-107), क is back.
        keys().onKey(-106, null);
        assertEquals("ि", keyText("ि"));
        assertEquals(null, keyText("क"));
        keys().onKey(-107, null);
        assertEquals("क", keyText("क"));

        // KEYCODE_DEL removes the character before the cursor, the क typed above, which leaves ab.
        keys().onKey(android.view.KeyEvent.KEYCODE_DEL, null);
        assertEquals("ab", input.getText().toString());

        // Position 0 hides the keyboard again.
        select(R.id.switchLang, 0);
        assertEquals(View.GONE, keyboardView.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gujaratiKeyboardWhereGujaratiCanBeDrawn() {
        select(R.id.switchLang, 2);
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        assertEquals("ક", keyText("ક"));
    }

    @Test
    public void gujaratiKeyboardElseAnAlert() {
        select(R.id.switchLang, 2);
        assertEquals("Gujarati keyboard is not supported by your device",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // After the alert, switchLang is put back to position 0 and the keyboard stays hidden.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.switchLang)).getSelectedItemPosition());
        assertEquals(View.GONE, keyboardView.getVisibility());
    }

    @Test
    public void backTogglesTheKeyboardAndClosesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // the drawer slides shut as frames are drawn
        for (int frame = 0; frame < 20; frame++) {
            // Each step moves the clock on 50 ms and computeScroll applies the drawer's scroller,
            // so the 20 steps give it a second to close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // After the first press the drawer is shut, the keyboard is visible and the activity keeps
        // running. The second press hides the keyboard and finishes the activity.
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(View.GONE, keyboardView.getVisibility());
        assertTrue(activity.isFinishing());
    }

    private Intent choose(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItems() {
        assertEquals(FavActivity.class.getName(), choose(R.id.nav_fav).getComponent().getClassName());
        assertEquals(HiActivity.class.getName(), choose(R.id.nav_hist).getComponent().getClassName());
        Intent rate = choose(R.id.rate_t);
        // Rate and privacy each open their link from Glob with ACTION_VIEW.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, Uri.parse(Glob.app_link)), Arrays.asList(rate.getAction(), rate.getData()));
        Intent privacy = choose(R.id.privacy_policy_t);
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, Uri.parse(Glob.privacy_link)), Arrays.asList(privacy.getAction(), privacy.getData()));
    }

    @Test
    public void shareAppAsksForStorageThenSharesTheImage() {
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        choose(R.id.share_t);
        // Without the storage permission, sharing only asks for it, and it does so from both
        // Translate and Album.
        assertEquals(Arrays.asList(write), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        Album album = Robolectric.buildActivity(Album.class).setup().get();
        ((NavigationView) album.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.share_t, 0);
        assertEquals(Arrays.asList(write), Arrays.asList(shadowOf(album).getLastRequestedPermission().requestedPermissions));

        // Registering the provider under the media authority gives the image somewhere to be
        // written once permission is granted.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(activity.getApplication()).grantPermissions(write);
        // Robolectric never answers the permission request, so the grant is reported to the
        // activity by hand. The activity must then share the stored image along with the app's
        // name and link.
        activity.onRequestPermissionsResult(4, write, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(Glob.app_name + " Created By :" + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareAppSharesTheLinkAloneWhereTheImageCannotBeStored() {
        // The permission is granted up front, so sharing goes on at once, but the provider refuses
        // the file and only the text should go out.
        Robolectric.setupContentProvider(MediaStoreWithoutWriteAccess.class, "media");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent share = choose(R.id.share_t).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Glob.app_name + " Created By :" + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The phone's media store, which Robolectric lacks: one image at a time in a temporary file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert is given id 1 under the uri it came in on, which is enough for the app
            // to open the file.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Each open creates a new temporary file, deleted when the JVM exits, so nothing
                // written is ever read back.
                File file = File.createTempFile("media", ".jpg");
                file.deleteOnExit();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reporting one updated row lets any follow-up update by the app succeed.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No query is answered; the share path tested here only inserts, opens and updates.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A media store that turns the image away, as a phone's does without write access. */
    public static class MediaStoreWithoutWriteAccess extends MediaStoreProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            // Opening the file throws for every uri and mode, and the share must still go out with
            // the text alone.
            throw new SecurityException("no write access");
        }
    }
}
