/*
 * Fills PuzzleManager's injected view model field. injectMembers asks the held provider for a
 * value on each call and hands it to the static setter, which assigns the protected field
 * directly.
 */
package puzzle.shroomycorp.com.puzzle.manager;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class PuzzleManager_MembersInjector implements MembersInjector<PuzzleManager> {
  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  public PuzzleManager_MembersInjector(Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
  }

  public static MembersInjector<PuzzleManager> create(Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    return new PuzzleManager_MembersInjector(mPuzzleViewmodelProvider);
  }

  @Override
  public void injectMembers(PuzzleManager instance) {
    // get() runs once per injection, so each instance receives whatever the provider yields at
    // that moment.
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
  }

  public static void injectMPuzzleViewmodel(PuzzleManager instance, PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }
}
