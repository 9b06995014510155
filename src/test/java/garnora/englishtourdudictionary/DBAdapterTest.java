/*
 * Checks DBAdapter's reads and deletes against rows written straight into its table through a
 * second connection to the same file. The test inserts three words and reads them back. It then
 * deletes one row twice and clears the table twice.
 */
package garnora.englishtourdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DBAdapter on the favourite table of its own file "urdudic". */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    @Test
    public void readsAndDeletesFavouriteRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter is opened first and the test writes through its own connection, so the reads
        // below see rows the adapter never inserted.
        DBAdapter adapter = new DBAdapter(context).open();
        SQLiteDatabase file = context.openOrCreateDatabase(DBAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        long water = insert(file, "water", "پانی");
        long book = insert(file, "book", "کتاب");
        insert(file, "tree", "درخت");

        Cursor all = adapter.getAllRows();
        assertEquals(3, all.getCount());
        // No moveToFirst is called, so this passes only if getAllRows returns a cursor already on
        // its first row, the first word inserted.
        assertEquals("water", all.getString(DBAdapter.COL_WORD));
        all.close();
        Cursor row = adapter.getRow(book);
        assertEquals(book, row.getLong(DBAdapter.COL_ROWID));
        assertEquals("book", row.getString(DBAdapter.COL_WORD));
        assertEquals("کتاب", row.getString(DBAdapter.COL_MEANING));
        row.close();

        assertTrue(adapter.deleteRow(water));
        // Deleting an id that is already gone must report false.
        assertFalse(adapter.deleteRow(water));
        adapter.deleteAll();
        assertEquals(0, count(adapter));
        // A second deleteAll on an empty table must still leave the count at zero.
        adapter.deleteAll();
        assertEquals(0, count(adapter));
        adapter.close();
        file.close();
    }

    /**
     * Returns SQLiteDatabase.insert's row id, or -1 on failure, which getRow and deleteRow then
     * use.
     */
    private static long insert(SQLiteDatabase file, String word, String meaning) {
        ContentValues values = new ContentValues();
        values.put(DBAdapter.KEY_WORD, word);
        values.put(DBAdapter.KEY_MEANING, meaning);
        return file.insert(DBAdapter.DATABASE_TABLE, null, values);
    }

    private static int count(DBAdapter adapter) {
        Cursor all = adapter.getAllRows();
        int count = all.getCount();
        all.close();
        return count;
    }
}
