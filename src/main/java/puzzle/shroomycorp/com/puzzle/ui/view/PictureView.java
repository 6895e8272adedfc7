/*
 * A LinearLayout that can be bound to a Picture. bind is empty, so binding neither stores the
 * model nor changes what the view shows.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import puzzle.shroomycorp.com.puzzle.bindable.IBindableView;
import puzzle.shroomycorp.com.puzzle.models.Picture;

public class PictureView extends LinearLayout implements IBindableView<Picture>
{
    public PictureView(Context context) {
        super(context);
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Picture model) {

    }
}
