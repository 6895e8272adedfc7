/*
 * Fills the injected viewmodel field of a PuzzleFragment from a provider. Each injectMembers call
 * asks the provider for a viewmodel and assigns it directly. Direct assignment works because the
 * field is protected and this class shares its package.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class PuzzleFragment_MembersInjector implements MembersInjector<PuzzleFragment> {
  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  public PuzzleFragment_MembersInjector(Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
  }

  public static MembersInjector<PuzzleFragment> create(
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    return new PuzzleFragment_MembersInjector(mPuzzleViewmodelProvider);
  }

  @Override
  public void injectMembers(PuzzleFragment instance) {
    // Calls the provider on every injection, so whether fragments share one viewmodel depends on
    // how that provider is bound.
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
  }

  public static void injectMPuzzleViewmodel(PuzzleFragment instance,
      PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }
}
