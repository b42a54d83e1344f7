/*
 * Robolectric tests of saved translations: the favourite button on the main screen, the favourites
 * and history lists read from the translator table, and the detail screen that a row opens. Rows
 * are written either straight through SQLiteAdapter by save or by a real translation against
 * ReplyServer, and ReplyServer.rows reads them back as pipe-joined strings. assertSharedAsText and
 * assertSpoken are package-visible because MainScreenTest calls them too. The list tests expect
 * each test to start with an empty table, as their first assertions show.
 */
package smile.englishtohinditranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import smile.englishtohinditranslate.Extra.Album;

/** J8 favourite, J16 Favourites, J17 History, J18 detail, J19 Album. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndHistoryTest {

    /**
     * Opens the table for writing, adds one English-to-Hindi row and closes it again before any
     * activity reads it. fav is "1" for a favourite and "0" otherwise, which is the split the
     * favourites list filters on.
     */
    private static void save(String source, String result, String fav) {
        SQLiteAdapter adapter = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        adapter.insert(source, result, "en", "hi", fav);
        adapter.close();
    }

    private static String shown(ListView list, int position) {
        // populateItems lays the adapter's rows into a list that was never drawn, so getView gives
        // a real row view whose tvText can be read.
        shadowOf(list).populateItems();
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvText)).getText().toString();
    }

    /** The detail screen, opened by a tap on the list's first row. */
    private static TranslatelangActivity tapFirstRow(Activity screen, ListView list) {
        // The click goes through the list's item listener, which must start the detail screen.
        // That intent is then replayed into a fully set-up TranslatelangActivity so that onCreate
        // sees its extras.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TranslatelangActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(TranslatelangActivity.class, detail).setup().get();
    }

    @Test
    public void translatedPairMarkedFavouriteShowsInFavourites() throws Exception {
        // Creating the server points Glob's links at it. It is stopped in finally so its port and
        // thread never outlive a failing assertion.
        ReplyServer server = new ReplyServer();
        try {
            Translate main = Robolectric.setupActivity(Translate.class);
            ((Spinner) main.findViewById(R.id.spinner1)).setSelection(1);
            // The spinner listener runs only when the main looper does, so Hindi is in effect
            // before the search.
            shadowOf(Looper.getMainLooper()).idle();
            TextView output = main.findViewById(R.id.tvOutput);

            // With nothing translated yet, a tap on the favourite button must show no toast, and,
            // as the single-row check below shows, must add no row either.
            main.findViewById(R.id.btnAddToFavorites).performClick();
            assertEquals(0, ShadowToast.shownToastCount());

            server.replies.put("/translate_a/t", "{\"sentences\":[{\"trans\":\"घर\"}]}");
            ((TextView) main.findViewById(R.id.etInput)).setText("house");
            main.findViewById(R.id.btnSearch).performClick();
            // The request runs off the main thread, so the test polls until the reply is shown
            // before marking it.
            ReplyServer.waitFor(() -> output.getText().toString().equals("घर"));
            main.findViewById(R.id.btnAddToFavorites).performClick();
            assertEquals("Add favorite successfully", ShadowToast.getTextOfLatestToast());
            // The translation saved the pair with fav 0; the favourite tap turns that same row to
            // 1 instead of adding a second one.
            assertEquals(Collections.singletonList("house|घर|en|hi|1"), ReplyServer.rows());
        } finally {
            server.stop();
        }
        // FavActivity reads the table when it is set up, so it is built only after the row exists.
        FavActivity favourites = Robolectric.setupActivity(FavActivity.class);
        ListView list = favourites.findViewById(R.id.lvFavorite);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("house\n\nघर", shown(list, 0));
    }

    @Test
    public void favouritesListOnlyFavouritesAndOpenTheDetail() {
        FavActivity empty = Robolectric.setupActivity(FavActivity.class);
        TextView none = empty.findViewById(R.id.tvFavorite);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No Favorite Data Found", none.getText().toString());

        save("book", "किताब", "1");
        // A row with fav "0" must stay out of the favourites, which keeps the count at one.
        save("water", "पानी", "0");
        FavActivity favourites = Robolectric.setupActivity(FavActivity.class);
        ListView list = favourites.findViewById(R.id.lvFavorite);
        assertEquals(View.GONE, ((View) favourites.findViewById(R.id.tvFavorite)).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("book\n\nकिताब", shown(list, 0));

        TranslatelangActivity detail = tapFirstRow(favourites, list);
        Intent extras = detail.getIntent();
        // The detail screen gets the row's five columns as string extras under these keys, in
        // table order.
        assertEquals(Arrays.asList("book", "किताब", "en", "hi", "1"), Arrays.asList(extras.getStringExtra("strLang1"),
                extras.getStringExtra("strLang2"), extras.getStringExtra("tagLang1"), extras.getStringExtra("tagLang2"), extras.getStringExtra("Fav")));
    }

    @Test
    public void historyListsEveryRowAndOpensTheDetail() {
        HiActivity empty = Robolectric.setupActivity(HiActivity.class);
        TextView none = empty.findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No History Data Found", none.getText().toString());

        save("book", "किताब", "1");
        save("water", "पानी", "0");
        HiActivity history = Robolectric.setupActivity(HiActivity.class);
        ListView list = history.findViewById(R.id.lvHistory);
        assertEquals(View.GONE, ((View) history.findViewById(R.id.tvHistory)).getVisibility());
        // History lists rows whatever their fav is, in insertion order: book at 0, water at 1.
        // That is why the first row tapped opens book.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("water\n\nपानी", shown(list, 1));
        assertEquals("book", ((TextView) tapFirstRow(history, list).findViewById(R.id.tvOutput)).getText().toString());
    }

    @Test
    public void detailShowsThePairAndActsOnIt() {
        save("water", "पानी", "0");
        HiActivity history = Robolectric.setupActivity(HiActivity.class);
        TranslatelangActivity detail = tapFirstRow(history, (ListView) history.findViewById(R.id.lvHistory));
        assertEquals("water", ((TextView) detail.findViewById(R.id.tvOutput)).getText().toString());
        assertEquals("पानी", ((TextView) detail.findViewById(R.id.tvOutputResult)).getText().toString());
        assertEquals("English - हिन्दी", detail.getSupportActionBar().getTitle().toString());

        // the favourite button flips the row each tap
        detail.findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("Successfully added to favorite", ShadowToast.getTextOfLatestToast());
        // The row is changed in place: there is still one row, with fav going from 0 to 1 here and
        // back to 0 on the second tap.
        assertEquals(Collections.singletonList("water|पानी|en|hi|1"), ReplyServer.rows());
        detail.findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("water|पानी|en|hi|0"), ReplyServer.rows());

        detail.findViewById(R.id.btnCopyTra).performClick();
        // Copy takes the result side, not the source.
        assertEquals("पानी", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        detail.findViewById(R.id.btnShareTra).performClick();
        assertSharedAsText(detail, "पानी");

        // ShadowTextToSpeech reports a locale as unavailable unless it was added, so both
        // languages are registered before either button is tapped.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi"));
        detail.findViewById(R.id.btnToSpeachTra1).performClick();
        assertSpoken("water", "en");
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        detail.findViewById(R.id.btnToSpeachTra1).performClick();
        // Tapping the same button again creates a new engine and shuts down the one from the first
        // tap.
        assertTrue(shadowOf(first).isShutdown());
        detail.findViewById(R.id.btnToSpeachTra2).performClick();
        assertSpoken("पानी", "hi");
    }

    static void assertSharedAsText(Activity activity, String text) {
        // The send intent is expected wrapped in a chooser, with the inner intent stored under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/plain", text),
                Arrays.asList(send.getAction(), send.getType(), send.getStringExtra(Intent.EXTRA_TEXT)));
    }

    static void assertSpoken(String text, String language) {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric never calls the init listener by itself, so it is called here with SUCCESS.
        // The spoken text and language are read only after that call.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(text, tts.getLastSpokenText());
        assertEquals(language, tts.getCurrentLanguage().getLanguage());
    }

    @Test
    public void albumOpensFavouritesAndCloses() {
        Album album = Robolectric.buildActivity(Album.class).setup().get();
        // Album finishes right after starting FavActivity, so it is already finishing once setup
        // returns.
        assertTrue(album.isFinishing());
        assertEquals(FavActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }
}
