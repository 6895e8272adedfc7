/*
 * Writes the two view models into StartFragment from Dagger providers. injectMembers calls get()
 * on each provider every time it runs and assigns the results. The static inject methods set one
 * field each, so the fields can also be set directly.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  private final Provider<PictureViewmodel> mPictureViewmodelProvider;

  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  public StartFragment_MembersInjector(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    this.mPictureViewmodelProvider = mPictureViewmodelProvider;
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
  }

  public static MembersInjector<StartFragment> create(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider) {
    return new StartFragment_MembersInjector(mPictureViewmodelProvider, mPuzzleViewmodelProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    // Each call asks the provider again; whether the fragment gets a shared or a new view model
    // depends on how the provider is scoped.
    injectMPictureViewmodel(instance, mPictureViewmodelProvider.get());
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
  }

  public static void injectMPictureViewmodel(
      StartFragment instance, PictureViewmodel mPictureViewmodel) {
    // The direct write works because this class is in the same package as StartFragment's
    // protected fields.
    instance.mPictureViewmodel = mPictureViewmodel;
  }

  public static void injectMPuzzleViewmodel(
      StartFragment instance, PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }
}
