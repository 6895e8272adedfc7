/*
 * Walks the picture-choice screens: the three picture types, the daily puzzle once its page
 * arrives, the list of built-in pictures with their star locks, and album picks of an image and of
 * a text file. Tests that touch the daily entry open a DailyPageServer. Only the daily-puzzle test
 * releases it, and only when it wants the scraped photo to load.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import puzzle.shroomycorp.com.puzzle.ui.SelectPictureFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPieceCountFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureTypeFragment;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleTypeView;

public class PictureChoiceTest extends AppDriver {

    @Test
    public void pictureTypesArePicturesDailyPuzzleAndAlbums() throws Exception {
        // The server is never released here, so the type list is checked while the daily page is
        // still pending.
        try (DailyPageServer ignored = new DailyPageServer(activity)) {
            click(R.id.btn_start);
            assertEquals("Choose a picture", activity.getTitle().toString());
            GridView grid = find(R.id.grd_pictures);
            assertEquals(3, grid.getCount());
            assertEquals("Pictures", text(gridItem(0), R.id.txt_title));
            assertEquals("Daily puzzle", text(gridItem(1), R.id.txt_title));
            assertEquals("Albums", text(gridItem(2), R.id.txt_title));
        }
    }

    @Test
    public void dailyPuzzleShowsTheScrapedPhotoAndOpensItsPieceCount() throws Exception {
        try (DailyPageServer server = new DailyPageServer(activity)) {
            click(R.id.btn_start);
            clickGridItem(1);
            // Tapping the daily entry before its page has arrived leaves the type screen in place.
            assertTrue(screen() instanceof SelectPictureTypeFragment);

            server.release();
            // waitFor sleeps as well as advancing the looper, because the page is fetched and
            // scraped on the app's own threads over a real local socket.
            waitFor(() -> ((PuzzleTypeView) gridItem(1)).isLoaded());
            assertEquals("Daily puzzle", text(gridItem(1), R.id.txt_title));
            clickGridItem(1);
            assertTrue(screen() instanceof SelectPieceCountFragment);
            // The daily photo's piece-count screen starts with a preview of 4 pieces.
            assertEquals(4, pieces().length * pieces()[0].length);
        }
    }

    @Test
    public void picturesListsEveryBuiltInPictureAndLocksThoseWithoutStars() {
        click(R.id.btn_start);
        clickGridItem(0);
        assertTrue(screen() instanceof SelectPictureFragment);
        GridView grid = find(R.id.grd_pictures);
        // 38 built-in pictures, the same count as the high-score list in PersistenceTest.
        assertEquals(38, grid.getCount());

        View first = gridItem(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.lin_desc).getVisibility());
        assertEquals("Points: 0", text(first, R.id.txt_highscore));
        assertEquals("Solved: 0", text(first, R.id.txt_times_solved));
        // The third picture needs 2 stars and none have been earned yet, so it shows the lock and
        // 0 / 2.
        View third = gridItem(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.img_lock).getVisibility());
        assertEquals("0 / 2 stars", text(third, R.id.txt_stars));

        // A locked picture does not open; instead a message shows the stars still missing, 2 − 0 =
        // 2.
        clickGridItem(2);
        assertTrue(screen() instanceof SelectPictureFragment);
        assertTrue(shownText().contains("Collect 2 more stars to unlock this picture."));

        clickGridItem(0);
        assertTrue(screen() instanceof SelectPieceCountFragment);
    }

    @Test
    public void albumsOpenThePickedImageAndRejectOtherFiles() throws Exception {
        Robolectric.setupContentProvider(PickedFileProvider.class, PickedFileProvider.AUTHORITY);
        // Held back, the daily page keeps the daily entry in place, and Albums third.
        try (DailyPageServer ignored = new DailyPageServer(activity)) {
            click(R.id.btn_start);

            // The provider types notes.txt as text/plain, and the app must reject it with a
            // message; _city5.png is served as image/png and opens.
            pickFromAlbums("notes.txt");
            assertTrue(screen() instanceof SelectPictureTypeFragment);
            assertTrue(shownText().contains("The chosen file is not a picture."));

            pickFromAlbums("_city5.png");
            assertTrue(screen() instanceof SelectPieceCountFragment);
            assertEquals(4, pieces().length * pieces()[0].length);
        }
    }

    private void pickFromAlbums(String name) {
        clickGridItem(2);
        // Tapping Albums must start a pick activity for a result; the test checks its action and
        // image type, then answers it as the picker would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PickedFileProvider.uri(name)));
        // Gives the app a second to load the picked file before the caller checks the screen.
        advance(1000);
    }
}
