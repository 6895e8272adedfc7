/*
 * Reads and writes saved puzzles through ActiveAndroid queries and joins them with the picture
 * catalog from PictureViewmodel. Loaded puzzles get their Picture resolved from the catalog, and
 * per-picture summaries pair each picture with its best score, its completed-puzzle count and a
 * star requirement taken from its position.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels;

import android.content.Context;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import puzzle.shroomycorp.com.puzzle.collections.ArrayQueryable;
import puzzle.shroomycorp.com.puzzle.collections.IQueryable;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.models.PuzzleHighScore;

public class PuzzleViewmodel extends BaseViewmodel {

    private Context mContext;
    private PictureViewmodel mPictureViewmodel;

    public PuzzleViewmodel(Context context, PictureViewmodel pictureViewmodel) {
        mContext = context;
        mPictureViewmodel = pictureViewmodel;
    }

    public long savePuzzle(Puzzle puzzle) {
        return puzzle.save();
    }

    public Puzzle findPuzzleForId(long id) {
        Puzzle puzzle = new Select()
                .from(Puzzle.class)
                .where("Id = ?", id).executeSingle();

        if(puzzle != null) {
            // Only the picture id is stored with the row, so the Picture is resolved from the
            // catalog; it is set to null when the id is not there.
            puzzle.setPicture(mPictureViewmodel.findPictureById(puzzle.getPictureId()));
        }

        return puzzle;
    }

    public Puzzle getHighScorePuzzleForPicture(Picture picture) {
        // The first row ordered by points DESC is the best puzzle for the picture, or null if none
        // exists; no Picture is attached.
        return new Select()
                .from(Puzzle.class)
                .where("pictureid = ?", picture.getId())
                .orderBy("points DESC")
                .executeSingle();
    }

    public IQueryable<PuzzleHighScore> getHighscoresForPictures() {

        IQueryable<Picture> pictures = mPictureViewmodel.getPictures();
        ArrayList<PuzzleHighScore> highscores = new ArrayList<>(pictures.getCount());
        // Each picture costs one query, plus a completed-count query when a best puzzle exists.
        for(int i = 0; i < pictures.getCount(); i++) {
            PuzzleHighScore puzzleHighScore;
            Puzzle highscorePuzzle = getHighScorePuzzleForPicture(pictures.getItem(i));
            if(highscorePuzzle != null) {
                puzzleHighScore = new PuzzleHighScore(pictures.getItem(i), highscorePuzzle.getPoints(), getSolvedPuzzleCount(pictures.getItem(i)));
            }
            else {
                puzzleHighScore = new PuzzleHighScore(pictures.getItem(i), 0, 0);
            }
            // The requirement is the index in the full picture list, counted before the
            // drawable-id filter, so if picture 1 is dropped the third picture still gets 2.
            puzzleHighScore.setStarsRequired(i);

            if(puzzleHighScore.getPicture().getDrawableResourceId() != 0) {
                highscores.add(puzzleHighScore);
            }
        }

        return new ArrayQueryable<>(highscores);
    }

    public int getStarTotal() {
        // Loads every Puzzle row and sums their stars, so every saved attempt counts, not just the
        // best per picture.
        List<Puzzle> puzzles = new Select().from(Puzzle.class).execute();
        int amountOfStars = 0;
        for(Puzzle puzzle : puzzles) {
            amountOfStars += puzzle.getStars();
        }
        return amountOfStars;
    }

    public int getAmountOfPuzzleHighScores() {
        // Counts all Puzzle rows, completed or not; RateUtils compares this with its threshold.
        return new Select()
            .from(Puzzle.class)
            .count();
    }

    private int getSolvedPuzzleCount(Picture picture) {
        return new Select()
            .from(Puzzle.class)
            .where("pictureid =? AND completed =?", picture.getId(), true)
            .count();
    }
}
