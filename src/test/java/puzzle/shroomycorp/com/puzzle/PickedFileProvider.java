package puzzle.shroomycorp.com.puzzle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands for the provider behind the system image picker: content://picked/&lt;name&gt; is a file
 * of src/main/res/drawable; a .png is an image, anything else plain text.
 */
public class PickedFileProvider extends ContentProvider {

    static final String AUTHORITY = "picked";

    static Uri uri(String name) {
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only the name's ending decides the type, so tests can hand the app a non-image file by
        // giving it any other extension.
        return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "text/plain";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The path is relative to the working directory; a missing file throws
        // FileNotFoundException to the resolver's caller.
        return ParcelFileDescriptor.open(new File("src/main/res/drawable", uri.getLastPathSegment()),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
