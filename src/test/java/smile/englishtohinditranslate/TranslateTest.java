/*
 * Robolectric tests of translation against ReplyServer: the query that is sent, how replies become
 * output and history rows, the fallback to the second path, the checks made before any request,
 * pasting, and Album's output. setUp starts the server, builds Translate and picks Hindi on the
 * right, so every request here goes from en to hi. tearDown stops the server. translate empties
 * the output first, so its wait ends only when the new reply arrives.
 */
package smile.englishtohinditranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import smile.englishtohinditranslate.Extra.Album;

/** J1 translate and J4 paste, through Translate as the app joins them, and Album's copy of the translation. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private ReplyServer server;
    private Translate activity;
    private TextView input, output;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        activity = Robolectric.setupActivity(Translate.class);
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        input = activity.findViewById(R.id.etInput);
        output = activity.findViewById(R.id.tvOutput);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String translate(String text, String reply) throws Exception {
        server.replies.put("/translate_a/t", reply);
        output.setText("");
        input.setText(text);
        activity.findViewById(R.id.btnSearch).performClick();
        ReplyServer.waitFor(() -> output.length() > 0);
        return output.getText().toString();
    }

    @Test
    public void translationShowsAndIsSavedInHistory() throws Exception {
        assertEquals("अच्छा सुबह", translate("good morning ", "{\"sentences\":[{\"trans\":\"अच्छा सुबह\"}]}"));
        assertEquals(1, server.requests.size());
        String request = server.requests.get(0);
        // The query must name the client and the language pair, and carry the text as typed,
        // trailing space included.
        assertTrue(request, request.startsWith("/translate_a/t?client=at") && request.contains("&sl=en&tl=hi&")
                && request.endsWith("&text=good morning "));
        // The saved source is trimmed to good morning, and the row is not a favourite.
        assertEquals(Collections.singletonList("good morning|अच्छा सुबह|en|hi|0"), ReplyServer.rows());
    }

    @Test
    public void repliesTheFirstServiceGives() throws Exception {
        // several sentences are joined
        assertEquals("Hello. World.", translate("a", "{\"sentences\":[{\"trans\":\"Hello. \"},{\"trans\":\"World.\"}]}"));
        // a dictionary entry's first term follows after a blank line
        assertEquals("dog\n\nhound", translate("b", "{\"sentences\":[{\"trans\":\"dog\"}],\"dict\":[{\"terms\":[\"hound\",\"cur\"]}]}"));
        // a last sentence without a translation is left out
        assertEquals("first", translate("c", "{\"sentences\":[{\"trans\":\"first\"},{\"orig\":\"c\"}]}"));
    }

    @Test
    public void unreadableReplyFallsBackToTheSecondService() throws Exception {
        // A reply without sentences cannot be read, so the app moves on to the second path with
        // the same text.
        server.replies.put("/translate_a/t", "{\"error\":\"quota\"}");
        server.replies.put("/api/get", "{\"responseData\":{\"translatedText\":\"नमस्ते\"}}");
        input.setText("hello");
        activity.findViewById(R.id.btnSearch).performClick();
        ReplyServer.waitFor(() -> output.getText().toString().equals("नमस्ते"));
        // The second request sends the text as q and the pair as en|hi.
        assertEquals("/api/get?q=hello&langpair=en|hi", server.requests.get(1));
        // The row can be saved after the output shows, so the test waits for it as well.
        ReplyServer.waitFor(() -> ReplyServer.rows().equals(Collections.singletonList("hello|नमस्ते|en|hi|0")));
    }

    @Test
    public void checksBeforeAnyRequest() throws Exception {
        input.setText("");
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());

        // 499 characters are already over the text limit.
        char[] tooLong = new char[499];
        Arrays.fill(tooLong, 'a');
        input.setText(new String(tooLong));
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Text Limit Over", ShadowToast.getTextOfLatestToast());

        // Without an active network the app must refuse before sending anything.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        input.setText("hello");
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("You are not connected, Please connect with internet and try again...", ShadowToast.getTextOfLatestToast());

        // Any request sent by mistake gets 200 ms to reach the server before the checks that none
        // was made.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.isEmpty());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void pasteTranslatesTheClipboardAtOnce() throws Exception {
        activity.findViewById(R.id.btnPaste).performClick();
        assertEquals("PLease Copy Text First", ShadowToast.getTextOfLatestToast());

        server.replies.put("/translate_a/t", "{\"sentences\":[{\"trans\":\"पानी\"}]}");
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "water"));
        activity.findViewById(R.id.btnPaste).performClick();
        // Pasting fills the input and starts translating at once, with no search tap.
        assertEquals("water", input.getText().toString());
        ReplyServer.waitFor(() -> output.getText().toString().equals("पानी"));
        assertEquals(Collections.singletonList("water|पानी|en|hi|0"), ReplyServer.rows());
    }

    @Test
    public void albumKeepsTheTextBeforeTheDictionaryTermsAndOutlivesAFailedRequest() throws Exception {
        Album album = Robolectric.buildActivity(Album.class).setup().get();
        TextView albumOutput = album.findViewById(R.id.tvOutput);
        server.replies.put("/translate_a/t", "{\"sentences\":[{\"trans\":\"dog\"}],\"dict\":[{\"terms\":[\"hound\"]},{\"terms\":[\"cur\",\"pup\"]}]}");
        ((TextView) album.findViewById(R.id.etInput)).setText("dog");
        album.findViewById(R.id.btnSearch).performClick();
        ReplyServer.waitFor(() -> albumOutput.length() > 0);
        // Unlike Translate, which keeps only the first term, Album puts every term of every
        // dictionary entry on its own line after the blank line.
        assertEquals("dog\n\nhound\ncur\npup\n", albumOutput.getText().toString());

        // no service answers
        server.stop();
        album.findViewById(R.id.btnSearch).performClick();
        // Once the request fails, the progress bar hides, which shows the task has ended; the
        // output has been cleared rather than left with the earlier dog reply.
        ReplyServer.waitFor(() -> album.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("", albumOutput.getText().toString());
    }
}
