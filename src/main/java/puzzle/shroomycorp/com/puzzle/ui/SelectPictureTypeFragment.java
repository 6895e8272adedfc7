/*
 * Builds a grid of up to three ways to choose a puzzle image: the first picture held by
 * PictureViewmodel, a daily puzzle picked by weekday, and the device's photo albums. onCreateView
 * injects the view models, then loadData fills the shared items list and the adapter, and
 * loadListener routes each tap by comparing the tapped entry by reference with mAlbumsPicture and
 * mDailyPuzzle. Between onResume and onPause the fragment listens to DailyPictureViewmodel, and
 * refreshDailyPuzzle swaps or drops the daily entry in place. An album pick returns through
 * onActivityResult, is checked by MIME type, stored, and handed to SelectPieceCountFragment by id.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.bindable.BindableViewAdapter;
import puzzle.shroomycorp.com.puzzle.collections.ArrayQueryable;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleTypeView;
import puzzle.shroomycorp.com.puzzle.utils.RateUtils;
import puzzle.shroomycorp.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PropertyChangedListener;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class SelectPictureTypeFragment extends ParentFragment {

	/**
	 * Request code for the album picker; onActivityResult only handles results that carry this
	 * code.
	 */
	private static final int SELECT_PHOTO = 100;
	/**
	 * The daily entry now in items, or null. Taps are matched by reference, so this field and the
	 * entry in items must always change together.
	 */
	private Picture mDailyPuzzle = null;
    private Picture mAlbumsPicture = null;
	private Calendar mCalendar;
	/**
	 * Created once in onCreate so the very instance registered in onResume can be removed in
	 * onPause.
	 */
	private PropertyChangedListener mDailyPuzzleUpdatedListener;
	private BindableViewAdapter<Picture> mAdapter;


	@Inject
    protected PictureViewmodel mPictureViewmodel;
	@Inject
	protected PuzzleViewmodel mPuzzleViewmodel;
	@Inject
	protected DailyPictureViewmodel mDailyPictureViewmodel;
	GridView mGrdPictures;

	/**
	 * Backing list for the grid. The click handler indexes it by grid position, so its order must
	 * match what the adapter shows.
	 */
	private ArrayList<Picture> items = new ArrayList<>(3);

	public static SelectPictureTypeFragment getInstance() {
		return new SelectPictureTypeFragment();
	}

	public SelectPictureTypeFragment() {
		// Required empty public constructor
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCalendar = Calendar.getInstance();

		mDailyPuzzleUpdatedListener = new PropertyChangedListener() {
			@Override public void onPropertyUpdated(Object value) {
				refreshDailyPuzzle();
			}
		};
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_select_picture_type, container, false);
		mGrdPictures = root.findViewById(R.id.grd_pictures);

		((ApplicationController) getContext().getApplicationContext()).getAppComponent().inject(this);


		// Must run after the injection above, because loadData reads mPictureViewmodel and
		// mDailyPictureViewmodel, which stay null until inject is called.
		loadData();
        loadListener();


		return root;
	}

	/**
	 * Registering here and removing in onPause means daily image updates reach refreshDailyPuzzle
	 * only while the fragment is resumed.
	 */
	@Override public void onResume() {
		super.onResume();

		// Listen for changes in the daily image
        mDailyPictureViewmodel.addPropertyChangeListener(DailyPictureViewmodel.KEY_IMAGES_UPDATED, mDailyPuzzleUpdatedListener);


	}

	@Override public void onPause() {
		super.onPause();

        // Removes the same listener instance added in onResume; a new instance would not match it.
        mDailyPictureViewmodel.removePropertyChangeListener(DailyPictureViewmodel.KEY_IMAGES_UPDATED, mDailyPuzzleUpdatedListener);


	}


	/**
	 * Builds the list in a fixed order: the stored picture if there is one, the daily entry if
	 * set, then albums, which is always last.
	 */
	private void loadData() {
		mAdapter = new BindableViewAdapter<>(getActivity(), R.layout.puzzle_type_listitem);

		Activity activity = getActivity();
		Picture picture = mPictureViewmodel.getPictures().getItem(0);
		// Cleared first because onCreateView can run again on the same fragment, which would
		// otherwise add duplicate entries.
		items.clear();

		if (activity != null) {
			if (picture != null) {

				// Renames the view model's own picture object to the grid label rather than a copy
				// made here.
				picture.setName(activity.getString(R.string.select_picture_type_pictures));
				items.add(picture);
			}


			// mCalendar is fixed when onCreate runs, so the weekday is that of fragment creation;
			// a fragment created on a Monday asks for day 2 even after midnight.
			int weekday = mCalendar.get(Calendar.DAY_OF_WEEK);
			// Placeholder daily puzzle while the daily images are still being fetched
			if (mDailyPictureViewmodel.isDoneScraping()) {
				if (mDailyPictureViewmodel.hasData()) {
					String dailyUrl = mDailyPictureViewmodel.getImageUrlForDay(weekday);
					if (dailyUrl != null) {
						Uri dailyUri = Uri.parse(dailyUrl);
						mDailyPuzzle = new Picture(activity.getString(R.string.select_picture_type_daily_puzzle), dailyUri);
					}
				}
			}
			else {
                // An entry with a null URI; openPuzzleOfTheDay refuses it because it requires
                // getUri() to be non-null.
                mDailyPuzzle = new Picture(activity.getString(R.string.select_picture_type_daily_puzzle), null);
            }
		}
		if (mDailyPuzzle != null) {
			items.add(mDailyPuzzle);
		}

        // Kept last so refreshDailyPuzzle can insert the daily entry at indexOf(mAlbumsPicture).
        mAlbumsPicture = new Picture(activity.getString(R.string.select_picture_type_albums), R.drawable.ic_photo_library);
        items.add(mAlbumsPicture);
        mAdapter.setCollection(new ArrayQueryable<>(items));
        mGrdPictures.setAdapter(mAdapter);

	}

	/**
	 * Replaces the daily entry once its URL is known. For example, [pictures, daily, albums]
	 * becomes [pictures, albums], albums is found at index 1, and the new daily entry goes in at
	 * 1. In every other case the current daily entry is removed.
	 */
	private void refreshDailyPuzzle() {
		Uri dailyUri = null;
		Activity activity;

		// getActivity() is assigned inside the condition, so it is only fetched once the scrape is
		// done and has data.
		if (mDailyPictureViewmodel.isDoneScraping() && mDailyPictureViewmodel.hasData() && (activity = getActivity()) != null) {
			int weekday = mCalendar.get(Calendar.DAY_OF_WEEK); // 1 for sunday, 2 for monday, 3 for...
			String dailyUrl = mDailyPictureViewmodel.getImageUrlForDay(weekday);
			if (dailyUrl != null) {
				dailyUri = Uri.parse(dailyUrl);
				if (mDailyPuzzle != null) {
					items.remove(mDailyPuzzle);
				}
				mDailyPuzzle = new Picture(activity.getString(R.string.select_picture_type_daily_puzzle), dailyUri);
				// Placed right before the albums entry, which is always in the list by this point.
				items.add(items.indexOf(mAlbumsPicture), mDailyPuzzle);
				mAdapter.notifyDataSetChanged();
				return;
			}
		}

		// Reached when there is no URL or no activity; it drops the daily tile from the grid, and
		// removal does nothing if the entry is absent.
		items.remove(mDailyPuzzle);
		mAdapter.notifyDataSetChanged();
	}



	private void loadListener() {
        mGrdPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Routes by object identity, not by position, so routing still works after
				// refreshDailyPuzzle shifts entries.
				Picture picture = items.get(position);
				if (picture == mAlbumsPicture) {
					openAlbums();
				} else if (picture == mDailyPuzzle) {
					// The daily tile opens only after its PuzzleTypeView reports that it has
					// loaded.
					if (((PuzzleTypeView) view).isLoaded()) {
						openPuzzleOfTheDay();
					}
				} else {
					openPictures();
				}
			}
		});
    }

	private void openPictures() {
		MainActivity activity = getMainActivity();
		if (activity != null) {
			activity.replaceContent(SelectPictureFragment.getInstance(), true, true);
		}
	}

	private void openPuzzleOfTheDay() {
		if (mDailyPuzzle != null && mDailyPuzzle.getUri() != null) {
			MainActivity activity = getMainActivity();
			if (activity != null) {
				// The picture is stored before navigation because SelectPieceCountFragment
				// receives only its id and looks it up in PictureViewmodel.
				mPictureViewmodel.addPicture(mDailyPuzzle);
				activity.replaceContent(SelectPieceCountFragment.getInstance(mDailyPuzzle), true, true);
			}
		}
	}
    private void openAlbums() {
        MainActivity activity = getMainActivity();
        if (activity != null) {
			// Called before the picker is launched.
			activity.disableAdForNextActivity();
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, SELECT_PHOTO);
		}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SELECT_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					onImageUri(uri);
				}
				break;
		}
	}
	private void onImageUri(Uri uri) {
		MainActivity activity = getMainActivity();
		if (activity != null) {
			// the returned picture URI
			String mimetype = activity.getContentResolver().getType(uri);


			// A null MIME type is accepted as well. For example, "image/jpeg" passes, while
			// "video/mp4" shows the format alert.
			if (mimetype == null || mimetype.contains("image")) {
				// Created with an empty name and stored first, since the next screen finds it by
				// id.
				Picture picture = new Picture("", uri);
				mPictureViewmodel.addPicture(picture);
				activity.replaceContent(SelectPieceCountFragment.getInstance(picture), true, true);
			} else {
				Crouton.showText(activity, R.string.select_picture_error_incorrect_format, Style.ALERT);
			}
		}
	}


	@Override
	public String getTitle(Activity activity) {
		return activity.getString(R.string.select_picture_type_title);
	}

	/**
	 * Shows nothing without an attached MainActivity; whether the dialog appears is decided by
	 * RateUtils.
	 */
	private void showRateMeDialog() {
		MainActivity activity = getMainActivity();
		if (activity != null) {
			RateUtils.checkShowRateMeDialog(activity, mPuzzleViewmodel);
		}
	}
}
