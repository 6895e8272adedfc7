/*
 * Factory that turns ViewModelProvider.provideDailyViewmodel into a Factory of
 * DailyPictureViewmodel. get() caches nothing: each call runs the module method again through the
 * static helper.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import puzzle.shroomycorp.com.puzzle.viewmodels.DailyPictureViewmodel;

public final class ViewModelProvider_ProvideDailyViewmodelFactory implements Factory<DailyPictureViewmodel> {
  private final ViewModelProvider module;

  public ViewModelProvider_ProvideDailyViewmodelFactory(ViewModelProvider module) {
    this.module = module;
  }

  @Override
  public DailyPictureViewmodel get() {
    return provideDailyViewmodel(module);
  }

  public static ViewModelProvider_ProvideDailyViewmodelFactory create(ViewModelProvider module) {
    return new ViewModelProvider_ProvideDailyViewmodelFactory(module);
  }

  public static DailyPictureViewmodel provideDailyViewmodel(ViewModelProvider instance) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideDailyViewmodel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
