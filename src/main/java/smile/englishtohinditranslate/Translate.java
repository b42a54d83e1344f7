/*
 * Runs the main translation screen: text typed, pasted or dictated in the left spinner's language
 * is sent to a remote service for the right spinner's language. Both language spinners write codes
 * into the shared Data.lan1 and Data.lan2 fields and into preferences, and every request, speech
 * call and database insert reads them from there. TranslateTask posts to one endpoint and parses
 * its JSON; when the sentences cannot be parsed even in shortened form, it queues MyMemoryTask
 * against a second endpoint. Each task shows its result and stores it through SQLiteAdapter. A
 * third spinner replaces the system keyboard with an in-app CustomKeyboardView whose keys
 * BasicOnKeyboardActionListener writes into the input field, while interstitials from two ad
 * libraries load at start and show on many clicks.
 */
package smile.englishtohinditranslate;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for drawer items, editor actions and the swap and search buttons, which
 * is why onClick switches on view ids. The other buttons get inner listener classes in getIds.
 */
public class Translate extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    ImageView swapButton, searchButton;
    FloatingActionButton pasteButton, removeButton, speakOutputButton, speakInputButton, micButton, copyButton, shareButton1, addToFavoritesButton;
    CustomKeyboardView keyboardView;
    Spinner languageSpinner;
    EditText inputEditText;
    TextView outputTextView;
    /**
     * Layout last loaded into keyboardView by selectKeyboard; the keyboard's own layout-switch
     * keys set new layouts directly on the view without updating this field.
     */
    private Keyboard mKeyboard;
    private Context mContext;
    /**
     * One engine at a time: both speak methods shut down the previous engine before building a new
     * one, and onDestroy releases the last.
     */
    private TextToSpeech tts;
    SQLiteAdapter dbAdapter;
    ProgressBar progressBar;
    private SharedPreferences mSharedPreferences;
    private String[] ANDROID_Language = {"English", "Hindi", "Gujarati"};
    /**
     * Indexed by spinner position, so the left and right listeners map position i to entry i; the
     * items in both spinners must stay in this order for the codes to match what the user picked.
     */
    private static String[] ANDROID_Language_Code = {"en", "hi", "gu"};
    private ArrayAdapter<CharSequence> langAdapter;
    /**
     * Ad from the com.facebook.ads library; it is shown from its own load callback rather than on
     * a click.
     */
    InterstitialAd interstitialAd;
    /**
     * Google Mobile Ads interstitial, kept loaded so ShowGoogleInterstitial can show it at any
     * time.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Setup order matters here: mSharedPreferences and Data.fontsize are set before getIds, which
     * applies the font size to both text views and registers spinner listeners that write to those
     * preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        /// google ad////////
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        ///// end google ad////////
        LoadFBInterestial();
        // Pan mode shifts the window to keep the focused field visible, instead of resizing the
        // layout, when the system keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        dbAdapter = new SQLiteAdapter(this);
        mContext = getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The font size is stored as a string preference with "18" as default; a stored value that
        // is not an integer is logged, and Data.fontsize keeps whatever value it already had.
        String size = mSharedPreferences.getString(getString(R.string.sp_key_fontsize), "18");
        try {
            Data.fontsize = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState after the listener is attached puts the drawer icon in step with the drawer's
        // current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        getIds();
        languageSpinner = (Spinner) findViewById(R.id.switchLang);
        keyboardView = (CustomKeyboardView) findViewById(R.id.keyboardView);

        // Entries come from R.array.switchLangArr; selectKeyboard reads position 0 as the system
        // keyboard, 1 as Hindi and 2 as Gujarati, so that array's order must match.
        langAdapter = ArrayAdapter.createFromResource(this, R.array.switchLangArr, android.R.layout.simple_spinner_item);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(langAdapter);
        // A spinner also reports its initial selection to its listener, so selectKeyboard runs
        // once at startup as well.
        languageSpinner.setOnItemSelectedListener(new KeyboardSelectListener());
    }

    /**
     * Creates the interstitial and starts loading it. Only onAdLoaded acts, by showing the ad at
     * once; errors and other events are ignored, so a failed load shows nothing and is not
     * retried.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /// google ad////////
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    /**
     * Starts an asynchronous load into mInterstitialAdMob with a default request; called from
     * onCreate and from the close callback.
     */
    private void loadAdmobAd() {
        /// admob ad
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);

    }

    /**
     * Shows the ad only once it has finished loading; otherwise the call does nothing. That makes
     * it harmless to call on every click and spinner change, which the activity does.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    ///// end google ad////////
    public void getIds() {
        try {
            // left language selector spinner and listener
            Spinner leftspinner = (Spinner) findViewById(R.id.spinner);
            leftspinner.setSelection(0);
            // The listener turns the selected position into a code from ANDROID_Language_Code and
            // stores it in Data.lan1 and in preferences.
            leftspinner.setOnItemSelectedListener(new LeftLanguageSelectedListener());

            //right language selector spinner and listener
            Spinner rightspinner = (Spinner) findViewById(R.id.spinner1);
            rightspinner.setSelection(0);
            rightspinner.setOnItemSelectedListener(new RightLanguageSelectedListener());


            swapButton = (ImageView) findViewById(R.id.btnSwap);
            pasteButton = (FloatingActionButton) findViewById(R.id.btnPaste);
            removeButton = (FloatingActionButton) findViewById(R.id.btnRemove);
            searchButton = (ImageView) findViewById(R.id.btnSearch);
            micButton = (FloatingActionButton) findViewById(R.id.btnMicrohpone);
            speakInputButton = (FloatingActionButton) findViewById(R.id.btnToSpeach1);
            copyButton = (FloatingActionButton) findViewById(R.id.btnCopy);
            shareButton1 = (FloatingActionButton) findViewById(R.id.btnShare);
            addToFavoritesButton = (FloatingActionButton) findViewById(R.id.btnAddToFavorites);
            speakOutputButton = (FloatingActionButton) findViewById(R.id.btnToSpeach2);
            inputEditText = (EditText) findViewById(R.id.etInput);
            outputTextView = (TextView) findViewById(R.id.tvOutput);

            // Both sizes are in scaled pixels, so the system font-size setting still scales them.
            inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
            outputTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
            progressBar = ((ProgressBar) findViewById(R.id.progressBar1));
            // Swap and search go through this activity's onClick, which offers an interstitial
            // first. The other buttons use dedicated listener classes that do not.
            swapButton.setOnClickListener(this);
            searchButton.setOnClickListener(this);
            addToFavoritesButton.setOnClickListener(new FavoriteClickListener());
            inputEditText.setOnEditorActionListener(this);
            copyButton.setOnClickListener(new CopyClickListener());
            shareButton1.setOnClickListener(new ShareTextClickListener());
            speakOutputButton.setOnClickListener(new SpeakOutputClickListener());
            pasteButton.setOnClickListener(new PasteClickListener());
            removeButton.setOnClickListener(new ClearClickListener());
            speakInputButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    speakInputText();
                }
            });
            micButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The field is cleared before dictation starts; onActivityResult fills it with
                    // the best result, so a cancelled recognition leaves it empty.
                    inputEditText.setText("");
                    startVoiceRecognition();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action to default handling, so an IME action key does not
        // start a translation.
        return false;
    }

    protected void speakInputText() {
        // Each call builds a new engine, after letting go of the one before. Speaking waits for
        // onInit, and the locale comes from Data.lan1 at that moment.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A failed engine start is dropped silently: no toast is shown and nothing is
                // spoken.
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(new Locale(Data.lan1));
                    // Either code means the engine cannot speak this locale, so a toast replaces
                    // speech. Any other result goes on to speakOut.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_LONG).show();
                    } else {
                        speakOut();
                    }
                }

            }
        });
    }

    /**
     * Speak out the user input
     */
    private void speakOut() {
        // Reads the field when the engine becomes ready rather than when the button was pressed.
        // QUEUE_FLUSH replaces anything the engine is still saying.
        String text = inputEditText.getText().toString();
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Starts the platform recognizer with request code 100, which onActivityResult matches. A
     * device with no activity for the intent gets a toast instead of an exception.
     */
    protected void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(Data.lan1));
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as speakInputText, but for the output view and Data.lan2. Because both share the
     * tts field, starting one shuts down the engine the other may still be using.
     */
    protected void speakTranslatedText() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(new Locale(Data.lan2));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                    } else {
                        speakTranslatedOutput();
                    }
                }
            }
        });
    }

    protected void speakTranslatedOutput() {
        String text = outputTextView.getText().toString();
        // Speaks whatever the output view holds when the engine is ready, including an empty
        // string.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 from startVoiceRecognition is handled; any other code falls
        // through without effect.
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of EXTRA_RESULTS is the recognizer's best match. It replaces
                    // the whole input, and no translation is started.
                    inputEditText.setText(result.get(0));
                }
                break;
            }
        }
    }

    /**
     * True only with an active network that reports itself connected. The first check covers the
     * null returned when there is no active network. Being connected does not prove the
     * translation service is reachable.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here offers an interstitial before the id switch, including clicks
        // that end in a validation toast.
        ShowGoogleInterstitial();
        switch (v.getId()) {

            case R.id.btnSwap: {
                // The spinners' listeners then set Data.lan1, Data.lan2 and the preferences.
                Spinner left = (Spinner) findViewById(R.id.spinner), right = (Spinner) findViewById(R.id.spinner1);
                // The left position is saved before the first setSelection so the right spinner
                // gets the old value. For example, left 0 and right 1 become left 1 and right 0.
                int leftPosition = left.getSelectedItemPosition();
                left.setSelection(right.getSelectedItemPosition());
                right.setSelection(leftPosition);
                break;
            }
            case R.id.btnSearch: {

                // Only inputs of 1 to 498 characters are sent. Zero characters give "Enter Text",
                // and 499 or more give "Text Limit Over".
                if (inputEditText.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_LONG).show();
                } else if (inputEditText.getText().toString().length() >= 499) {
                    Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_LONG).show();
                } else {
                    if (isNetworkAvailable(this) == true)

                    {
                        try {
                            // The task runs asynchronously and reads Data.lan1 and Data.lan2 on
                            // its worker thread, so the pair used is whatever is set when the
                            // request is built.
                            new TranslateTask().execute(new String[]{inputEditText.getText().toString()});
                            InputMethodManager inputManager = (InputMethodManager)
                                    Translate.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                            // The keyboard is hidden only after execute, so if getCurrentFocus
                            // gives null the exception is caught here without stopping the
                            // translation already started.
                            inputManager.hideSoftInputFromWindow(Translate.this.getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "You are not connected, Please connect with internet and try again...", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    //--------MyMemory translator
    class MyMemoryTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        protected Object doInBackground(final Object... params) {
            // The caller passes a String[] as the varargs array itself, so the cast holds; passing
            // any other Object[] would fail here.
            return fetchMyMemoryTranslation((String[]) params);
        }


        protected void onPostExecute(Object result) {
            showMyMemoryResult((String) result);
        }

        /**
         * Returns null for a non-200 status, a body that is not JSON, or missing keys, since every
         * exception is printed and swallowed. For "hello" with "en" and "hi", the query is
         * q=hello&langpair=en%7Chi, because the pipe is URL-encoded.
         */
        protected String fetchMyMemoryTranslation(final String... theStrings) {
            String theOutputResult = null;
            final DefaultHttpClient theClient = new DefaultHttpClient();
            try {
                final HttpGet theGetRequest = new HttpGet(Glob.mymemory_link + "?q=" + URLEncoder.encode(theStrings[0], "UTF-8") + "&langpair=" + URLEncoder.encode(Data.lan1 + "|" + Data.lan2, "UTF-8"));
                final HttpResponse theResponse = theClient.execute(theGetRequest);
                if (theResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    final String theJSONResult = EntityUtils.toString(theResponse.getEntity());
                    final JSONObject theJSONObject = new JSONObject(theJSONResult);
                    // Expects a reply object whose responseData object holds a translatedText
                    // string; anything else throws into the outer catch.
                    theOutputResult = theJSONObject.getJSONObject("responseData").getString("translatedText");
                    Log.e("@@@", "11 ");
                } else
                    Log.e("@@@", "12 ");
                try {
                    System.out.println(theOutputResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (final Exception theError) {
                theError.printStackTrace();
            }
            return theOutputResult;
        }

        /**
         * Runs on the UI thread. A null or empty result blanks the output view and is not saved.
         * Saved rows hold the trimmed input, the result, both language codes and flag "0"; the
         * favorites button uses "1".
         */
        protected void showMyMemoryResult(final String theResult) {
            outputTextView.setText(theResult);
            dbAdapter.openToWrite();
            // The limit is checked against the input as it is now, which may differ from the text
            // actually sent.
            if (inputEditText.getText().toString().length() < 499 && theResult != null && theResult.length() > 0) {
                dbAdapter.insert(inputEditText.getText().toString().trim(), theResult.trim(), Data.lan1, Data.lan2, "0");
                dbAdapter.close();
            }
            progressBar.setVisibility(View.GONE);
        }

    }

    //-------------translator
    class TranslateTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        ;

        protected Object doInBackground(final Object... params) {
            return fetchGoogleTranslation((String[]) params);
        }


        protected void onPostExecute(Object result) {
            showGoogleResult((String) result);
        }

        // --------on runonuithread
        class RetryTranslateRunnable implements Runnable {
            @Override
            public void run() {
                new MyMemoryTask().execute(new String[]{inputEditText.getText().toString()});
            }
        }

        // -----fetch google translator from json---
        protected String fetchGoogleTranslation(final String... params) {

            String json = null;
            try {
                final DefaultHttpClient theClient = new DefaultHttpClient();


                final HttpParams httpParams = theClient.getParams();
                // Both connecting and waiting for data are limited to 10000 ms; a timeout lands in
                // the IOException catch and leaves json null.
                HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
                HttpConnectionParams.setSoTimeout(httpParams, 10000);
                HttpProtocolParams.setContentCharset(httpParams, "utf-8");
                HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");

                // Create URL string
                final String theFinalURL = Glob.translate_link
                        + "t?client="
                        + "at"
                        + "&sc=1"
                        + "&v="
                        + "2.0"
                        + "&sl="
                        + Data.lan1
                        + "&tl="
                        + Data.lan2
                        + "&ie="
                        + "UTF-8" + "&oe=" + "UTF-8"
                        + "&text="
                        + URLEncoder.encode(params[0], "UTF-8");

                // All parameters travel in the query string and the POST has no body. With "en",
                // "hi" and the text "good day", the URL ends in
                // sl=en&tl=hi&ie=UTF-8&oe=UTF-8&text=good+day, because URLEncoder writes spaces as
                // "+".
                final HttpPost postURL = new HttpPost(theFinalURL);

                final HttpResponse responsePOST = theClient.execute(postURL);

                // The 8-character buffer only sets how much is read at a time; readLine still
                // returns the whole first line.
                final BufferedReader reader = new BufferedReader(new InputStreamReader(responsePOST.getEntity().getContent(), HTTP.UTF_8), 8);

                json = reader.readLine();
                theClient.getConnectionManager().shutdown();

            } catch (final IOException e) {
                e.printStackTrace();
            }

            // A malformed or missing body leaves jsonObject null, so the loop below never runs and
            // "" is returned.
            JSONObject jsonObject = null;
            try {
                if (json != null) {
                    jsonObject = new JSONObject(json);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            String translatedText = "";
            // first dictionary term, reused when the second dictionary entry is appended
            String dictionaryTerm = null;
            // The key count only bounds how many passes run; just passes 0 and 1 do anything. Pass
            // 0 builds the main text. Pass 1 replaces it with the first term plus the second
            // dictionary entry's terms. A reply with one key gets only pass 0.
            for (int i = 0; jsonObject != null && i < jsonObject.length(); i++) {
                if (i == 0) {
                    try {

                        // Translated (but unformatted) text
                        final JSONArray jsonArray = jsonObject.getJSONArray("sentences");

                        // Example: sentences [{"trans":"Hello "},{"trans":"world"}] with a dict
                        // whose first terms list starts with "greeting" gives "Hello
                        // world\n\ngreeting".
                        final StringBuilder builder = new StringBuilder();
                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                            builder.append(jsonArray.getJSONObject(i2).getString("trans"));
                        }

                        final String sentences = builder.toString();
                        if (jsonObject.has("dict")) {
                            // Translated + formatted text
                            dictionaryTerm = jsonObject.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                            translatedText = sentences + "\n" + "\n" + dictionaryTerm;
                        } else {
                            translatedText = sentences;
                        }
                        System.out.println(sentences);

                    } catch (final Exception theError) {
                        // Keeps the text from before this pass so the last fallback can restore
                        // it.
                        final String previousText = translatedText;
                        // At this point dictionaryTerm is null unless the dict lookup above
                        // succeeded before the failure.
                        translatedText = dictionaryTerm;
                        try {
                            // Translated (but unformatted) text, without the last sentence
                            final JSONArray jsonArray = jsonObject.getJSONArray("sentences");

                            final StringBuilder builder = new StringBuilder();
                            // Joins every sentence but the last, so a final entry without "trans"
                            // no longer fails the pass. For an array of one or zero entries,
                            // sentences becomes "".
                            for (int i2 = 0; i2 < jsonArray.length() - 1; i2++) {
                                builder.append(jsonArray.getJSONObject(i2).getString("trans"));
                            }

                            final String sentences = builder.toString();
                            if (jsonObject.has("dict")) {
                                // Translated + formatted text
                                dictionaryTerm = jsonObject.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                                translatedText = sentences + "\n" + "\n" + dictionaryTerm;
                            } else {
                                // With no "dict", dictionaryTerm takes the value translatedText
                                // was given just above, and translatedText becomes the shortened
                                // sentences.
                                dictionaryTerm = translatedText;
                                translatedText = sentences;
                            }

                        } catch (final Exception theError1) {
                            // Even the shortened parse failed, so MyMemoryTask is queued and this
                            // pass falls back to previousText. On pass 0 that is "", so this task
                            // shows an empty output and saves nothing until the retry's result
                            // replaces it.
                            theError1.printStackTrace();
                            try {
                                // To interact with UI elements, you're required to switch to the UI thread
                                new Handler(getApplicationContext().getMainLooper()).post(new RetryTranslateRunnable());
                            } catch (final Exception theError2) {
                                theError2.printStackTrace();
                            }
                            dictionaryTerm = "";
                            translatedText = previousText;
                        }
                    }
                } else if (i == 1) {
                    // Needs at least two "dict" entries. Without them the exception is printed and
                    // the pass-0 text stays as the result.
                    try {
                        String terms = "";
                        final JSONArray jsonArray = jsonObject.getJSONArray("dict").getJSONObject(1).getJSONArray(
                                "terms");

                        final StringBuilder builder = new StringBuilder();
                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                            // Every term ends with a newline. For dictionaryTerm "x" and terms
                            // ["a","b"], the result is "x\na\nb\n", and the joined sentences from
                            // pass 0 are dropped entirely.
                            builder.append(jsonArray.getString(i2) + "\n");
                        }
                        terms = builder.toString();

                        // If dictionaryTerm was never set, string concatenation writes "null" here.
                        translatedText = dictionaryTerm + "\n" + terms;

                    } catch (final Exception theError) {
                        theError.printStackTrace();
                    }
                }
            }
            return translatedText;
        }

        /**
         * Same display and save rules as showMyMemoryResult. An empty result, including the one
         * left when the retry was queued, clears the view and saves nothing.
         */
        protected void showGoogleResult(final String theResult) {

            outputTextView.setText(theResult);
            dbAdapter.openToWrite();
            if (inputEditText.getText().toString().length() < 499 && theResult.length() > 0) {
                dbAdapter.insert(inputEditText.getText().toString().trim(), theResult.trim(), Data.lan1, Data.lan2, "0");
                dbAdapter.close();
            }
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Flips keyboardView between VISIBLE and GONE without looking at languageSpinner;
     * onBackPressed calls it on every back press.
     */
    public void visible() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        } else {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the closed-spinner view for dropdown rows too, so open and closed rows look the
     * same.
     */
    class SpinnerStringAdapter extends ArrayAdapter<String> {
        SpinnerStringAdapter(Context context, int resource, String[] arr) {
            super(context, resource, arr);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }
    }

    /**
     * Behaves exactly like SpinnerStringAdapter.
     */
    class SpinnerStringAdapterTwo extends ArrayAdapter<String> {
        SpinnerStringAdapterTwo(Context context, int resource, String[] arr) {
            super(context, resource, arr);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public void onBackPressed() {
        // The in-app keyboard is toggled before the drawer check. Then an open drawer is closed
        // instead of leaving the screen.
        visible();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Favorites and history start with CLEAR_TOP, so if the target activity is already in the
     * task, the activities above it are cleared. Each also offers an interstitial after starting.
     * Any item, known or not, closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_fav) {
            Intent i = new Intent(getApplicationContext(), FavActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            ShowGoogleInterstitial();
        } else if (id == R.id.nav_hist) {
            Intent i = new Intent(getApplicationContext(), HiActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            ShowGoogleInterstitial();
        } else if (id == R.id.rate_t) {
            try {
                // Opens Glob.app_link with ACTION_VIEW; the toast covers devices with no activity
                // able to handle it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

            }
        } else if (id == R.id.share_t) {
            // Below API 23 the permission is granted at install time. From 23 on, sharing waits
            // for a runtime grant, and the request carries MY_REQUEST_CODE2. Storing the image in
            // MediaStore needs write access.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Shareapp();
            } else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Shareapp();
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE2);
                    }
                }
            }

        } else if (id == R.id.privacy_policy_t) {
            // A device with no activity for the link throws, and the exception is caught and
            // ignored without any feedback.
            Uri uri = Uri.parse(Glob.privacy_link);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(browserIntent);

            } catch (ActivityNotFoundException ignored) {

            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void Shareapp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By :" + Glob.app_link);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.fsbackground);
        // Each share inserts another copy of the image into MediaStore and shares its content Uri.
        // Where the image can't be stored, insertImage gives null and the link is shared alone.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null);
        if (path != null) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        }
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or the empty grantResults array given for an interrupted request, ends here
        // without sharing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sharing goes on once the storage permission asked for in the drawer is granted.
        if (requestCode == MY_REQUEST_CODE2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Shareapp();
        }
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            // stop ends any speech in progress before shutdown releases the engine, and both
            // happen before the activity is torn down.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen hides the in-app keyboard, whatever languageSpinner shows.
        // The next touch on the input field brings it back through selectKeyboard.
        keyboardView.setVisibility(View.GONE);

    }

    /**
     * Request code shared by requestPermissions in the drawer handler and the check in
     * onRequestPermissionsResult.
     */
    private static final int MY_REQUEST_CODE2 = 4;

    /**
     * Saves the code and position under "Left" and "Leftposition", then reads the code back into
     * Data.lan1. Choosing position 1 stores "hi" and 1, and Data.lan1 ends as "hi".
     */
    class LeftLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
            // getChildAt(0) is the spinner's displayed item view, recolored white. It can be null
            // while the spinner has no children yet, hence the check.
            TextView leftselectedtext = (TextView) parent.getChildAt(0);
            if (leftselectedtext != null) {
                leftselectedtext.setTextColor(Color.WHITE);
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("Left", ANDROID_Language_Code[i]);
            editor.putInt("Leftposition", i);
            editor.apply();  //apply changes
            Data.lan1 = ANDROID_Language_Code[i];
            // apply updates the in-memory preferences at once, so this read returns the code just
            // written even before the disk write finishes.
            String left = mSharedPreferences.getString("Left", "");
            if (left.equalsIgnoreCase("")) {
                editor.putString("Left", ANDROID_Language_Code[4]);
                editor.apply();
            } else {
                Data.lan1 = left;
                ShowGoogleInterstitial();
                Log.d(Data.lan1, Data.lan1);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    /**
     * Mirror of the left listener, using "Right" and "Rightposition". Here Data.lan2 is set only
     * from the value read back, not directly from the array.
     */
    class RightLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
            TextView rightselectedtext = (TextView) parent.getChildAt(0);
            if (rightselectedtext != null) {
                rightselectedtext.setTextColor(Color.WHITE);
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("Right", ANDROID_Language_Code[i]);
            editor.putInt("Rightposition", i);
            editor.apply();  //apply changes
            String right = mSharedPreferences.getString("Right", "");
            if (right.equalsIgnoreCase("")) {
                editor.putString("Right", ANDROID_Language_Code[4]);
                editor.apply();
            } else {
                Data.lan2 = right;
                ShowGoogleInterstitial();
                Log.d(Data.lan2, Data.lan2);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Saves the trimmed pair through dbAdapter.Fav with flag "1". An empty output adds nothing and
     * shows no message. The saved input is the field's current text, which may have changed since
     * the translation.
     */
    class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dbAdapter.openToWrite();
            if (outputTextView.getText().toString().length() > 0) {
                dbAdapter.Fav(inputEditText.getText().toString().trim(), outputTextView.getText().toString().trim(), Data.lan1, Data.lan2, "1");
                Toast.makeText(Translate.this, "Add favorite successfully", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Copies the output view's text, even when it is empty, as plain text labelled "Text Label".
     */
    class CopyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", outputTextView.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the output text through the chooser; the subject is fixed and the chooser title is
     * the app name.
     */
    class ShareTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, outputTextView.getText().toString());
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
        }
    }

    class SpeakOutputClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            speakTranslatedText();
        }
    }

    /**
     * Replaces the input with the clipboard text and translates at once, using the same 1 to 498
     * character limit and network check as the search button. Any exception while reading the
     * clipboard or starting the task ends in the outer catch's copy-first toast.
     */
    class PasteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String clipText = clipboard.getText().toString();
                inputEditText.setText(clipText);
                if (inputEditText.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_LONG).show();
                } else if (inputEditText.getText().toString().length() >= 499) {
                    Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_LONG).show();
                } else {
                    if (isNetworkAvailable(Translate.this) == true) {
                        try {
                            // Unlike the search button, this path does not hide the system
                            // keyboard.
                            new TranslateTask().execute(new String[]{inputEditText.getText().toString()});
                        } catch (Exception e) {

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "PLease Copy Text First", Toast.LENGTH_LONG).show();
            }
        }
    }

    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears both fields; the database and the tts engine are untouched.
            inputEditText.setText("");
            outputTextView.setText("");
        }
    }


    //For selction of keyboard.
    class KeyboardSelectListener implements AdapterView.OnItemSelectedListener {
        /**
         * Any selection, including the initial one and the reset to 0 made inside selectKeyboard,
         * reruns selectKeyboard.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
            selectKeyboard();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Select keyboard layout and change keyboard on combo box selection.
     */
    public void selectKeyboard() {
        // Key previews are switched off on every call, before any branch.
        keyboardView.setPreviewEnabled(false);
        if (languageSpinner.getSelectedItemPosition() != 0) {
            hideSoftKeyboard(Translate.this);
            if (languageSpinner.getSelectedItemPosition() == 1) {
                mKeyboard = new Keyboard(Translate.this, R.xml.kbd_hin1);
                // The animation runs only while the view is GONE, so this call has to come before
                // setVisibility(VISIBLE).
                showKeyboardWithAnimation();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(mKeyboard);
            } else if (languageSpinner.getSelectedItemPosition() == 2) {
                if (Utill.isLangSupported(Translate.this, "ગુજરાતી")) {
                    mKeyboard = new Keyboard(Translate.this, R.xml.kbd_guj1);
                    showKeyboardWithAnimation();
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboardView.setKeyboard(mKeyboard);
                } else {
                    Utill.displayAlert(Translate.this, getResources().getString(R.string.app_name), "Gujarati keyboard is not supported by your device");
                    // Selecting 0 makes KeyboardSelectListener call this method again, and that
                    // later call takes the position-0 branch.
                    languageSpinner.setSelection(0);
                    mKeyboard = new Keyboard(Translate.this, R.xml.kbd_hin1);
                    keyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) Translate.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, 0);
                    inputEditText.setOnTouchListener(null);
                }
            }

            // A new key listener is built on every call, bound to inputEditText and keyboardView
            // and dispatching through this activity.
            BasicOnKeyboardActionListener basicListener = new BasicOnKeyboardActionListener(this, Translate.this, inputEditText, keyboardView);
            keyboardView.setOnKeyboardActionListener(basicListener);
            //Open keyboard on touch listener on tounch of edittext.
            inputEditText.setOnTouchListener(new View.OnTouchListener() {
                // Returning true consumes every touch, so the EditText does not handle it and the
                // system keyboard is not opened. Each touch also reruns selectKeyboard, and the
                // caret is placed by hand on ACTION_UP.
                public boolean onTouch(View v, MotionEvent event) {
                    selectKeyboard();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            Layout layout = ((EditText) v).getLayout();
                            float x = event.getX() + inputEditText.getScrollX();
                            // The touch point plus the field's scroll offset is turned into a
                            // line, and then into a character offset on that line.
                            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() + inputEditText.getScrollY())), x);
                            // An offset of 0 leaves the selection as it was. A tap right of the
                            // line's end puts the caret at the offset; otherwise it goes one
                            // before it, so a tap inside "abc" that maps to offset 2 sets the
                            // caret to 1.
                            if (offset > 0)
                                if (x > layout.getLineMax(layout.getLineForOffset(offset)))
                                    inputEditText.setSelection(offset);     // touch was at end of text
                                else
                                    inputEditText.setSelection(offset - 1);
                            // The caret is made visible explicitly because the consumed touch does
                            // not do it.
                            inputEditText.setCursorVisible(true);
                            break;
                    }
                    return true;
                }
            });
        } else {
            // Hides the in-app keyboard, asks for the system keyboard on the input field, and
            // removes the custom touch handler so touches reach the EditText again.
            keyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) Translate.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditText, 0);
            inputEditText.setOnTouchListener(null);
        }
    }

    /**
     * Display keybord with slide animation
     */
    private void showKeyboardWithAnimation() {
        if (keyboardView.getVisibility() == View.GONE) {
            final Animation animation = AnimationUtils.loadAnimation(Translate.this, R.anim.slide_from_bottom);
            keyboardView.showWithAnimation(animation);
        }
    }

    /**
     * Hide the system soft keyboard.
     *
     * @param activity Activity reference
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Basic keyboard listener class to listen for key events.
     * Using this class you can perform basic keyboard functions.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        final Translate outerTranslate;
        private Activity mTargetActivity;
        EditText targetEditText;
        CustomKeyboardView targetKeyboardView;

        /**
         * Constructor for target activity.
         *
         * @param outerTranslate      Owning Translate activity.
         * @param targetActivity      Target activity object.
         * @param targetedittext      EditText to perfrom operation
         * @param targetKeyboardView  KeyboardView to perform operation
         */
        public BasicOnKeyboardActionListener(Translate outerTranslate, Activity targetActivity, EditText targetedittext, CustomKeyboardView targetKeyboardView) {
            this.outerTranslate = outerTranslate;
            mTargetActivity = targetActivity;
            this.targetEditText = targetedittext;
            this.targetKeyboardView = targetKeyboardView;
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }


        @SuppressWarnings("deprecation")
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            long eventTime = System.currentTimeMillis();
            long downTime = eventTime;
            switch (primaryCode) {
                case -106:
                    targetKeyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.kbd_hin2));
                    break;
                case -107:
                    targetKeyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.kbd_hin1));
                    break;
                // Enter and delete become a key-down event dispatched through the activity to the
                // focused view. Only ACTION_DOWN is sent, and the fall-through into default just
                // reaches break.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    KeyEvent keyEvent = new KeyEvent(downTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    mTargetActivity.dispatchKeyEvent(keyEvent);
                default:
                    break;
            }
        }

        @Override
        public void onText(CharSequence input) {
            // Inserts at the selection end without replacing any selected range. The caret then
            // moves past the inserted text, e.g. "ab" with the caret at 1 plus "x" gives "axb"
            // with the caret at 2.
            int selector = targetEditText.getSelectionEnd();
            String text = targetEditText.getText().toString();
            text = text.substring(0, selector);
            text = text
                    + input
                    + targetEditText.getText().toString()
                    .substring(selector);
            // setText replaces the whole content and moves the caret, so the saved position is set
            // again afterward.
            targetEditText.setText(text);
            selector = selector + input.length();
            targetEditText.setSelection(selector);
        }

        @Override
        public void swipeLeft() {

        }


        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }


        @Override
        public void swipeRight() {

        }

    }



}
