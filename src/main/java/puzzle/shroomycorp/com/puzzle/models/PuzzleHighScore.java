/*
 * Holds display data for one picture's best score and solve count, with a star threshold that
 * decides whether it is locked.
 */
package puzzle.shroomycorp.com.puzzle.models;

public class PuzzleHighScore {

    Picture picture;
    private int points;
    private int timesSolved;
    /**
     * Stays 0 until setStarsRequired is called, so isLocked is false for any non-negative star
     * count until then.
     */
    private int starsRequired;

    public PuzzleHighScore(Picture picture, int points, int timesSolved) {
        this.picture = picture;
        this.points = points;
        this.timesSolved = timesSolved;
    }

    public Picture getPicture() {
        return picture;
    }

    public int getPoints() {
        return points;
    }

    public int getTimesSolved() {
        return timesSolved;
    }

    public boolean isLocked(int stars) {
        // Locked only when the player has fewer stars than required, e.g. 4 stars against 5
        // required is locked and 5 against 5 is not.
        return stars < starsRequired;
    }

    public void setStarsRequired(int stars) {
        starsRequired = stars;
    }

    public int starsRequired() {
        return starsRequired;
    }
}
