/*
 * Shows a time string in its txt_time child. The child is looked up once after inflation, and each
 * later bind posts the text update through a handler tied to the thread that created the view.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.bindable.IBindableView;

public class TimeActionview extends LinearLayout implements IBindableView<String>{

    TextView mTxtTime;
    private Handler mHandler;

    public TimeActionview(Context context) {
        super(context);
        init();
    }

    public TimeActionview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeActionview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The no-argument Handler binds to the Looper of the constructing thread, normally the UI
        // thread, so bind can be called from any thread.
        mHandler = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTxtTime = findViewById(R.id.txt_time);
    }

    @Override
    public void bind(final String model) {
        // The text changes when the posted runnable runs, not before bind returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTxtTime.setText(model);
            }
        });
    }
}
