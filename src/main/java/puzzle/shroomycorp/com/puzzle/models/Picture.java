package puzzle.shroomycorp.com.puzzle.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A puzzle picture: a drawable resource, or an image behind a URI (an album pick, the daily photo).
 * The id is fixed when the picture is made, so renaming keeps it, and saved puzzles refer to it.
 */
public class Picture {

    private final String mId;
    private String mName;
    private int mDrawableResourceId;
    private Uri mUri;
    private Drawable mCachedDrawable;

    public Picture(String name, int drawableResourceId) {
        mId = name;
        mName = name;
        mDrawableResourceId = drawableResourceId;
    }

    public Picture(String name, Uri uri) {
        mId = uri != null ? uri.toString() : name;
        mName = name;
        mUri = uri;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * 0 for a picture behind a URI.
     */
    public int getDrawableResourceId() {
        return mDrawableResourceId;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setCachedDrawable(Drawable drawable) {
        mCachedDrawable = drawable;
    }

    /**
     * The cached drawable, else the resource, else the image read from the URI; null when that
     * can't be read.
     */
    public Drawable getDrawable(Context context) {
        if (mCachedDrawable != null) {
            return mCachedDrawable;
        }
        if (mDrawableResourceId != 0) {
            return context.getResources().getDrawable(mDrawableResourceId);
        }
        try (InputStream stream = context.getContentResolver().openInputStream(mUri)) {
            return Drawable.createFromStream(stream, mId);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Picture && mId.equals(((Picture) o).mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
