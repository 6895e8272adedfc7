/*
 * Lets several touch listeners share one frame layout. Every registered listener is offered each
 * event that reaches onTouchEvent, and the event counts as consumed if any of them returns true;
 * otherwise the normal FrameLayout handling runs.
 */
package puzzle.shroomycorp.com.puzzle.ui.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShadowFrameLayout extends FrameLayout {

    private List<View.OnTouchListener> mShadowTouchListeners;

    public ShadowFrameLayout(Context context) {
        super(context);
        init();
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mShadowTouchListeners = new ArrayList<>();
    }

    public void addShadowTouchListener(View.OnTouchListener listener) {
        // The same listener (by equals) is stored once, so registering it again does not make it
        // fire twice.
        if(!mShadowTouchListeners.contains(listener)) {
            mShadowTouchListeners.add(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchHandled = false;
        // The |= operator does not short-circuit, so every listener sees the event even after an
        // earlier one consumed it; null entries are skipped.
        for (View.OnTouchListener listener : mShadowTouchListeners) {
            if(listener != null) {
                touchHandled |= listener.onTouch(this, event);
            }
        }

        if (touchHandled) return true;
        else return super.onTouchEvent(event);
    }

    /*
       Setting a touch listener adds it to the shadow listeners instead of
       replacing the ones already registered
    */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        addShadowTouchListener(listener);
    }
}
