/*
 * Fills the two injected viewmodel fields of a SelectPictureFragment from a pair of providers. The
 * fragment's onCreateView reaches this class through the app component's inject call before it
 * reads the puzzle viewmodel.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class SelectPictureFragment_MembersInjector
    implements MembersInjector<SelectPictureFragment> {
  private final Provider<PictureViewmodel> mPictureViewmodelProvider;

  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  public SelectPictureFragment_MembersInjector(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    this.mPictureViewmodelProvider = mPictureViewmodelProvider;
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
  }

  public static MembersInjector<SelectPictureFragment> create(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    return new SelectPictureFragment_MembersInjector(
        mPictureViewmodelProvider, mPuzzleViewmodelProvider);
  }

  @Override
  public void injectMembers(SelectPictureFragment instance) {
    injectMPictureViewmodel(instance, mPictureViewmodelProvider.get());
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * fragment's package.
   */
  public static void injectMPictureViewmodel(
      SelectPictureFragment instance, PictureViewmodel mPictureViewmodel) {
    instance.mPictureViewmodel = mPictureViewmodel;
  }

  public static void injectMPuzzleViewmodel(
      SelectPictureFragment instance, PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }
}
