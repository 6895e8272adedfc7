/*
 * Hosts the app's single-activity navigation: every screen is a ParentFragment shown in the
 * frm_content container. onCreate starts ad initialization, inflates the layout, shows the start
 * screen on a fresh launch, and registers a back-stack listener. replaceContent swaps screens,
 * optionally with a back-stack entry and a fade or shared-element transition, and sets the toolbar
 * title. Because back-stack entries are named after the fragment's class, popBackstackUntil can
 * return to a screen by its class.
 */
package puzzle.shroomycorp.com.puzzle;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import puzzle.shroomycorp.com.puzzle.manager.ShareManage;
import puzzle.shroomycorp.com.puzzle.ui.ParentFragment;
import puzzle.shroomycorp.com.puzzle.ui.StartFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * The ad flag is set to true on every resume and cleared by disableAdForNextActivity, for
     * example before the share intent opens.
     */
    private boolean mShowAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getApplicationContext()).getAppComponent().inject(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The layout must be set before the toolbar is looked up and before any fragment is placed
        // into frm_content.
        setContentView(R.layout.activity_main);

        setSupportActionBar(findViewById(R.id.toolbar));

        initFragments(savedInstanceState);

        loadListener();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    private void initFragments(final Bundle savedInstanceState) {
        // After a recreation the FragmentManager restores the previous fragments itself. Adding
        // StartFragment again would stack a duplicate on top of them.
        if (savedInstanceState == null) {
            replaceContent(StartFragment.getInstance(), false, false);
        }
    }

    public void replaceContent(final ParentFragment fragment, final boolean addToBackstack, final boolean animate) {
        replaceContent(fragment, addToBackstack, animate, null);
    }

    public void replaceContent(final ParentFragment fragment, final boolean addToBackstack, final boolean animate, View sharedElement) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (animate) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        if (addToBackstack) {
            // The entry name is the fragment's simple class name. popBackstackUntil looks it up by
            // that name, so two entries for the same class share one name.
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }

        ft.replace(R.id.frm_content, fragment);

        if (sharedElement != null) {
            // The current fragment is still the outgoing one at this point, because the
            // transaction has not been committed yet.
            final Fragment currentFragment = getCurrentFragment();

            if (currentFragment != null) {
                currentFragment.setSharedElementReturnTransition(TransitionInflater.from(this).inflateTransition(R.transition.change_image_transform));
                currentFragment.setExitTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.explode));
            }

            fragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.change_image_transform));
            fragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.explode));

            // The transition name is the view's class simple name, for example "ImageView", so the
            // receiving screen's view must use the same name.
            sharedElement.setTransitionName(sharedElement.getClass().getSimpleName());

            ft.addSharedElement(sharedElement, sharedElement.getTransitionName());
        }

        ft.commit();
        // This runs the commit immediately, so the new fragment is in frm_content before the title
        // is set and before getCurrentFragment is called again.
        getSupportFragmentManager().executePendingTransactions();

        setTitle(fragment.getTitle(this));
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frm_content);
    }

    public void popBackstackUntil(Class fragmentClass) {
        // Flag 0 keeps the named entry. With entries A, B, C, calling popBackstackUntil(B) pops
        // only C and leaves B showing.
        getSupportFragmentManager().popBackStack(fragmentClass.getSimpleName(), 0);
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    private void loadListener() {
        // Back navigation does not pass through replaceContent, so this listener restores the
        // title of whichever ParentFragment is visible after the back stack changes.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                final Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null && (currentFragment instanceof ParentFragment)) {
                    setTitle(((ParentFragment) currentFragment).getTitle(MainActivity.this));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            openShare();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void openShare() {
        disableAdForNextActivity();
        ShareManage.shareApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is re-enabled on each resume, because getAdConfig returns true.
        mShowAd = getAdConfig();
    }

    private boolean getAdConfig() {
        return true;
    }

    public void disableAdForNextActivity() {
        mShowAd = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears any queued or visible Crouton messages so they do not outlive the activity.
        Crouton.cancelAllCroutons();
    }
}
