/*
 * Sets the three @Inject view model fields of SelectPictureTypeFragment from the providers given
 * at construction. injectMembers asks each provider for a value in turn and passes it to the
 * matching static setter, which assigns the field directly. The setters are public and static, so
 * a single field can also be set without an injector instance. Because the fields are protected
 * and written directly, this class has to stay in the same package as the fragment.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class SelectPictureTypeFragment_MembersInjector implements MembersInjector<SelectPictureTypeFragment> {
  private final Provider<PictureViewmodel> mPictureViewmodelProvider;

  private final Provider<PuzzleViewmodel> mPuzzleViewmodelProvider;

  private final Provider<DailyPictureViewmodel> mDailyPictureViewmodelProvider;

  public SelectPictureTypeFragment_MembersInjector(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider,
      Provider<DailyPictureViewmodel> mDailyPictureViewmodelProvider) {  
    this.mPictureViewmodelProvider = mPictureViewmodelProvider;
    this.mPuzzleViewmodelProvider = mPuzzleViewmodelProvider;
    this.mDailyPictureViewmodelProvider = mDailyPictureViewmodelProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the same three providers.
   */
  public static MembersInjector<SelectPictureTypeFragment> create(
      Provider<PictureViewmodel> mPictureViewmodelProvider,
      Provider<PuzzleViewmodel> mPuzzleViewmodelProvider,
      Provider<DailyPictureViewmodel> mDailyPictureViewmodelProvider) {  
    return new SelectPictureTypeFragment_MembersInjector(mPictureViewmodelProvider, mPuzzleViewmodelProvider, mDailyPictureViewmodelProvider);
  }

  /**
   * Calls get() on each provider for every instance it fills. Whether two fragments share a view
   * model depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(SelectPictureTypeFragment instance) {  
    injectMPictureViewmodel(instance, mPictureViewmodelProvider.get());
    injectMPuzzleViewmodel(instance, mPuzzleViewmodelProvider.get());
    injectMDailyPictureViewmodel(instance, mDailyPictureViewmodelProvider.get());
  }

  public static void injectMPictureViewmodel(
      SelectPictureTypeFragment instance, PictureViewmodel mPictureViewmodel) {
    instance.mPictureViewmodel = mPictureViewmodel;
  }

  public static void injectMPuzzleViewmodel(
      SelectPictureTypeFragment instance, PuzzleViewmodel mPuzzleViewmodel) {
    instance.mPuzzleViewmodel = mPuzzleViewmodel;
  }

  public static void injectMDailyPictureViewmodel(
      SelectPictureTypeFragment instance, DailyPictureViewmodel mDailyPictureViewmodel) {
    instance.mDailyPictureViewmodel = mDailyPictureViewmodel;
  }
}
