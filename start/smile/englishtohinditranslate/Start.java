/*
 * Acts as the app's entry point inside a Robolectric test. start() picks a free port, launches
 * TranslationServer.java as a separate JVM process and blocks in waitForPort until it accepts
 * connections. Only then does it rewrite Glob's two static URLs, so they are already set when the
 * activity is built. All later view work runs on Robolectric's main looper, which is idled by hand
 * so posted callbacks reach the views. The server process is destroyed in finally, whichever step
 * fails.
 */
package smile.englishtohinditranslate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README): starts the translation stand-in (stubs/translator) on a free
 * loopback port and points Glob's two service addresses at it, then starts the launcher activity
 * from the manifest as a phone does. With -Dtext (and -Dfrom, -Dto: en, hi, gu) it translates that
 * text as a user would. It prints what the screen shows and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        int port;
        // Port 0 lets the OS choose a free port, and closing the socket right away frees it for
        // the child process to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the server from its source file with this JDK's own java launcher, using a path
        // relative to the working directory; inheritIO puts its output in this test's console.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/translator/TranslationServer.java", String.valueOf(port)).inheritIO().start();
        try {
            // Must come before anything contacts the server, because the child first has to
            // compile its source.
            waitForPort(port);
            Glob.translate_link = "http://127.0.0.1:" + port + "/translate_a/";
            Glob.mymemory_link = "http://127.0.0.1:" + port + "/api/get";

            // getLaunchIntentForPackage gives null when the manifest declares no launcher
            // activity, and getComponent would then throw.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() runs create through resume and makes the activity visible, so the views are
            // laid out and sized before the screenshot.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            String text = System.getProperty("text");
            if (text != null) {
                // A code's index in this list is used as the spinner position, so -Dto=gu selects
                // position 2; the order must match the spinners' entries.
                List<String> codes = Arrays.asList("en", "hi", "gu");
                ((Spinner) activity.findViewById(R.id.spinner)).setSelection(codes.indexOf(System.getProperty("from", "en")));
                ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(codes.indexOf(System.getProperty("to", "hi")));
                // Delivers the selection callbacks the spinners posted before the text is entered
                // and the button clicked.
                shadowOf(Looper.getMainLooper()).idle();
                ((TextView) activity.findViewById(R.id.etInput)).setText(text);
                activity.findViewById(R.id.btnSearch).performClick();
                View progress = activity.findViewById(R.id.progressBar1);
                // Idles the looper every 100 ms for up to 30 s so results posted back from the
                // request get applied. The loop stops once the bar is no longer visible, which
                // happens at once if it never appeared, and it carries on without error after the
                // timeout.
                for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    if (progress.getVisibility() != View.VISIBLE) break;
                }
            }

            View screen = activity.getWindow().getDecorView();
            System.out.println("=== " + launcher.getSimpleName() + " shows:");
            print(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png.getAbsolutePath());
        } finally {
            server.destroy();
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "";
            // An empty field shows its hint in parentheses instead, so a blank input with the hint
            // "Word" prints "(Word)".
            if (text.isEmpty() && textView.getHint() != null) text = "(" + textView.getHint() + ")";
            if (!text.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void waitForPort(int port) throws InterruptedException {
        // Tries to connect every 200 ms for up to 60 s, returning on the first success.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException notYet) {
                // the stand-in is still compiling its source
            }
        }
        throw new IllegalStateException("the translation stand-in did not start on port " + port);
    }
}
