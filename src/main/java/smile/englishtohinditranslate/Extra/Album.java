/*
 * Shows a translation screen, then hands off to FavActivity at the end of onCreate. Text typed,
 * pasted or dictated into inputEditText goes to TranslateTask on a background thread, and the
 * result is shown in outputTextView and saved as a history row through SQLiteAdapter. If the
 * response can't be parsed, TranslateTask posts RetryTranslateTask, which starts MyMemoryTask
 * against a second endpoint. The spinners write the static Data.lan1 and Data.lan2, which the
 * tasks, speech recognition and TextToSpeech all read. A language-switch spinner picks either the
 * system keyboard or a CustomKeyboardView layout, and a touch listener on the input keeps that
 * layout in place.
 */
package smile.englishtohinditranslate.Extra;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.support.annotation.Nullable;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smile.englishtohinditranslate.CustomKeyboardView;
import smile.englishtohinditranslate.Data;
import smile.englishtohinditranslate.FavActivity;
import smile.englishtohinditranslate.Glob;
import smile.englishtohinditranslate.HiActivity;
import smile.englishtohinditranslate.R;
import smile.englishtohinditranslate.SQLiteAdapter;
import smile.englishtohinditranslate.Utill;

/**
 * Also serves as the click listener for the search and swap buttons, the editor-action listener of
 * inputEditText, and the navigation-drawer listener.
 */
public class Album extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Opened with openToWrite before each history insert in the tasks and before each favorite in
     * AddFavoriteClickListener.
     */
    SQLiteAdapter dbAdapter;
    ImageView searchButton, swapButton;
    FloatingActionButton pasteButton, removeButton, shareButton, micButton, speakInputButton, copyButton, speakOutputButton, addToFavoritesButton;
    EditText inputEditText;
    TextView outputTextView;
    ProgressBar progressBar;
    public static MenuItem menu;
    Spinner langSwitchSpinner;
    private ArrayAdapter<CharSequence> langAdapter;
    private TextToSpeech tts;
    CustomKeyboardView keyboardView;
    private Keyboard mKeyboard;
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private String[] ANDROID_Language = {"English","Hindi","Gujarati"};
    /**
     * Sent with the storage permission request from the drawer's share item and matched in
     * onRequestPermissionsResult to start Shareapp.
     */
    private static final int MY_REQUEST_CODE2 = 4;

    /**
     * Both language listeners index this array by spinner position, so position 1 yields "hi" and
     * position 2 yields "gu". Spinner positions must stay within 0..2.
     */
    private static String[] ANDROID_Language_Code = {"en","hi","gu"};

    /**
     * Uses the window token of inputEditText; the activity argument only supplies the system
     * service. selectKeyboard calls this before showing a custom layout, so that only the custom
     * keyboard is on screen.
     */
    public void hideSoftKeyboard(Activity activity) {
       InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
               Activity.INPUT_METHOD_SERVICE);
       inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dbAdapter = new SQLiteAdapter(this);
        mContext = getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            // The font size is stored as a string preference, with "18" as the default. If parsing
            // fails, Data.fontsize keeps its previous value. This must run before getIds, which
            // applies the size to both text views.
            Data.fontsize =  Integer.parseInt(mSharedPreferences.getString(getString(R.string.sp_key_fontsize), "18"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Links the drawer to the toolbar's toggle, and syncState then draws the icon in its
        // current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Finds and wires every view. It relies on Data.fontsize being set above.
        getIds();
        langSwitchSpinner = findViewById(R.id.switchLang);

        keyboardView = findViewById(R.id.keyboardView);

        // The entries come from R.array.switchLangArr. In selectKeyboard, position 0 means the
        // system keyboard, 1 the kbd_hin1 layout and 2 the kbd_guj1 layout.
        langAdapter  = ArrayAdapter.createFromResource(this, R.array.switchLangArr, android.R.layout.simple_spinner_item);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        langSwitchSpinner.setAdapter(langAdapter);
        // A Spinner reports its initial selection once it is laid out, so selectKeyboard also runs
        // for position 0 without any tap.
        langSwitchSpinner.setOnItemSelectedListener(new KeyboardSelectedListener());

        // After all setup, the activity opens FavActivity with FLAG_ACTIVITY_CLEAR_TOP and
        // finishes itself, so this screen does not remain on the back stack.
        Intent intent = new Intent(getApplicationContext(), FavActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void getIds() {
        // All lookups and wiring share one try block. If any step throws, the stack trace is
        // printed and the fields after that step stay null.
        try {
            final Spinner leftLanguageSpinner = findViewById(R.id.spinner);
            // The selection is set before the listener is attached. The listener still receives
            // the initial position once the spinner is laid out, and that callback sets Data.lan1
            // (or Data.lan2 for the right spinner).
            leftLanguageSpinner.setSelection(0);
            leftLanguageSpinner.setOnItemSelectedListener(new LeftLanguageSelectedListener());

            final Spinner rightLanguageSpinner = findViewById(R.id.spinner1);
            rightLanguageSpinner.setSelection(0);
            rightLanguageSpinner.setOnItemSelectedListener(new RightLanguageSelectedListener());

            swapButton = findViewById(R.id.btnSwap);
            pasteButton = findViewById(R.id.btnPaste);
            removeButton = findViewById(R.id.btnRemove);
            searchButton = findViewById(R.id.btnSearch);
            micButton = findViewById(R.id.btnMicrohpone);
            speakInputButton = findViewById(R.id.btnToSpeach1);
            copyButton = findViewById(R.id.btnCopy);
            shareButton = findViewById(R.id.btnShare);
            addToFavoritesButton = findViewById(R.id.btnAddToFavorites);
            speakOutputButton = findViewById(R.id.btnToSpeach2);
            inputEditText = findViewById(R.id.etInput);
            outputTextView = findViewById(R.id.tvOutput);
            inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
            outputTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,Data.fontsize);
            progressBar = findViewById(R.id.progressBar1);

            swapButton.setOnClickListener(this);
            searchButton.setOnClickListener(this);
            addToFavoritesButton.setOnClickListener(new AddFavoriteClickListener());
            // onEditorAction returns false, so the keyboard's action key keeps its default
            // behavior.
            inputEditText.setOnEditorActionListener(this);
            copyButton.setOnClickListener(new CopyClickListener());

            shareButton.setOnClickListener(new ShareTextClickListener());

            speakOutputButton.setOnClickListener(new SpeakOutputClickListener());

            pasteButton.setOnClickListener(new PasteClickListener());

            removeButton.setOnClickListener(new ClearClickListener());

            speakInputButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initInputSpeech();
                }
            });
            micButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the input first, so that the recognized text set in onActivityResult
                    // replaces it instead of sitting beside old text.
                    inputEditText.setText("");
                    startSpeechRecognition();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

 protected void initInputSpeech() {
     // Speech waits for the asynchronous init callback. It uses the source language in Data.lan1
     // and shows a toast if that language is missing or unsupported. The engine of an earlier
     // tap is let go first.
     if (tts != null) {
         // The input and output speech paths share this single tts field, so starting one shuts
         // down any engine the other created, and with it any speech still playing.
         tts.shutdown();
     }
     tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

         @Override
         public void onInit(int i) {
             if (i == TextToSpeech.SUCCESS) {

                 // Data.lan1 holds a bare language code such as "hi", which becomes a Locale with
                 // no country.
                 int result = tts.setLanguage(new Locale(Data.lan1));

                 if (result != TextToSpeech.LANG_MISSING_DATA
                         && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                     speakOut();
                 } else {
                     // Language data missing or not supported
                     Toast.makeText(getApplicationContext(),
                             "This Language is not supported", Toast.LENGTH_SHORT)
                             .show();
                 }
             }

         }

     });

 }

 /**
  * Runs only from the init callback, after setLanguage succeeded. QUEUE_FLUSH drops anything still
  * queued on the engine.
  */
 private void speakOut() {
     tts.speak(inputEditText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
 }

 /**
  * Starts the platform recognizer with request code 100, which onActivityResult matches. The
  * language hint comes from the source language in Data.lan1.
  */
 protected void startSpeechRecognition() {

     Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

     intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
             RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
     intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(Data.lan1));
     intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
             getString(R.string.speech_prompt));
     try {
         // If no app can handle the recognize action, the exception is caught and a toast is shown
         // instead.
         startActivityForResult(intent, 100);
     } catch (ActivityNotFoundException a) {
         Toast.makeText(getApplicationContext(),
                 getString(R.string.speech_not_supported), Toast.LENGTH_LONG).show();
     }

 }

 /**
  * Works like initInputSpeech, but uses the target language in Data.lan2, speaks outputTextView,
  * and shows a longer toast on failure.
  */
 protected void initOutputSpeech() {
     if (tts != null) {
         tts.shutdown();
     }
     tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

         @Override
         public void onInit(int i) {
             if (i == TextToSpeech.SUCCESS) {

                 int result = tts.setLanguage(new Locale(Data.lan2));

                 if (result != TextToSpeech.LANG_MISSING_DATA
                         && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                     speakOutputText();
                 } else {
                     // Language data missing or not supported
                     Toast.makeText(getApplicationContext(),
                             "This Language is not supported", Toast.LENGTH_LONG)
                             .show();
                 }
             }

         }

     });

 }

 /**
  * Only called from the init callback in initOutputSpeech, after the language was accepted.
  */
 protected void speakOutputText() {
     tts.speak(outputTextView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
 }

 @SuppressWarnings("deprecation")
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     // Only request code 100, from startSpeechRecognition, is handled. Other results are ignored.
     switch (requestCode) {
         case 100: {
             if (resultCode == RESULT_OK && null != data) {

                 ArrayList<String> result = data
                         .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                 // Puts the first entry of the recognizer's result list into the input field. A
                 // cancelled or failed recognition leaves the field empty, because the mic button
                 // cleared it beforehand.
                 inputEditText.setText(result.get(0));

             }
             break;
         }

     }

 }

 /**
  * Returns true only when an active network exists and reports itself connected. When there is no
  * active network, getActiveNetworkInfo returns null and the result is false.
  */
 public boolean isNetworkAvailable(Context context) {

     ConnectivityManager conMgr = (ConnectivityManager) context
             .getSystemService(Context.CONNECTIVITY_SERVICE);

     if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected())
         return true;
     else
         return false;

 }

    @Override
    public void onClick(View v) {
        // Only the search button does any work. The swap case takes no action.
        switch (v.getId()) {
            case R.id.btnSearch:
                // Only lengths from 1 to 498 are translated. For example, 0 characters shows
                // "Enter Text", 498 goes to TranslateTask, and 499 or more shows "Text Limit
                // Over".
                if (inputEditText.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_LONG).show();
                } else if (inputEditText.getText().toString().length() >= 499) {
                    Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_LONG).show();
                } else {
                    if (isNetworkAvailable(Album.this)) {
                        try {
                            // The task is started before the keyboard is hidden. If hiding throws
                            // (for example, when no view has focus), the catch prints it and the
                            // translation still goes ahead.
                            new TranslateTask(Album.this).execute(inputEditText.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "You are not connected, Please connect with internet and try again...", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btnSwap:
                break;
            default:
                break;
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

    @Nullable
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Defers to the inherited view inflation unchanged.
        return super.onCreateView(parent, name, context, attrs);
    }

    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Defers to the inherited view inflation unchanged.
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false marks the action as not consumed, so the default editor handling runs.
        return false;
    }

    /**
     * Sends the app name and Glob.app_link as text, with the bundled image attached when it could
     * be stored. The activity is shown through a chooser titled "Share Image using".
     */
    private void Shareapp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By :" + Glob.app_link );
        // Writes the bundled image into the shared media store so the chooser can share it as a
        // content URI. Where it can't be stored, insertImage gives null and the link goes alone.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.fsbackground), null, null);
        if (path != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        }
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    public void visible() {
        // Flips the custom keyboard between VISIBLE and GONE.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        } else {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // visible() runs on every back press, before the drawer check, so the custom keyboard's
        // visibility flips each time back is pressed.
        visible();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch falls through to closing the drawer. Returning true marks the item as
        // handled.
        int id = item.getItemId();
        if (id == R.id.nav_fav) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and removes the
            // activities above it, instead of stacking a new copy. The history item does the same.
            Intent intent = new Intent(getApplicationContext(), FavActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_hist) {
            Intent intent = new Intent(getApplicationContext(), HiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.rate_t) {
            try {
                // Opens Glob.app_link with ACTION_VIEW. If no installed app can handle it, the
                // toast below is shown.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link));
                startActivity(intent1);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this, "You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.share_t) {
            // Below Android 6 the permission is granted at install time, so sharing starts at
            // once. From Android 6 on, the write permission that storing the image needs is
            // requested with code 4, and sharing starts once it is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Shareapp();
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) {
                Shareapp();
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE2);
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Uses getView for both the closed spinner and its drop-down rows, so both show the same row
     * layout. It is constructed without data, so items must be added before use.
     */
    class PassThroughAdapter extends ArrayAdapter<String> {

        public PassThroughAdapter(Context context, int resource) {
            super(context, resource);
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
     * Same pass-through behavior as PassThroughAdapter.
     */
    class PassThroughAdapter2 extends ArrayAdapter<String> {

        public PassThroughAdapter2(Context context, int resource) {
            super(context, resource);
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
     * The fallback translator. It sends a GET request with the text and a "lan1|lan2" language
     * pair, and returns responseData.translatedText from the JSON body. The result is null when
     * the status isn't 200 or when any step throws.
     */
    class MyMemoryTask extends AsyncTask<String, Void, String> {

        /**
         * Kept so that the task can be created from RetryTranslateTask with the same activity.
         */
        Album activity;

        private MyMemoryTask(Album activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts; onPostExecute hides the bar
            // again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String outputText = null;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Both query values are URL-encoded. For example, with lan1 "en" and lan2 "hi",
                // the pair becomes langpair=en%7Chi.
                HttpGet request = new HttpGet(Glob.mymemory_link + "?q=" + URLEncoder.encode(params[0], "UTF-8") + "&langpair=" + URLEncoder.encode(Data.lan1 + "|" + Data.lan2, "UTF-8"));
                HttpResponse response = httpclient.execute(request);
                int status = response.getStatusLine().getStatusCode();

                if (status == HttpStatus.SC_OK) {
                    JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity()));
                    outputText = json.getJSONObject("responseData").getString("translatedText");
                }

                try {
                    System.out.println(outputText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return outputText;
        }

        @Override
        protected void onPostExecute(String success) {
            // A null result sets the view's text to null, which shows as empty.
            outputTextView.setText(success);
            dbAdapter.openToWrite();
            // History is saved only for input under 499 characters and a non-empty result. History
            // rows use the flag "0", while favorites use "1". The adapter is closed only inside
            // this branch.
            if (inputEditText.getText().toString().length() < 499 && success != null && success.length() > 0) {
                dbAdapter.insert(inputEditText.getText().toString().trim(), success.trim(), Data.lan1, Data.lan2, "0");
                dbAdapter.close();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The main translator. It posts the text with the languages from Data to Glob.translate_link
     * and reads the first line of the response as JSON. Its output is the joined sentence
     * translations, then the first dictionary term, then the terms of the second dictionary entry
     * when those are present.
     */
    class TranslateTask extends AsyncTask<String, Void, String> {

        Album activity;

        private TranslateTask(Album activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // s holds the sentence translation and dictionaryTerm the first dictionary term.
            // result starts as "", so any failure ends in an empty string rather than null.
            String s = null;
            String line1 = null;
            String result = "";
            String dictionaryTerm = null;


            DefaultHttpClient httpclient = new DefaultHttpClient();

            // Create connection timeout and socket connection timeout parameters
            HttpParams http_params = httpclient.getParams();
            // Both values are in milliseconds, so connecting and waiting for data can each take up
            // to 10 seconds.
            http_params.setParameter("http.connection.timeout", 10000);
            http_params.setParameter("http.socket.timeout", 10000);
            http_params.setParameter("http.protocol.content-charset", "utf-8");

            // Set the user agent
            String userAgent = "AndroidTranslate/2.5.3 2.5.3 (gzip)";
            HttpProtocolParams.setUserAgent(http_params, userAgent);

            try {
                HttpPost httppost = new HttpPost(Glob.translate_link + "t?client=at&sc=1&v=2.0&sl=" + Data.lan1 + "&tl=" + Data.lan2 + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(params[0], "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // Only the first line is read, so the response body must be one line of JSON.
                // Anything after the first newline is dropped.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);

                line1 = reader.readLine();
                httpclient.getConnectionManager().shutdown();
            } catch (IOException e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = null;
            try {
                // line1 is null when the request failed; the loop below then has nothing to read.
                if (line1 != null) {
                    jsonObject = new JSONObject(line1);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Iterates once per top-level key, but only steps 0 and 1 do anything. A response with
            // one key runs only step 0. A response with keys sentences, dict and src runs step 0,
            // then step 1, then an empty step 2.
            for (int i = 0; jsonObject != null && i < jsonObject.length(); i++) {
                if (i == 0) {
                    try {
                        // Joins the trans field of each entry. For example, entries "Hello " and
                        // "world" give "Hello world". If a dict array exists, its first entry's
                        // first term is added after a blank line.
                        JSONArray sentences = jsonObject.getJSONArray("sentences");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int j = 0; j < sentences.length(); j++) {
                            stringBuilder.append(sentences.getJSONObject(j).getString("trans"));
                        }
                        String translated = stringBuilder.toString();
                        s = translated;
                        if (jsonObject.has("dict")) {
                            dictionaryTerm = jsonObject.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                            result = translated + "\n\n" + dictionaryTerm;
                        } else {
                            result = translated;
                        }
                        System.out.println(translated);
                    } catch (Exception e2) {
                        // At this point result is still "", because every assignment to it in the
                        // try comes after every call that can throw.
                        String previousResult = result;
                        // retry, leaving out the last sentence entry
                        try {

                            JSONArray sentences = jsonObject.getJSONArray("sentences");
                            StringBuilder stringBuilder = new StringBuilder();
                            // Same as above but stops one entry short. For example, with three
                            // entries where the third has no trans field, only the first two are
                            // joined.
                            for (int j = 0; j < sentences.length() - 1; j++) {
                                stringBuilder.append(sentences.getJSONObject(j).getString("trans"));
                            }
                            String translated = stringBuilder.toString();
                            s = translated;
                            if (jsonObject.has("dict")) {
                                dictionaryTerm = jsonObject.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                                result = translated + "\n\n" + dictionaryTerm;
                            } else {
                                result = translated;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // AsyncTask must be started on the main thread, so the fallback is
                                // posted to the main looper. The posted runnable runs before this
                                // task's own onPostExecute. Its empty result then clears the view,
                                // and MyMemoryTask's onPostExecute fills it in later.
                                Handler handler = new Handler(activity.getApplicationContext().getMainLooper());
                                handler.post(new RetryTranslateTask(TranslateTask.this));
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            dictionaryTerm = "";
                            result = previousResult;
                        }
                    }
                } else if (i == 1) {
                    try {
                        // Each term of the second dict entry is followed by a newline, and result
                        // is rebuilt from s and the first term. When there is no second entry, the
                        // exception is printed and the result from step 0 stands.
                        JSONArray terms = jsonObject.getJSONArray("dict").getJSONObject(1).getJSONArray("terms");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int j = 0; j < terms.length(); j++) {
                            stringBuilder.append(terms.getString(j) + "\n");
                        }
                        result = s + "\n\n" + dictionaryTerm + "\n" + stringBuilder.toString();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return result;

        }

        @Override
        protected void onPostExecute(String success) {

            // success is never null here: result starts as "" and is only ever assigned strings
            // built by concatenation or that same "" value, so the length check below needs no
            // null test.
            outputTextView.setText(success);
            dbAdapter.openToWrite();
            if (inputEditText.getText().toString().length() < 499 && success.length() > 0) {
                dbAdapter.insert(inputEditText.getText().toString().trim(), success.trim(), Data.lan1, Data.lan2, "0");
                dbAdapter.close();
            }
            progressBar.setVisibility(View.GONE);
        }

        // Falls back to the MyMemory translation on the main thread
        class RetryTranslateTask implements Runnable {
            /**
             * The finished task, used to reach the activity and its current input.
             */
            final TranslateTask task;

            RetryTranslateTask(TranslateTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Reads the input as it is when the runnable runs, not the text originally sent to
                // TranslateTask.
                new MyMemoryTask(task.activity).execute(task.activity.inputEditText.getText().toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] belongs to the single storage permission that was requested. A denial
        // does nothing.
        if (requestCode == MY_REQUEST_CODE2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Shareapp();
        }
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            // stop ends any current speech and shutdown releases the engine. Both must happen
            // before the activity is gone.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The custom keyboard starts hidden on every resume. It reappears through the spinner's
        // selection or the touch listener installed by selectKeyboard.
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * For position 0, this hides the custom view, asks for the system keyboard and removes the
     * touch listener. For positions 1 and 2, it hides the system keyboard, loads the matching
     * layout and installs the key and touch listeners. When the check for position 2 fails, it
     * shows an alert and falls back to the system keyboard.
     */
    public void selectKeyboard() {

        // Turns off the key preview popups of the custom keyboard.
        keyboardView.setPreviewEnabled(false);

        if (langSwitchSpinner.getSelectedItemPosition() != 0) {
            hideSoftKeyboard(Album.this);
            if (langSwitchSpinner.getSelectedItemPosition() == 1) {
                mKeyboard = new Keyboard(Album.this, R.xml.kbd_hin1);
                // Called while the view may still be GONE, because showKeyboardWithAnimation only
                // animates in that state. Setting it VISIBLE first would skip the animation.
                showKeyboardWithAnimation();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(mKeyboard);
            } else if (langSwitchSpinner.getSelectedItemPosition() == 2) {

                // Utill.isLangSupported decides between the kbd_guj1 layout and the fallback
                // below.
                if (Utill.isLangSupported(Album.this, "ગુજરાતી")) {
                    mKeyboard = new Keyboard(Album.this, R.xml.kbd_guj1);
                    showKeyboardWithAnimation();
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboardView.setKeyboard(mKeyboard);
                } else {
                    Utill.displayAlert(Album.this, getResources().getString(R.string.app_name), "Gujarati keyboard is not supported by your device");
                    // Resets the spinner to its first entry, the system keyboard entry.
                    langSwitchSpinner.setSelection(0);
                    mKeyboard = new Keyboard(Album.this, R.xml.kbd_hin1);
                    keyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, 0);
                    inputEditText.setOnTouchListener(null);
                }
            }
            // A new key listener is built on each call, bound to inputEditText and this keyboard
            // view.
            keyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(Album.this, inputEditText, keyboardView));
            inputEditText.setOnTouchListener(new View.OnTouchListener() {

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch first re-runs selectKeyboard, so the chosen layout is shown
                    // again. Returning true consumes the event, so the EditText never handles the
                    // touch itself: the system keyboard doesn't open, and the cursor is placed by
                    // hand below.
                    selectKeyboard();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            Layout layout = ((EditText) v).getLayout();
                            float x = event.getX() + inputEditText.getScrollX();
                            // Adds the scroll offsets to the touch point, finds the line under it,
                            // then the character offset nearest the horizontal position on that
                            // line.
                            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() + inputEditText.getScrollY())), x);
                            // When the offset is 0, the selection is left as it was. For a line
                            // "abc", a touch past its end gives offset 3 and the cursor at 3,
                            // while a touch nearest offset 2 inside the text puts the cursor at 1.
                            if (offset > 0) {
                                if (x > layout.getLineMax(layout.getLineForOffset(offset)))
                                    inputEditText.setSelection(offset);     // touch was at end of text
                                else
                                    inputEditText.setSelection(offset - 1);

                            }

                            inputEditText.setCursorVisible(true);
                            break;
                    }
                    return true;
                }
            });

        } else {

            keyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditText, 0);
            inputEditText.setOnTouchListener(null);
        }
    }

    /**
     * Keys that carry output text arrive through onText, while the keys with special codes arrive
     * through onKey. Swipe, press and release events are ignored.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        private Activity mTargetActivity;
        EditText editText;
        CustomKeyboardView keyboardView;

        public BasicOnKeyboardActionListener(Activity targetActivity, EditText input, CustomKeyboardView keyboardView) {
            mTargetActivity = targetActivity;
            editText = input;
            this.keyboardView = keyboardView;
        }

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence input) {
            // Inserts at the selection end and moves the cursor past the inserted text. For
            // example, with "ab", the cursor at 1 and input "x", the result is "axb" with the
            // cursor at 2.
            int cursor = editText.getSelectionEnd();
            String first = editText.getText().toString().substring(0, cursor);
            editText.setText(first + input + editText.getText().toString().substring(cursor));
            editText.setSelection(cursor + input.length());
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // -106 switches to the kbd_hin2 layout and -107 back to kbd_hin1, whichever layout is
            // showing. Enter and delete become an ACTION_DOWN key event sent through the activity
            // to the focused view. Other codes do nothing here.
            switch (primaryCode) {
                case -106:
                    keyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.kbd_hin2));
                    break;
                case -107:
                    keyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.kbd_hin1));
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    long eventTime = System.currentTimeMillis();
                    // Only a down event is built. The flags mark it as coming from a soft keyboard
                    // and keep touch mode.
                    KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    mTargetActivity.dispatchKeyEvent(event);
                    break;
            }

        }
    }

    private void showKeyboardWithAnimation() {
        // Animates only when the view is GONE, so a keyboard that is already showing isn't slid in
        // again.
        if (keyboardView.getVisibility() == View.GONE) {
            final Animation animation = AnimationUtils.loadAnimation(Album.this, R.anim.slide_from_bottom);
            keyboardView.showWithAnimation(animation);
        }
    }

    class KeyboardSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every spinner selection, including the initial one, re-runs selectKeyboard for the
            // new position.
            selectKeyboard();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears the source text and the shown translation together.
            inputEditText.setText("");
            outputTextView.setText("");
        }
    }

    class PasteClickListener implements View.OnClickListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // If the clipboard has no text, getText() returns null and toString() throws. The
                // outer catch then shows the "copy text first" toast.
                inputEditText.setText(clipboard.getText().toString());
                // Uses the same 1 to 498 character rule as the search button, then translates the
                // pasted text at once.
                if (inputEditText.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_LONG).show();
                } else if (inputEditText.getText().toString().length() >= 499) {
                    Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_LONG).show();
                } else {
                    if (isNetworkAvailable(Album.this)) {
                        try {
                            // A failure to start the task is ignored without any message.
                            new TranslateTask(Album.this).execute(inputEditText.getText().toString());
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

    class SpeakOutputClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            initOutputSpeech();
        }
    }

    class ShareTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shares the current translation as plain text through a chooser titled with the app
            // name.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            sendIntent.putExtra(Intent.EXTRA_TEXT, outputTextView.getText().toString());
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
        }
    }

    class CopyClickListener implements View.OnClickListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Puts the translation on the primary clip as plain text, replacing whatever was on
            // the clipboard before.
            ClipData clip = ClipData.newPlainText("Text Label", outputTextView.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_LONG).show();
        }
    }

    class AddFavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dbAdapter.openToWrite();
            // Saves only when a translation is shown; the input may be empty. Favorites use the
            // flag "1", while history uses "0".
            if (outputTextView.getText().toString().length() > 0) {
                dbAdapter.Fav(inputEditText.getText().toString().trim(), outputTextView.getText().toString().trim(), Data.lan1, Data.lan2, "1");
                Toast.makeText(Album.this, "Add favorite successfully", Toast.LENGTH_LONG).show();
            }
        }
    }


    class RightLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Child 0 is the spinner's closed view. It is null before the spinner is laid out, so
            // the recolor is skipped then.
            TextView selectedText = (TextView) parent.getChildAt(0);
            if (selectedText != null) {
                selectedText.setTextColor(Color.WHITE);
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Stores both the code and the position, under "Right" and "Rightposition".
            editor.putString("Right", ANDROID_Language_Code[position]);
            editor.putInt("Rightposition",position);
            editor.apply();

            // apply updates the in-memory preferences at once, so this read returns the code just
            // stored. Each code is non-empty, so the else branch below is the one that runs.
            String languageCode = mSharedPreferences.getString("Right", "");

            if (languageCode.equalsIgnoreCase("")) {
                editor.putString("Right", ANDROID_Language_Code[4]);
                editor.apply();

            } else {
                Data.lan2 = languageCode;
                // Logs the code, using it as both the tag and the message.
                Log.d(Data.lan2,Data.lan2);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class LeftLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            TextView selectedText = (TextView) parent.getChildAt(0);
            if (selectedText != null) {
                selectedText.setTextColor(Color.WHITE);
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Stores both the code and the position, under "Left" and "Leftposition".
            editor.putString("Left", ANDROID_Language_Code[position]);
            editor.putInt("Leftposition",position);
            editor.apply();

            // Sets the source language directly. The read below then sets it again to the same
            // stored code.
            Data.lan1 = ANDROID_Language_Code[position];


            String languageCode = mSharedPreferences.getString("Left", "");

            if (languageCode.equalsIgnoreCase("")) {
                editor.putString("Left", ANDROID_Language_Code[4]);
                editor.apply();

            } else {
                Data.lan1 = languageCode;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
