/*
 * Keeps a "favourite" table of words and their meanings in an SQLite database named "urdudic",
 * which a nested SQLiteOpenHelper creates on first use. Callers must call open() before any query
 * or delete, because db stays null until then; close() releases the helper's connection. Each
 * query method returns a cursor already moved to its first row, and deleteAll() walks such a
 * cursor to remove rows one id at a time through deleteRow().
 */
package garnora.englishtourdudictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
    public static final String KEY_WORD="favourite_word";
    public static final String KEY_MEANING="favourite_meaning";
    public static final String KEY_ROWID="favourite_id";
    /**
     * Column indexes follow the order of ALL_KEYS, so a cursor from getAllRows or getRow has id at
     * 0, word at 1 and meaning at 2.
     */
    public static final int COL_WORD=1;
    public static final int COL_MEANING=2;
    public static final int COL_ROWID=0;
    public static final String[] ALL_KEYS=new String[]{KEY_ROWID,KEY_WORD,KEY_MEANING};
    public static final String DATABASE_NAME="urdudic";
    public static final String DATABASE_TABLE="favourite";
    public static final int DATABASE_VERSION=2;
    private static final String DATABASE_CREATE_SQL="CREATE TABLE "+
            DATABASE_TABLE+" ("+KEY_ROWID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_WORD+" TEXT NOT NULL, "+KEY_MEANING+" TEXT);";

    private SQLiteDatabase db;
    private final Context context;
    private DatabaseHelper myDBHelper;
    private static final String TAG="garnora.englishtoarabicdictionary.DBAdapter";

    public DBAdapter(Context ctx){
        this.context=ctx;
        myDBHelper=new DatabaseHelper(context);
    }
    public DBAdapter open(){
        db=myDBHelper.getWritableDatabase();
        return this;
    }

    public void close(){
        myDBHelper.close();
    }

    public boolean deleteRow(long rowId){
        String where=KEY_ROWID+"="+rowId;
        // delete() returns the number of rows removed, so the result is false when no row had that
        // id.
        return db.delete(DATABASE_TABLE,where,null)!=0;

    }
    public void deleteAll(){
        Cursor c=getAllRows();
        int rowIdColumn=c.getColumnIndexOrThrow(KEY_ROWID);
        // On an empty table moveToFirst() is false and nothing is deleted.
        if(c.moveToFirst()){
            do{
                deleteRow(c.getLong(rowIdColumn));
            }while(c.moveToNext());
        }
        c.close();
    }

    public Cursor getAllRows(){
        // The first argument asks for distinct rows; there is no filter and no ordering.
        Cursor c=db.query(true,DATABASE_TABLE,ALL_KEYS,null,null,null,null,null,null);
        if(c!=null){
            c.moveToFirst();
        }
        return c;
    }
    public Cursor getRow(long rowId){
        // The long id is concatenated straight into the clause, so rowId 5 gives "favourite_id=5".
        String where=KEY_ROWID+"="+rowId;
        Cursor c=db.query(true,DATABASE_TABLE,ALL_KEYS,where,null,null,null,null,null);
        if(c!=null){
            c.moveToFirst();
        }
        return c;
    }
    private static class DatabaseHelper extends SQLiteOpenHelper{
        DatabaseHelper(Context context){
            super(context,DATABASE_NAME,null,DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db){
            // SQLiteOpenHelper calls onCreate only when the database file does not yet exist, so
            // the table is created once.
            db.execSQL(DATABASE_CREATE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

        }
    }
}
