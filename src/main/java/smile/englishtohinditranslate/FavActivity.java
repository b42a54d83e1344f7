/*
 * A screen listing saved favourites. It reads rows whose fav column equals "1" through
 * SQLiteAdapter, stores them in Data.favoritelist and shows each row as the source text above its
 * translation. The list is rebuilt in onCreate, onRestart and onResume, so coming back to the
 * screen shows flags changed elsewhere. A tap sends the row's fields to TranslatelangActivity by
 * indexing the same shared list by position, so the adapter and the click handler must see one
 * list. When nothing matches, tvFavorite shows a no-data message instead.
 */
package smile.englishtohinditranslate;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import smile.englishtohinditranslate.Model.Message;

public class FavActivity extends AppCompatActivity {

    ListView favoriteList;
    private TextView tvFavorite;
    private SQLiteAdapter adp;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);


        // The action bar can be absent depending on the theme, so each call on it is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Favorite List</font>"));
        }

        adp = new SQLiteAdapter(this.getApplicationContext());
        tvFavorite = (TextView) findViewById(R.id.tvFavorite);
        favoriteList = (ListView) findViewById(R.id.lvFavorite);

        // If the query or the cursor reads throw, only the stack trace is logged, and the screen
        // stays up without a new adapter.
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener reads Data.favoritelist, which getList above has just filled.
        favoriteList.setOnItemClickListener( new showDetail());



        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Wraps the mback drawable and tints it white. mutate() gives this instance its own state, so
     * the tint does not spread to other users of the same resource.
     */
    private Drawable getColoredArrow() {
        Drawable myIcon = getResources().getDrawable(R.drawable.mback);
        Drawable mddrawable = DrawableCompat.wrap(myIcon);

        if ((myIcon != null) && (mddrawable != null)) {

            myIcon.mutate();
            DrawableCompat.setTint(mddrawable, Color.WHITE);
        }
        return mddrawable;
    }


    /**
     * Replaces Data.favoritelist with a fresh query of rows flagged "1" and sets a new adapter
     * over that same list object, which showDetail also indexes.
     */
    private void getList() {
        Data.favoritelist = new ArrayList<Message>();
        Data.favoritelist.clear();
        Data.favoritelist = getfavoritelist("1");
        favoriteList.setAdapter(new ListAdapter(FavActivity.this, this,Data.favoritelist));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    /**
     * Opens the database for reading, queries rows whose fav equals strfav and copies the six
     * columns of each row, trimmed, into a Message. It also shows or hides tvFavorite. An
     * exception mid-loop skips the closes below and propagates to the caller's catch.
     */
    private ArrayList<Message> getfavoritelist(String strfav) {
        ArrayList<Message> chilist = new ArrayList<Message>();
        adp.openToRead();
        Cursor c = adp.Favoritelist(strfav);
        // The loop runs getCount times and advances with moveToNext after each row, so i only
        // counts and the cursor position picks the row.
        c.moveToFirst();
        if (c.getCount() > 0) {
            this.tvFavorite.setVisibility(View.GONE);
            for (int i = 0; i < c.getCount(); i++) {
                Message chitem = new Message();
                // All six columns are declared not null in the table, so getString returns text
                // here; the integer _id comes back as its decimal string.
                String id = c.getString(c.getColumnIndex(SQLiteAdapter.ID)).trim();
                String strLang1 = c.getString(c.getColumnIndex(SQLiteAdapter.strLang1)).trim();
                String strLang2 = c.getString(c.getColumnIndex(SQLiteAdapter.strLang2)).trim();
                String tagLang1 = c.getString(c.getColumnIndex(SQLiteAdapter.tagLang1)).trim();
                String tagLang2 = c.getString(c.getColumnIndex(SQLiteAdapter.tagLang2)).trim();
                String fav = c.getString(c.getColumnIndex(SQLiteAdapter.Fav)).trim();
                chitem.setID(id);
                chitem.setStrLang1(strLang1);
                chitem.setStrLang2(strLang2);
                chitem.setTagLang1(tagLang1);
                chitem.setTagLang2(tagLang2);
                chitem.setFav(fav);

                chilist.add(chitem);
                c.moveToNext();
            }

        } else


        {

            // Only reached with zero matching rows; the text view replaces the empty list.
            tvFavorite.setText("No Favorite Data Found");

            tvFavorite.setVisibility(View.VISIBLE);


        }
        c.close();
        adp.close();
        return chilist;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back button; super is still called afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        // onResume follows onRestart, so returning from another activity runs the query twice.
        super.onRestart();

        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so a first launch queries twice.
        super.onResume();

        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the list it is given: getCount is that list's size, and getView inflates
     * row_list_item for each position.
     */
    public class ListAdapter extends BaseAdapter {

        private ArrayList<Message> objlist;
        private Context context;

        public ListAdapter(FavActivity mainActivity, Context applicationContext, ArrayList<Message> Objlist) {
            // This context supplies the layout inflater in getView.
            this.context = applicationContext;
            this.objlist = Objlist;

        }

        @Override
        public int getCount() {
            return objlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_list_item, null);

            TextView tvText = (TextView) view.findViewById(R.id.tvText);

            // Builds the row text as the source, a blank line, then the translation in colour
            // f50057. For example, "hello" and "namaste" give "hello\n\nnamaste", with positions 7
            // to 13 coloured, because the span set on str2 carries over when it is appended.
            SpannableStringBuilder str_ss = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString(objlist.get(position).getStrLang1() + "\n" + "\n");
            str_ss.append(str1);
            SpannableString str2 = new SpannableString(objlist.get(position).getStrLang2());
            str2.setSpan(new ForegroundColorSpan(Color.parseColor("#f50057")), 0, str2.length(), 0);
            str_ss.append(str2);

            // The size comes from Data.fontsize in sp at every bind, so a changed setting shows on
            // rows drawn later.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
            tvText.setText(str_ss, TextView.BufferType.SPANNABLE);


            return view;
        }

    }

    /**
     * Opens TranslatelangActivity for the tapped row. It sends the row's six strings as extras
     * keyed ID, strLang1, strLang2, tagLang1, tagLang2 and Fav, taking them from Data.favoritelist
     * at the tapped position.
     */
    class showDetail implements AdapterView.OnItemClickListener {
        showDetail(){}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(FavActivity.this, TranslatelangActivity.class);

            intent.putExtra("ID", Data.favoritelist.get(position).getID());
            intent.putExtra("strLang1", Data.favoritelist.get(position).getStrLang1());
            intent.putExtra("strLang2", Data.favoritelist.get(position).getStrLang2());
            intent.putExtra("tagLang1", Data.favoritelist.get(position).getTagLang1());
            intent.putExtra("tagLang2", Data.favoritelist.get(position).getTagLang2());
            intent.putExtra("Fav", Data.favoritelist.get(position).getFav());
            // If a TranslatelangActivity is already in the task, the activities above it are
            // cleared instead of another copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        }
    }


}
