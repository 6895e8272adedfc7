/*
 * Fills the two injected viewmodel fields of a PuzzleScoreDialogFragment from a pair of providers.
 * The fragment's onCreate reaches this class through the app component's inject call, and the
 * fields must be set before the fragment looks up its puzzle.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class PuzzleScoreDialogFragment_MembersInjector
    implements MembersInjector<PuzzleScoreDialogFragment> {
  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  private final Provider<PictureViewmodel> mPictureViewmodelProvider;

  public PuzzleScoreDialogFragment_MembersInjector(
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider,
      Provider<PictureViewmodel> mPictureViewmodelProvider) {
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
    this.mPictureViewmodelProvider = mPictureViewmodelProvider;
  }

  public static MembersInjector<PuzzleScoreDialogFragment> create(
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider,
      Provider<PictureViewmodel> mPictureViewmodelProvider) {
    return new PuzzleScoreDialogFragment_MembersInjector(
        mPuzzleViewmodelProvider, mPictureViewmodelProvider);
  }

  @Override
  public void injectMembers(PuzzleScoreDialogFragment instance) {
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
    injectMPictureViewmodel(instance, mPictureViewmodelProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * fragment's package.
   */
  public static void injectMPuzzleViewmodel(
      PuzzleScoreDialogFragment instance, PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }

  public static void injectMPictureViewmodel(
      PuzzleScoreDialogFragment instance, PictureViewmodel mPictureViewmodel) {
    instance.mPictureViewmodel = mPictureViewmodel;
  }
}
