/*
 * Dagger module that builds the app's three view models from the single Context passed to its
 * constructor. PuzzleViewmodel is not built with its own PictureViewmodel: it takes whichever
 * instance the graph supplies for that type.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels.provider;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import puzzle.shroomycorp.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

@dagger.Module
public class ViewModelProvider {

    /**
     * Set once in the constructor and handed to every view model this module creates.
     */
    private Context mContext;

    public ViewModelProvider(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    public PictureViewmodel providePictureViewmodel() {
        return new PictureViewmodel(mContext);
    }

    @Provides
    @Singleton
    public PuzzleViewmodel providePuzzleViewmodel(PictureViewmodel pictureViewmodel) {
        return new PuzzleViewmodel(mContext, pictureViewmodel);
    }

    @Provides
    @Singleton
    public DailyPictureViewmodel provideDailyViewmodel() {
        return new DailyPictureViewmodel(mContext);
    }
}
