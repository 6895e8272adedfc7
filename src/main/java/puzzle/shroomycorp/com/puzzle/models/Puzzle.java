/*
 * Defines the stored record for one puzzle game, kept through ActiveAndroid in the "Puzzle" table.
 * The grid size, piece count, linked picture id and finish result (completed flag, elapsed time,
 * points, stars) are persisted as columns. The Picture object, the piece grid, the last-played
 * time and the saved positions have no column, so they live only in memory. A record loaded from
 * the database has only the persisted values and needs setPicture and setPieces before those are
 * used.
 */
package puzzle.shroomycorp.com.puzzle.models;

import android.graphics.Point;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Puzzle")
public class Puzzle extends Model {

    public static final String KEY_ID = "id";
    /**
     * The KEY_PICTURE_ID, KEY_COMPLETED, KEY_POINTS and KEY_STARS values equal the column names
     * below, so they can be used in query strings.
     */
    public static final String KEY_PICTURE_ID = "pictureid";
    public static final String KEY_COMPLETED = "completed";
    public static final String KEY_POINTS = "points";
    public static final String KEY_STARS = "stars";

    @Column(name = "row_count")
    private int row_count;

    @Column(name = "column_count")
    private int column_count;

    /**
     * Not a column; only pictureId below is stored, so this is null on a loaded record until
     * setPicture is called.
     */
    private Picture picture;
    @Column(name = "pictureid")
    private String pictureId;

    private Point[][] savedPositions;
    private PuzzlePiece[][] pieces;
    /**
     * Has no column, so a loaded record starts at 0.
     */
    private long lastPlayed = 0;

    @Column(name = "amountpieces")
    private int mAmountPieces;

    @Column(name = "completed")
    private boolean completed = false;

    @Column(name = "elapsedTime")
    private long elapsedTime;

    @Column(name = "points")
    private int points;

    @Column(name = "stars")
    private int stars;

    public Puzzle() {

    }

    /**
     * Reads picture.getId() here, so picture must be non-null; the pieces array is kept as given.
     */
    public Puzzle(int rows, int columns, PuzzlePiece[][] pieces, Picture picture, int amountPieces) {
        row_count = rows;
        column_count = columns;
        this.pieces = pieces;
        this.picture = picture;
        this.pictureId = picture.getId();
        mAmountPieces = amountPieces;
    }

    public int getRow_count() {
        return row_count;
    }

    public int getColumn_count() {
        return column_count;
    }

    public PuzzlePiece[][] getPieces() {
        return pieces;
    }

    public void setSavedPositions(Point[][] savedPositions) {
    }

    public Point[][] getSavedPositions() {
        return savedPositions;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setRow_count(int row_count) {
        this.row_count = row_count;
    }

    public void setColumn_count(int column_count) {
        this.column_count = column_count;
    }

    public void setPieces(PuzzlePiece[][] pieces) {
        this.pieces = pieces;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public int getAmountPieces() {
        return mAmountPieces;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
