/*
 * Factory that turns ViewModelProvider.providePictureViewmodel into a Factory of PictureViewmodel.
 * get() and the static helper both end in one module call, so any reuse of instances must come
 * from whatever wraps this factory.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;

public final class ViewModelProvider_ProvidePictureViewmodelFactory implements Factory<PictureViewmodel> {
  private final ViewModelProvider module;

  public ViewModelProvider_ProvidePictureViewmodelFactory(ViewModelProvider module) {
    this.module = module;
  }

  @Override
  public PictureViewmodel get() {
    return providePictureViewmodel(module);
  }

  public static ViewModelProvider_ProvidePictureViewmodelFactory create(ViewModelProvider module) {
    return new ViewModelProvider_ProvidePictureViewmodelFactory(module);
  }

  public static PictureViewmodel providePictureViewmodel(ViewModelProvider instance) {
    // A null result throws NullPointerException carrying this message, so get() never returns
    // null.
    return Preconditions.checkNotNull(instance.providePictureViewmodel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
