/*
 * Sets the two @Inject view model fields of SelectPieceCountFragment from providers given at
 * construction. injectMembers asks each provider for a value and passes it to a public static
 * setter that assigns the protected field directly, which ties this class to the fragment's
 * package. SelectPieceCountFragment triggers this through the app component in onCreate, before it
 * reads its arguments.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class SelectPieceCountFragment_MembersInjector implements MembersInjector<SelectPieceCountFragment> {
  private final Provider<PictureViewmodel> mPictureViewmodelProvider;

  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  public SelectPieceCountFragment_MembersInjector(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {  
    this.mPictureViewmodelProvider = mPictureViewmodelProvider;
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
  }

  public static MembersInjector<SelectPieceCountFragment> create(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {  
    return new SelectPieceCountFragment_MembersInjector(mPictureViewmodelProvider, mPuzzleViewmodelProvider);
  }

  /**
   * Calls get() on both providers each time, in the same order as the fields are declared.
   */
  @Override
  public void injectMembers(SelectPieceCountFragment instance) {  
    injectMPictureViewmodel(instance, mPictureViewmodelProvider.get());
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
  }

  public static void injectMPictureViewmodel(
      SelectPieceCountFragment instance, PictureViewmodel mPictureViewmodel) {
    instance.mPictureViewmodel = mPictureViewmodel;
  }

  public static void injectMPuzzleViewmodel(
      SelectPieceCountFragment instance, PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }
}
