/*
 * Loads every saved favourite word from the favourite table, sorted by word, and lists them. The
 * database is opened only long enough to read the rows and is closed before the layout is set. The
 * word list is handed to MainActivity.MyCustomAdapter, which shares that same list object and
 * handles deleting a favourite or opening its meaning.
 */
package garnora.englishtourdudictionary;

import garnora.englishtourdudictionary.dbhelper.ExternalDbOpenHelper;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Show_favorites extends ListActivity {
    private ArrayList<String> word_array;
    Map<String, String> meaning_map = new HashMap<String, String>();
    ArrayAdapter<String> adapter;
    private ListView listView_fav;
    String idd;

    private static final String TABLE_NAME="favourite";
    private static final String DB_NAME="urdudic.sqlite";
    private static final String TABLE_ID="favourite_id";
    private static final String word_column="favourite_word";
    private static final String meaning_column="favourite_meaning";

    private SQLiteDatabase database;



    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        // open database of the assigned location
        ExternalDbOpenHelper db_helper=new ExternalDbOpenHelper(Show_favorites.this, DB_NAME);
        database=db_helper.openDataBase();

        // Must run while the connection opened above is still open, since it queries through it.
        fill_fav_list();
        database.close();
        // The theme is set before setContentView so that it applies to the inflated layout.
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar);
        setContentView(R.layout.activity_show_favorites);
        setUpList();

    }
    private void setUpList() {

        // The adapter keeps this same ArrayList, so a delete in the adapter removes the entry from
        // word_array too.
        MainActivity.MyCustomAdapter show_fav_adapter = new MainActivity.MyCustomAdapter(word_array,this);
        setListAdapter(show_fav_adapter);

        listView_fav=getListView();

    }
    private void fill_fav_list()
    {
        word_array=new ArrayList<String>();
        // Columns are requested as id, word, meaning, which is why the loop reads indexes 1 and 2.
        Cursor cursor =database.query(TABLE_NAME,
                new String [] {TABLE_ID,word_column,meaning_column},null,null,null,null
                ,word_column);
        cursor.moveToFirst();
        String word;
        String meaning;

        // With no favourites, moveToFirst() leaves the cursor after the last row, so the list
        // stays empty.
        if(!cursor.isAfterLast())
        {
            do
            {
                word=cursor.getString(1);
                meaning=cursor.getString(2);
                word_array.add(word);
                // If the same word is saved twice, the list shows it twice, while the map keeps
                // only the meaning from the later row.
                meaning_map.put(word, meaning);
            } while (cursor.moveToNext());

        }
        cursor.close();

    }



}
