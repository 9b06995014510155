package garnora.englishtourdudictionary;

import garnora.englishtourdudictionary.dbhelper.ExternalDbOpenHelper;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Word list screen. It loads every word into memory and hands the chosen word and its meaning to
 * Meaning_Screen.
 */
public class MainActivity extends ListActivity{




    //set database name and tables name and database column here
    private static final String TABLE_NAME="headache";
    private static final String DB_NAME="urdudic.sqlite";
    private static final String TABLE_ID="idd";
    private static final String english_column="word";
    private static final String urdu_column="meaning";

    private ArrayList<String> urdu_array;
    private ArrayList<String> english_array;
    ArrayAdapter<String> adapter;
    private ListView listView ;
    private SQLiteDatabase database;
    /**
     * Word to meaning. If the same word appears twice, the later row's meaning wins, while the
     * list still shows both entries.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();
    Map<String, String> meaning_map = new HashMap<String, String>();
    InterstitialAd mInterstitialAd;


    @Override

    public void onCreate(Bundle savedInstanceState) {



        //open database
        ExternalDbOpenHelper db_helper=new ExternalDbOpenHelper(this,DB_NAME);
        database=db_helper.openDataBase();



        //fetch data from database before the list is shown
        fill_english_list();

        //Set application full screen mode
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar);
        setContentView(R.layout.activity_main);

        setUpList();




        //press this button to go to show favorites screen
        Button show_favorites=(Button)findViewById(R.id.show_fav);
        show_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i=new Intent(MainActivity.this , Show_favorites.class);
                startActivity(i);
            }
        });


        //press this button to go to show Show_history screen
        Button show_history=(Button)findViewById(R.id.show_history);
        show_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i=new Intent(MainActivity.this , Show_history.class);
                startActivity(i);
            }
        });








    }

    private void setUpList() {

        //set word in the list
        adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,english_array);
        setListAdapter(adapter);


        listView=getListView();

        //Apply filter and select specefied value from the list when searching using the text from edittext field
        EditText editText=(EditText)findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter filters its own rows. The list then shows only matches, and
                // positions refer to the filtered rows.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        
        //set a listener when the item in list is click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                //getting value of clicked or selected in list is 'list_data_string'
                String list_data_string = String.valueOf(listView.getItemAtPosition((int) id));

                //get the value corresponding to the selected clicked value and store it in 'urdu_show_string'
                String urdu_show_string= meaning_map.get(list_data_string);


                //store the value to history table
                try
                {
                    ContentValues values= new ContentValues();
                    values.put("history_word",list_data_string);
                    values.put("history_meaning",urdu_show_string);
                    database.insert("history",null,values);
                }

                catch (Exception error)
                {
                    Toast.makeText(MainActivity.this,"Error history",Toast.LENGTH_LONG).show();
                }


                // data has to pass to next screen. using this bundle
                Bundle pass = new Bundle();
                // The layout is [word, meaning]. Meaning_Screen reads index 0 as the word and
                // index 1 as the meaning.
                pass.putStringArray("vals" , new String[]{list_data_string, urdu_show_string});





                //open a new screen and pass the bundle data that has been called earlier
                Intent intent=new Intent(MainActivity.this , Meaning_Screen.class);
                intent.putExtras(pass);
                startActivity(intent);

            }




        });




    }


    private void fill_english_list()
    {


        english_array=new ArrayList<String>();

        // Ordered by word, which is the order the list shows before filtering.
        Cursor cursor=database.query(TABLE_NAME,
                new String[]{TABLE_ID,english_column,urdu_column},null,null,null,null
                ,english_column);
        cursor.moveToFirst();

        String english_word;
        String urdu_word;


        if(!cursor.isAfterLast())
        {
            do {
                // Columns are read by index in projection order: 0 idd, 1 word, 2 meaning.
                byte [] english_byte=cursor.getBlob(1);
                byte [] urdu_byte=cursor.getBlob(2);
                // The blobs are decoded with the platform default charset.
                urdu_word=new String(urdu_byte);
                english_word=new String(english_byte);
                english_array.add(english_word);
                meaning_map.put(english_word, urdu_word);


            } while (cursor.moveToNext());

        }

        cursor.close();
    }







    @Override
    public void onBackPressed()
    {

        // Replaces the default back action with a dialog, so back never closes this screen by
        // itself.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = this.getLayoutInflater();
        dialog.setContentView(inflater.inflate(R.layout.dialog_layout, null));
        dialog.show();

    }



    /**
     * Takes a View so it can serve as a click handler.
     */
    public void More_Apps(View view)
    {
        Intent i=new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        startActivity(i);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        database.close();
    }

    public void Exit_App(View view)
    {
        finish();
        // Ends the whole process after finishing this activity.
        System.exit(0);
    }





    /**
     * Favourites list adapter. It holds the caller's ArrayList itself, so removals here also
     * change that list.
     */
    public static class MyCustomAdapter extends BaseAdapter implements ListAdapter
    {


        private ArrayList<String> list = new ArrayList<String>();
        private Context context;


        //variable for sqlite -------------------------------------------------
        private static final String TABLE_NAME="headache";
        private static final String DB_NAME="urdudic.sqlite";
        private static final String TABLE_ID="idd";
        private static final String english_column="word";
        private static final String urdu_column="meaning";
        public static Button deleteBtn ;
        private SQLiteDatabase database;
        //-----------------------------------------------------------------------






        public MyCustomAdapter(ArrayList<String> list, Context context)
        {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int pos)
        {
            return list.get(pos);
        }

        @Override
        public long getItemId(int pos)
        {
            // Every row reports the same id, 0.
            return 0;
            //just return 0 if your list items do not have an Id variable.
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates only when there is no recycled view to reuse.
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_custom_list_layout, null);
            }

            //Handle TextViews and display string from your list
            final TextView listItemText = (TextView)view.findViewById(R.id.list_item_string);
            listItemText.setText(list.get(position));

            //Handle buttons and add onClickListeners
            deleteBtn = (Button)view.findViewById(R.id.delete_btn);

            //set tag position for delate button
            deleteBtn.setTag(position);




            //open database
            // Opened on the first bind only; every row's listeners read this one connection.
            if(database==null) database=new ExternalDbOpenHelper(context,DB_NAME).openDataBase();


            //delate button that set in favorites list
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    //get the word of this row
                    String word_string = getItem(position).toString();
                    try {
                        // Removes every favourite stored with this word, while list.remove drops
                        // only this row.
                        database.execSQL("delete from favourite where favourite_word=?", new Object[]{word_string});
                        Toast.makeText(context, word_string+" removed", Toast.LENGTH_LONG).show();

                        list.remove(position);

                    }
                    catch(Exception error){
                        Toast.makeText(context,"texx is"+ word_string + "\n error id" + error,Toast.LENGTH_LONG).show();
                    }

                    // Rebinds all rows, so each row's captured position matches the shortened list
                    // again.
                    notifyDataSetChanged();
                }
            });

            //click when user click on string inside favorites list
            listItemText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {



                    //get string in text view widgets

                    String word_string = listItemText.getText().toString();
                    String meaning_string="";




                    Cursor cursor=null;
                    try {
                        //retrieve value from the database
                        cursor=database.rawQuery("select favourite_meaning from favourite where favourite_word=?" , new String[]{word_string});
                        // If no favourite matches, getString throws and the catch below shows a
                        // toast instead of opening the screen.
                        cursor.moveToFirst();
                        meaning_string=cursor.getString(cursor.getColumnIndex("favourite_meaning"));

                        //closing cursor
                        cursor.close();

                        //bundling and passing value and moving to another screen
                        Bundle pass = new Bundle();
                        pass.putStringArray("vals" , new String[]{word_string, meaning_string});
                        Intent i=new Intent(context , Meaning_Screen.class);
                        i.putExtras(pass);
                        context.startActivity(i);
                    }
                    catch(Exception error)
                    {
                        if(cursor!=null) cursor.close();
                        Toast.makeText(context,"cant be retrived error is "+error,Toast.LENGTH_LONG).show();
                    }
                }
            });





            return view;
        }
    }
}
