package garnora.englishtourdudictionary;

import garnora.englishtourdudictionary.dbhelper.ExternalDbOpenHelper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * History screen. It lists looked-up words and can clear them all after confirmation.
 */
public class Show_history extends ListActivity {

    private ArrayList<String> history_array;
    Map<String, String> meaning_map = new HashMap<String, String>();
    ArrayAdapter<String> adapter;
    private ListView listView_history;

    private static final String TABLE_NAME="history";
    private static final String DB_NAME="urdudic.sqlite";
    private static final String TABLE_ID="history_id";
    private static final String word_column="history_word";
    private static final String meaning_column="history_meaning";
    Button clear;
    TextView no_history;
    private SQLiteDatabase database;

    @Override
    // adding onCreate value that loads when application GUI loads
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar);
        setContentView(R.layout.activity_show_history);

        // open database of the assigned location
        ExternalDbOpenHelper db_helper=new ExternalDbOpenHelper(Show_history.this, DB_NAME);
        database=db_helper.openDataBase();

        // call fill data into list and setup list
        fill_history_list();
        setUpList();



        no_history=(TextView)findViewById(R.id.textView2);
        listView_history.setVisibility(View.VISIBLE);
        clear=(Button)findViewById(R.id.button);

        // Must come after setUpList and after both views are found, because it reads adapter,
        // clear and no_history.
        history_clear();
        // click this button and clear history from history table of database
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                AlertDialog.Builder builder=new AlertDialog.Builder(Show_history.this);
                builder.setCancelable(false);
                builder.setMessage("Are you sure to delete history ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes every history row in one statement. The in-memory list and
                        // adapter are not emptied; the list is hidden instead.
                        database.execSQL("delete from history");
                        listView_history.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        no_history.setVisibility(View.VISIBLE);


                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        database.close();
    }
    //show the clear button when there is history, otherwise the "no history" text
    public void history_clear()
    {
        if(adapter.isEmpty())
        {
            clear.setVisibility(View.GONE);
            no_history.setVisibility(View.VISIBLE);
        }
        else
        {
            clear.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
        }
    }
    private void fill_history_list()
    {
        history_array=new ArrayList<String>();
        // Ordered by history word. Columns are read by index in projection order: 0 id, 1 word, 2
        // meaning.
        Cursor cursor =database.query(TABLE_NAME,
                new String [] {TABLE_ID,word_column,meaning_column},null,null,null,null
                ,word_column);
        cursor.moveToFirst();
        String word;
        String meaning;

        if(!cursor.isAfterLast())
        {
            do
            {
                word=cursor.getString(1);
                meaning=cursor.getString(2);
                history_array.add(word);
                // A word looked up several times appears once per lookup, and all of those rows
                // map to the last meaning read.
                meaning_map.put(word, meaning);
            } while (cursor.moveToNext());

        }
        cursor.close();

    }

    private void setUpList()
    {


        //set word in the list
        adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,history_array);
        setListAdapter(adapter);


        listView_history=getListView();



        //set a listener when the item in list is click
        listView_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                //getting value of clicked or selected in list is 'list_data_string'
                String list_data_string = String.valueOf(listView_history.getItemAtPosition((int) id));

                //get the value corresponding to the selected clicked value and store it in 'urdu_show_string'
                String urdu_show_string= meaning_map.get(list_data_string);



                // data has to pass to next screen. using this bundle
                Bundle pass = new Bundle();
                pass.putStringArray("vals" , new String[]{list_data_string, urdu_show_string});





                //open a new screen and pass the bundle data that has been called earlier
                Intent v=new Intent(Show_history.this , Meaning_Screen.class);
                v.putExtras(pass);
                startActivity(v);
                // Closing this screen means returning from the meaning screen skips it. Reopening
                // it queries the history again.
                finish();

            }




        });



    }




}
