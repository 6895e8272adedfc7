package puzzle.shroomycorp.com.puzzle.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import puzzle.shroomycorp.com.puzzle.MainActivity;

/**
 * Base of every screen that MainActivity shows in frm_content. The toolbar shows getTitle.
 */
public abstract class ParentFragment extends Fragment {

    public abstract String getTitle(Activity activity);

    /**
     * Null when the fragment is not attached to a MainActivity.
     */
    public MainActivity getMainActivity() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        }
        return null;
    }
}
