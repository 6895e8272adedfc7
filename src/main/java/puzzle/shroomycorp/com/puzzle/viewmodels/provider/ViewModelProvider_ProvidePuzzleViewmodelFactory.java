/*
 * Factory for PuzzleViewmodel that needs two inputs, the module and a Provider of
 * PictureViewmodel. On each get() it pulls a PictureViewmodel from that provider, then asks the
 * module to build the puzzle view model around it, rejecting a null result.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public final class ViewModelProvider_ProvidePuzzleViewmodelFactory implements Factory<PuzzleViewmodel> {
  private final ViewModelProvider module;

  /**
   * Held as a Provider rather than a value so the dependency is resolved only when get() runs, not
   * when this factory is built.
   */
  private final Provider<PictureViewmodel> pictureViewmodelProvider;

  public ViewModelProvider_ProvidePuzzleViewmodelFactory(ViewModelProvider module,
      Provider<PictureViewmodel> pictureViewmodelProvider) {
    this.module = module;
    this.pictureViewmodelProvider = pictureViewmodelProvider;
  }

  @Override
  public PuzzleViewmodel get() {
    // The picture view model is fetched first because it is the argument the module method needs.
    // Whether this returns a fresh or a shared instance depends entirely on the Provider passed
    // in.
    return providePuzzleViewmodel(module, pictureViewmodelProvider.get());
  }

  public static ViewModelProvider_ProvidePuzzleViewmodelFactory create(ViewModelProvider module,
      Provider<PictureViewmodel> pictureViewmodelProvider) {
    return new ViewModelProvider_ProvidePuzzleViewmodelFactory(module, pictureViewmodelProvider);
  }

  public static PuzzleViewmodel providePuzzleViewmodel(ViewModelProvider instance,
      PictureViewmodel pictureViewmodel) {
    // Same null guard as the other factories, with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePuzzleViewmodel(pictureViewmodel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
