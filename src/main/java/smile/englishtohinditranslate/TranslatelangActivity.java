/*
 * Shows a source text and its translation, taken from the launching Intent along with their
 * language tags and a favorite flag, and offers speech, copy, share and favorite toggling for
 * them. onCreate reads the extras, sizes both TextViews, wires each button to a small inner
 * listener holding the activity, and titles the action bar with both language names. Each speak
 * tap builds a fresh TextToSpeech engine whose init callback sets the language from the matching
 * tag and only then speaks. The engines live in fields so that onDestroy can release them. The
 * favorite listener writes through SQLiteAdapter and flips the fav field it shares with the
 * activity.
 */
package smile.englishtohinditranslate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class TranslatelangActivity extends AppCompatActivity {
    /**
     * All five values are read from Intent extras in onCreate. fav is rewritten later by the
     * favorite listener.
     */
    private String strLang1, strLang2, tagLang1, tagLang2, fav;
    private SQLiteAdapter adapter;
    private TextView tvOutput, tvOutputResult;
    private FloatingActionButton btnToSpeach1, btnCopy, btnShare, btnAddToFavorites, btnToSpeach2;
    /**
     * tts speaks the source text in tagLang1 and resultTts speaks the translation in tagLang2.
     * Each stays null until its button is first tapped.
     */
    private TextToSpeech tts;
    private TextToSpeech resultTts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translatelang);
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());

            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Built from the application context. The favorite listener opens it for writing on each
        // tap.
        adapter = new SQLiteAdapter(getApplicationContext());

        strLang1 = getIntent().getStringExtra("strLang1");
        strLang2 = getIntent().getStringExtra("strLang2");
        tagLang1 = getIntent().getStringExtra("tagLang1");
        tagLang2 = getIntent().getStringExtra("tagLang2");
        fav = getIntent().getStringExtra("Fav");
        btnToSpeach1 = (FloatingActionButton)findViewById(R.id.btnToSpeachTra1);
        btnCopy = (FloatingActionButton)findViewById(R.id.btnCopyTra);
        btnShare = (FloatingActionButton)findViewById(R.id.btnShareTra);
        btnAddToFavorites = (FloatingActionButton) findViewById(R.id.btnAddToFavoritesTra);
        btnToSpeach2 = (FloatingActionButton)findViewById(R.id.btnToSpeachTra2);

        tvOutput = (TextView) findViewById(R.id.tvOutput);
        // Both TextViews take their size in scaled pixels from the shared Data.fontsize, so a
        // value of 20 gives 20sp text.
        tvOutput.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
        tvOutput.setText(strLang1);
        tvOutputResult = (TextView) findViewById(R.id.tvOutputResult);
        tvOutputResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
        tvOutputResult.setText(strLang2);

        btnAddToFavorites.setOnClickListener(new FavoriteClickListener(this));

        // Each tag becomes a Locale whose language is named in that same language, so the title
        // shows each language in its own script. A missing tag extra makes new Locale throw
        // NullPointerException.
        String lang1 = new Locale(tagLang1).getDisplayLanguage(new Locale(tagLang1));
        String lang2 = new Locale(tagLang2).getDisplayLanguage(new Locale(tagLang2));

        btnCopy.setOnClickListener(new CopyClickListener(this));
        btnShare.setOnClickListener(new ShareClickListener(this));

        btnToSpeach2.setOnClickListener(new ResultSpeakClickListener(this));
        btnToSpeach1.setOnClickListener(new SourceSpeakClickListener(this));

        // The font tag wraps the title so that Html.fromHtml renders the text "lang1 - lang2" in
        // white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+lang1 + " - " + lang2+"</font>")); }

    private  Drawable getColoredArrow() {// tints the back arrow white using the Support Library's DrawableCompat
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.leftarrow1);
        Drawable wrapped = DrawableCompat.wrap(arrowDrawable);
        if(arrowDrawable!=null&&wrapped!=null)
        {
            // mutate gives this drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource.
            arrowDrawable.mutate();
            DrawableCompat.setTint(wrapped, Color.WHITE);
        }
        return wrapped;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow is handled the same way as the Back key.
        if(menuItem.getItemId()==android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each tap builds a new engine, after letting go of the one before, and speech starts only
     * from the init callback. The engine cannot speak until onInit reports success.
     */
    protected void initResultTts()
    {
        // The previous engine is shut down before it is replaced, so repeated taps do not keep
        // earlier engines bound to the speech service.
        if (resultTts != null) {
            resultTts.shutdown();
        }
        resultTts = new TextToSpeech(this,new ResultSpeechInitListener(this));
    }
    /**
     * Called from ResultSpeechInitListener once the language is set. QUEUE_FLUSH drops anything
     * this engine is still speaking, so a new tap restarts the text from its beginning.
     */
    protected void speakResult() {
        resultTts.speak(tvOutputResult.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Works the same way as initResultTts, but for the source text, using tagLang1 through
     * SourceSpeechInitListener.
     */
    protected void initSourceTts()
    {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new SourceSpeechInitListener(this));
    }

    @Override
    public void onDestroy()
    {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // stop ends any speech in progress before shutdown releases the engine. Each engine is
            // checked on its own because either button may never have been tapped.
            tts.stop();
            tts.shutdown();
        }
        if(resultTts!=null)
        {
            resultTts.stop();
            resultTts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Reads the TextView at the moment of speaking, so it speaks what is shown rather than the
     * original extra.
     */
    private void speakOut() {
        tts.speak(tvOutput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Bridges the asynchronous engine start to speech. If the status is anything other than
     * SUCCESS, nothing is spoken and no message appears.
     */
    class SourceSpeechInitListener implements TextToSpeech.OnInitListener
    {
        final TranslatelangActivity activity;
        SourceSpeechInitListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {

                // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED produce the toast. Any other
                // result, such as an available language or country, leads straight to speakOut.
                int result = activity.tts.setLanguage(new Locale(activity.tagLang1));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(activity.getApplicationContext(), "This Language is not supported", Toast.LENGTH_LONG).show();
                } else {
                    activity.speakOut();
                }
            }
        }
    }

    class ResultSpeechInitListener implements TextToSpeech.OnInitListener
    {
        final TranslatelangActivity activity;
        ResultSpeechInitListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                // Takes the same path as the source listener, but uses the result engine and
                // tagLang2.
                int result = activity.resultTts.setLanguage(new Locale(activity.tagLang2));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(activity.getApplicationContext(), "This Language is not supported", Toast.LENGTH_LONG).show();
                } else {
                    activity.speakResult();
                }
            }
        }
    }

    /**
     * A tap only starts engine creation. The speech follows later from the init callback, not
     * inside onClick.
     */
    class SourceSpeakClickListener implements View.OnClickListener
    {
        final TranslatelangActivity activity;
        SourceSpeakClickListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(View v)
        {
            activity.initSourceTts();
        }
    }

    class ResultSpeakClickListener implements View.OnClickListener
    {
        final TranslatelangActivity activity;
        ResultSpeakClickListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(View v)
        {
            activity.initResultTts();
        }
    }

    /**
     * Shares only the translation, as plain text, through a chooser titled with the app name. An
     * empty translation is still sent.
     */
    class ShareClickListener implements View.OnClickListener
    {
        final TranslatelangActivity activity;
        ShareClickListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(View v)
        {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.tvOutputResult.getText().toString());
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.app_name)));
        }
    }

    class CopyClickListener implements View.OnClickListener
    {
        final TranslatelangActivity activity;
        CopyClickListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            // Copies only the translation, never the source text. The label describes the clip and
            // is not part of the copied content.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label",activity.tvOutputResult.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity.getApplicationContext(),"Copied to Clipboard!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the opposite of the current fav flag: "1" stores "0", anything else stores "1". fav
     * follows what was written, so each tap flips the pair again.
     */
    class FavoriteClickListener implements View.OnClickListener
    {
        final TranslatelangActivity activity;
        FavoriteClickListener(TranslatelangActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            // The adapter is opened for writing before the length check, so it is opened even when
            // nothing is then saved.
            activity.adapter.openToWrite();
            // With an empty translation nothing is written and fav is left unchanged.
            if (activity.tvOutputResult.getText().toString().length() > 0)//if there is any content
            {
                // fav must be non-null here, so the launching Intent has to carry the Fav extra.
                if(activity.fav.equalsIgnoreCase("1"))
                {
                    // Both texts are trimmed before saving, the language tags pass through
                    // unchanged, and the last argument carries the new flag.
                    activity.adapter.Fav(activity.tvOutput.getText().toString().trim(), activity.tvOutputResult.getText().toString().trim(), activity.tagLang1, activity.tagLang2, "0");
                    activity.fav = "0";
                    Toast.makeText(TranslatelangActivity.this, "Successfully removed from favorite", Toast.LENGTH_LONG).show();
                }
                else
                {
                    activity.adapter.Fav(activity.tvOutput.getText().toString().trim(), activity.tvOutputResult.getText().toString().trim(), activity.tagLang1, activity.tagLang2, "1");
                    activity.fav = "1";
                    Toast.makeText(TranslatelangActivity.this, "Successfully added to favorite", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
