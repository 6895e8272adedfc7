/*
 * Writes the PuzzleViewmodel into PuzzlePreviewlistitem from a Dagger provider. injectMembers
 * calls get() each time it runs, and the static method sets the field directly.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class PuzzlePreviewlistitem_MembersInjector implements MembersInjector<PuzzlePreviewlistitem> {
  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  public PuzzlePreviewlistitem_MembersInjector(Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
  }

  public static MembersInjector<PuzzlePreviewlistitem> create(
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    return new PuzzlePreviewlistitem_MembersInjector(mPuzzleViewmodelProvider);
  }

  @Override
  public void injectMembers(PuzzlePreviewlistitem instance) {
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
  }

  public static void injectMPuzzleViewmodel(
      PuzzlePreviewlistitem instance, PuzzleViewmodel mPuzzleViewmodel) {
    // The direct write works because this class shares the package with the view's protected
    // field.
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }
}
