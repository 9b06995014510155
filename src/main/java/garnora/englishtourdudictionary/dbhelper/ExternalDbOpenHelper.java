package garnora.englishtourdudictionary.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the dictionary database that ships as an asset of the same name. On first use the asset is
 * copied to the app's database path; afterwards that copy is opened, so what the app writes stays.
 */
public class ExternalDbOpenHelper {
    private final Context context;
    private final String databaseName;

    public ExternalDbOpenHelper(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public SQLiteDatabase openDataBase() {
        File path = context.getDatabasePath(databaseName);
        if (!path.exists()) {
            copyDataBase(path);
        }
        return SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase(File path) {
        path.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(databaseName);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException error) {
            path.delete();
            throw new IllegalStateException("Cannot copy database " + databaseName, error);
        }
    }
}
