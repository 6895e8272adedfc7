package puzzle.shroomycorp.com.puzzle.ui.view.models;

import java.io.Serializable;

/**
 * Where each piece of a puzzle lies, as fractions of the puzzle view's size, and whether it is
 * locked in its slot.
 */
public class PuzzlePiecePositions implements Serializable {

    private final PuzzlePiecePosition[][] mPositions;

    public PuzzlePiecePositions(PuzzlePiecePosition[][] positions) {
        mPositions = positions;
    }

    public PuzzlePiecePosition[][] getPositions() {
        return mPositions;
    }

    public static class PuzzlePiecePosition implements Serializable {

        private final float mRelativeX;
        private final float mRelativeY;
        private final boolean mLocked;

        public PuzzlePiecePosition(float relativeX, float relativeY, boolean locked) {
            mRelativeX = relativeX;
            mRelativeY = relativeY;
            mLocked = locked;
        }

        public float getRelativeX() {
            return mRelativeX;
        }

        public float getRelativeY() {
            return mRelativeY;
        }

        public boolean isLocked() {
            return mLocked;
        }
    }
}
