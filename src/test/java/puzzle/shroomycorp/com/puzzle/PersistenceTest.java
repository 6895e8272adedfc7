/*
 * Checks that saved puzzles drive the picture list's points, solved counts and star unlocks. The
 * first test goes through the screens across a simulated restart; the second queries the
 * viewmodels directly.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import puzzle.shroomycorp.com.puzzle.collections.IQueryable;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.PuzzleHighScore;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class PersistenceTest extends AppDriver {

    @Test
    public void scoresOutliveARestartOfTheApp() {
        float[][][] homes = playPuzzle(0);
        // The solve adds SOLVE_MS, so the clock reads 3500 ms when the puzzle completes; at that
        // time the puzzle earns the 13 points and 3 stars checked below.
        advance(3500 - SOLVE_MS);
        solve(homes);
        // Takes the activity all the way to destroyed before the restart below.
        controller.pause().stop().destroy();

        // A restart: the application opens its database again and builds its viewmodels anew.
        RuntimeEnvironment.getApplication().onCreate();
        startApp();
        click(R.id.btn_start);
        clickGridItem(0);
        View first = gridItem(0);
        assertEquals("Points: 13", text(first, R.id.txt_highscore));
        assertEquals("Solved: 1", text(first, R.id.txt_times_solved));
        // The 3 stars open the pictures that need up to 3.
        assertEquals(View.GONE, gridItem(3).findViewById(R.id.lin_lock).getVisibility());
        assertEquals("3 / 4 stars", text(gridItem(4), R.id.txt_stars));
    }

    @Test
    public void highscoresStarTotalAndSolvedCountsComeFromTheSavedPuzzles() {
        PictureViewmodel pictures = new PictureViewmodel(activity);
        PuzzleViewmodel puzzles = new PuzzleViewmodel(activity, pictures);
        Picture first = pictures.getPictures().getItem(0);
        Picture second = pictures.getPictures().getItem(1);
        // Two completed runs of the first picture and one unfinished run: the expected best of 50
        // and solved count of 2 show that the unfinished run is not counted as solved.
        savePuzzle(first, 20, 3, true);
        savePuzzle(first, 50, 2, true);
        savePuzzle(first, 0, 0, false);
        savePuzzle(second, 10, 3, true);

        IQueryable<PuzzleHighScore> scores = puzzles.getHighscoresForPictures();
        // One entry for each of the 38 built-in pictures, including pictures with no saved puzzle,
        // which read 0 points and 0 solves.
        assertEquals(38, scores.getCount());
        assertEquals(50, scores.getItem(0).getPoints());
        assertEquals(2, scores.getItem(0).getTimesSolved());
        assertEquals(10, scores.getItem(1).getPoints());
        assertEquals(1, scores.getItem(1).getTimesSolved());
        assertEquals(0, scores.getItem(2).getPoints());
        assertEquals(0, scores.getItem(2).getTimesSolved());
        // The first picture needs no stars; the last, at index 37, needs 37.
        assertEquals(0, scores.getItem(0).starsRequired());
        assertEquals(37, scores.getItem(37).starsRequired());

        // 8 is 3 + 2 + 0 + 3, the stars of every saved puzzle, the unfinished one included; 4
        // counts saved puzzles, not pictures.
        assertEquals(8, puzzles.getStarTotal());
        assertEquals(4, puzzles.getAmountOfPuzzleHighScores());
    }
}
