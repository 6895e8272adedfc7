/*
 * Shows a floating, untitled pause overlay over the puzzle screen. Tapping its button swaps the
 * icon, then 400 ms later resumes the puzzle clock and closes the dialog. Cancelling the dialog
 * resumes the clock at once. Resuming reaches the clock through the host MainActivity's current
 * fragment and does nothing unless that is a PuzzleFragment.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;

public class PauseDialogFragment extends DialogFragment {

    ImageView mBtnPauseResume;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FloatingDialogTheme);
        // Created here so the delayed resume in loadListeners has a handler bound to this thread.
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root =  inflater.inflate(R.layout.fragment_dialog_pause, container, false);

        mBtnPauseResume = root.findViewById(R.id.btn_pause_resume);

        loadListeners();
        return root;
    }

    private void loadListeners() {
        mBtnPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the icon first so the press shows during the 400 ms before the dialog
                // closes.
                mBtnPauseResume.setImageResource(R.drawable.overlay_pause_selector);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resumes before dismiss, so the clock is running by the time the overlay
                        // is gone.
                        startTimer();
                        dismiss();
                    }
                }, 400);
            }
        });
    }

    private void startTimer() {

        // Returns null when the dialog is detached, which fails the instanceof check below and
        // leaves the clock untouched.
        final FragmentActivity activity = getActivity();

        if(activity instanceof MainActivity)
        {
            MainActivity act = (MainActivity) activity;

            Fragment currentFragment = act.getCurrentFragment();

            if(currentFragment instanceof PuzzleFragment)
            {
                ((PuzzleFragment)currentFragment).startTimer();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Covers the back key and taps outside the dialog, which skip the button and its delay.
        startTimer();
    }
}
