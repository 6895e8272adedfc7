/*
 * Builds the catalog of puzzle pictures by scanning the app's drawable resources with reflection
 * and keeping those whose entry name starts with an underscore. The list is filled once in the
 * constructor, then served through id lookup, a queryable wrapper and additions.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.collections.ArrayQueryable;
import puzzle.shroomycorp.com.puzzle.collections.IQueryable;
import puzzle.shroomycorp.com.puzzle.models.Picture;

public class PictureViewmodel extends BaseViewmodel {

    private Context mContext;
    private ArrayList<Picture> mPictureList;

    public PictureViewmodel(Context context) {
        mContext = context;
        try{
            // Any exception from the scan is discarded so construction still succeeds.
            generatePictures();
        }
        catch (Exception e){
        }
    }

    private void generatePictures() throws Exception
    {
        Constructor<R.drawable> constructor = R.drawable.class.getDeclaredConstructor();

        /* Instantiate R.drawable through its non-public constructor to read the resource ids */
        constructor.setAccessible(true);

        R.drawable construct = constructor.newInstance();

        Field[] fields = R.drawable.class.getDeclaredFields();

        mPictureList = new ArrayList<>();

        // The list follows getDeclaredFields order, which Java does not specify; callers that use
        // a picture's position depend on it.
        for (Field field : fields) {
            try {
                int id = field.getInt(construct);
                String fullResourceName = mContext.getResources().getResourceName(id);
                // Keeps the entry name after the last slash, e.g. pkg:drawable/_forest becomes
                // _forest.
                String justName = fullResourceName.substring(fullResourceName.lastIndexOf("/") + 1 );
                if(justName.startsWith("_")) {
                    mPictureList.add(new Picture(justName, id));
                }
            } catch (Exception e) {
                // A field that cannot be read or resolved is skipped instead of ending the scan.
                continue;
            }
        }
    }

    public IQueryable<Picture> getPictures() {
        return new ArrayQueryable<>(mPictureList);
    }

    public Picture findPictureById(String id) {
        for(Picture picture : mPictureList) {
            // Linear search; returns null when no picture matches.
            if(picture.getId().equals(id)) {
                return picture;
            }
        }
        return null;
    }

    public void addPicture(Picture picture) {
        if(!mPictureList.contains(picture)) {
            mPictureList.add(picture);
        }
    }

    public Picture getDebugPicture() {
        // Built fresh on each call and never added to the list.
        return new Picture("DEBUG", R.drawable.white);
    }
}
