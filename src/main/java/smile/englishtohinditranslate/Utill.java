/*
 * Helpers shared by the screens: isLangSupported draws the text off-screen through drawText and
 * compares the pixels with the drawing of unassigned characters, so a script the device cannot
 * render is caught before it is shown. displayAlert shows a one-button message dialog.
 */
package smile.englishtohinditranslate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;

public class Utill {

    /**
     * True when the device's fonts can draw the text: it is drawn onto a bitmap and compared with
     * the same number of unassigned characters, which a device without the script's font draws
     * alike (as empty boxes). Text that draws nothing at all is not supported either.
     */
    public static boolean isLangSupported(Context context, String text) {
        Bitmap drawn = drawText(text);
        Bitmap missing = drawText(text.replaceAll(".", "\uFFFF"));
        // The all-transparent bitmap of the same size is what drawText leaves when no glyph put
        // down a pixel, so both comparisons look at bitmaps of equal size.
        return !drawn.sameAs(Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888))
                && !drawn.sameAs(missing);
    }

    private static Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        // Each character gets 64 pixels of width on a bitmap 96 high, so five characters give 320
        // by 96. The baseline at y 64 leaves room above for the 48-pixel glyphs and room below for
        // descenders.
        Bitmap bitmap = Bitmap.createBitmap(64 * text.length(), 96, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, 64, paint);
        return bitmap;
    }

    public static void displayAlert(Context context, String title, String message) {
        // A null listener on OK lets the button simply dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
