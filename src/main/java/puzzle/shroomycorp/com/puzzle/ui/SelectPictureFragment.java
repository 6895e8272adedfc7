/*
 * Shows a grid of pictures, each backed by the high score recorded for it, and opens piece-count
 * selection when one is tapped. A picture that has no points yet is locked until the player's
 * total stars reach the number it requires. When it is still locked, a snackbar tells the player
 * how many more stars are needed. Injection happens in onCreateView before the grid is filled,
 * because refreshData reads mPuzzleViewmodel.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.nispok.snackbar.Snackbar;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.bindable.BindableViewAdapter;
import puzzle.shroomycorp.com.puzzle.models.PuzzleHighScore;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class SelectPictureFragment extends ParentFragment {

    @Inject
    protected PictureViewmodel mPictureViewmodel;

    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;

    GridView mGrdPictures;

    /**
     * Created only once, so it survives view recreation; each refresh reattaches it to the new
     * grid and swaps in fresh high scores.
     */
    private BindableViewAdapter<PuzzleHighScore> mAdapter;

    public static SelectPictureFragment getInstance()
    {
        return new SelectPictureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_picture,container,false);

        mGrdPictures   = view.findViewById(R.id.grd_pictures);

        // Must run before refreshData, which reads mPuzzleViewmodel.
        ApplicationController applicationController = (ApplicationController) getContext().getApplicationContext();
        applicationController.getAppComponent().inject(this);

        refreshData();
        loadListener();

        return view;
    }

    private void refreshData()
    {
        if(mAdapter == null )
        {
            mAdapter = new BindableViewAdapter<>(getActivity(),R.layout.puzzle_preview_listitem);
        }

        mGrdPictures.setAdapter(mAdapter);
        mAdapter.setCollection(
                mPuzzleViewmodel.getHighscoresForPictures());
        mAdapter.notifyDataSetChanged();
    }

    private void loadListener()
    {
        mGrdPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onPuzzleClicked(position);
            }
        });
    }

    private void onPuzzleClicked(int position)
    {
        PuzzleHighScore puzzleHighScore = mAdapter.getItem(position);

        // A null host means the tap is ignored.
        MainActivity activity = getMainActivity();
        if(activity != null) {

            int totalStars = mPuzzleViewmodel.getStarTotal();

            // A picture that already has points skips the star check. For example, starsRequired
            // 10 with totalStars 7 shows the snackbar with "{0}" replaced by 3, while a total of
            // 10 or more opens piece-count selection.
            if(mAdapter.getItem(position).getPoints() == 0) {
                //check if stars for this puzzle is enough
                if (totalStars < puzzleHighScore.starsRequired()) {
                    //show snackbar
                    int neededStars = puzzleHighScore.starsRequired() - totalStars;
                    String text = activity.getString(R.string.select_picture_stars_required).replace("{0}", String.valueOf(neededStars));
                    Snackbar.with(activity)
                            .text(text)
                            .show(activity);
                } else {
                    activity.replaceContent(SelectPieceCountFragment.getInstance(mAdapter.getItem(position).getPicture()), true, false);
                }
            }
            else
            {
                activity.replaceContent(SelectPieceCountFragment.getInstance(mAdapter.getItem(position).getPicture()), true, false);
            }
        }
    }

    @Override
    public String getTitle(Activity activity) {
        return activity.getString(R.string.select_picture_title);
    }
}
