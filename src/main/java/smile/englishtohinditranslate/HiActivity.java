/*
 * A screen listing every stored translation. It reads the whole translator table through
 * SQLiteAdapter into Data.historylist and shows each entry as the source text over a coloured
 * translation. getList runs in onCreate, onRestart and onResume, so the list follows inserts and
 * flag changes made elsewhere. A tap sends the chosen row's fields to TranslatelangActivity by
 * indexing Data.historylist by position. When the table is empty, tvHistory is made visible in
 * place of rows.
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

public class HiActivity extends AppCompatActivity {


    ListView historyList;
    private TextView tvHistory;
    private SQLiteAdapter adp;

    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi);

        // Guarded because the theme may provide no action bar; the title is set through HTML to
        // render white.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>History List</font>"));
        }
        adp = new SQLiteAdapter(this.getApplicationContext());
        tvHistory = (TextView) findViewById(R.id.tvHistory);
        historyList = (ListView) findViewById(R.id.lvFavorite);



        // Failures while reading the table are logged and leave the screen open without a
        // refreshed adapter.
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click handler indexes Data.historylist, which getList has just set.
        historyList.setOnItemClickListener( new showDetail());

        ivBack = (ImageView) findViewById(R.id.ivBack);
        // The layout's own back image does the same as the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Tints the support library's back arrow white after mutate(), so the shared drawable state of
     * that resource is left untouched.
     */
    private Drawable getColoredArrow() {
        Drawable myIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable mddrawable = DrawableCompat.wrap(myIcon);

        if ((myIcon != null) && (mddrawable != null)) {

            myIcon.mutate();
            DrawableCompat.setTint(mddrawable, Color.WHITE);
        }
        return mddrawable;
    }

    /**
     * Points historyList at the lvHistory view, replaces Data.historylist with all table rows and
     * attaches a new adapter over that same list.
     */
    private void getList() {
        historyList = (ListView) findViewById(R.id.lvHistory);
        Data.historylist = new ArrayList<Message>();
        Data.historylist.clear();
        Data.historylist = gethistorylist();
        historyList.setAdapter(new ListAdapter(HiActivity.this, this.getApplicationContext(), Data.historylist));
    }

    /**
     * Opens the database for reading, turns each row of Historylist into a Message with all six
     * columns trimmed, then closes the cursor and the helper. Rows come back in the order the
     * unfiltered select returns them.
     */
    private ArrayList<Message> gethistorylist() {
        ArrayList<Message> chilist = new ArrayList<Message>();
        adp.openToRead();
        Cursor c = adp.Historylist();
        // moveToFirst positions the cursor on the first row; each pass reads it and then calls
        // moveToNext, getCount times in all.
        c.moveToFirst();
        if (c.getCount() > 0) {
            this.tvHistory.setVisibility(View.GONE);
            for (int i = 0; i < c.getCount(); i++) {
                Message chitem = new Message();
                // The schema marks every column not null, so each getString yields text; _id comes
                // back as its decimal string.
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
            // With no rows the list stays empty and the layout's tvHistory is shown; its text is
            // not set here.
            this.tvHistory.setVisibility(View.VISIBLE);

        }
        c.close();
        adp.close();
        return chilist;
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
    protected void onRestart() {
        // Returning to this screen runs onRestart and then onResume, so the table is read twice on
        // each return.
        super.onRestart();
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Covers the first start after onCreate as well as every later return.
        super.onResume();

        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds an intent carrying the tapped row's ID, texts, tags and Fav flag as string extras,
     * taken from Data.historylist at the clicked position.
     */
    class showDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(HiActivity.this, TranslatelangActivity.class);

            intent.putExtra("ID", Data.historylist.get(position).getID());
            intent.putExtra("strLang1", Data.historylist.get(position).getStrLang1());
            intent.putExtra("strLang2", Data.historylist.get(position).getStrLang2());
            intent.putExtra("tagLang1", Data.historylist.get(position).getTagLang1());
            intent.putExtra("tagLang2", Data.historylist.get(position).getTagLang2());
            intent.putExtra("Fav", Data.historylist.get(position).getFav());
            // An existing TranslatelangActivity in the task has the activities above it removed
            // rather than a new copy being pushed on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        }
    }


    /**
     * getCount reflects the list passed in; getView inflates a new row_list_item view for every
     * position it is asked for.
     */
    public class ListAdapter extends BaseAdapter {

        private ArrayList<Message> objlist;
        private Context context;

        public ListAdapter(HiActivity mainActivity, Context applicationContext, ArrayList<Message> Objlist) {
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

            // Row text is strLang1, two newlines, then strLang2 spanned over its full length in
            // colour f50057. For "hi" and "namaste", positions 4 to 10 are coloured.
            SpannableStringBuilder str_ss = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString(objlist.get(position).getStrLang1() + "\n" + "\n");
            str_ss.append(str1);
            SpannableString str2 = new SpannableString(objlist.get(position).getStrLang2());
            str2.setSpan(new ForegroundColorSpan(Color.parseColor("#f50057")), 0, str2.length(), 0);
            str_ss.append(str2);

            // Data.fontsize is read at each bind and applied in sp units.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Data.fontsize);
            tvText.setText(str_ss, TextView.BufferType.SPANNABLE);


            return view;
        }

    }

}
