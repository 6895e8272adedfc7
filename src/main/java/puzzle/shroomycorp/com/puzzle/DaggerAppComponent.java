/*
 * Supplies the app's three view models to screens and to the puzzle manager through field
 * injection. A ViewModelProvider handed to the Builder is used once, in initialize, to set up one
 * provider per view-model type. Each inject overload hands its target to a private helper, which
 * pulls the instances it needs from those providers. Because every provider is wrapped in
 * DoubleCheck, each view-model type is created once per component, and all injected objects share
 * that same instance.
 */
package puzzle.shroomycorp.com.puzzle;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager;
import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleFragment;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleFragment_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleScoreDialogFragment;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleScoreDialogFragment_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureFragment_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureTypeFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureTypeFragment_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.SelectPieceCountFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPieceCountFragment_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.StartFragment;
import puzzle.shroomycorp.com.puzzle.ui.StartFragment_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePreviewlistitem;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePreviewlistitem_MembersInjector;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView;
import puzzle.shroomycorp.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.provider.ViewModelProvider;
import puzzle.shroomycorp.com.puzzle.viewmodels.provider.ViewModelProvider_ProvideDailyViewmodelFactory;
import puzzle.shroomycorp.com.puzzle.viewmodels.provider.ViewModelProvider_ProvidePictureViewmodelFactory;
import puzzle.shroomycorp.com.puzzle.viewmodels.provider.ViewModelProvider_ProvidePuzzleViewmodelFactory;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Each of these three fields is assigned only in initialize, so it is non-null for the
     * component's whole lifetime.
     */
    private Provider<DailyPictureViewmodel> provideDailyViewmodelProvider;
    private Provider<PictureViewmodel> providePictureViewmodelProvider;
    private Provider<PuzzleViewmodel> providePuzzleViewmodelProvider;

    /**
     * The constructor is private, so the Builder is the only way in, and it has already rejected a
     * missing provider module.
     */
    private DaggerAppComponent(ViewModelProvider viewModelProviderParam) {
        initialize(viewModelProviderParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelProvider viewModelProviderParam) {
        // The picture provider must be created before the puzzle provider, because the puzzle
        // factory takes it as a dependency. If the two lines were swapped, the puzzle factory
        // would be given null.
        this.providePictureViewmodelProvider = DoubleCheck.provider(ViewModelProvider_ProvidePictureViewmodelFactory.create(viewModelProviderParam));
        // Every PuzzleViewmodel is built with the component's single PictureViewmodel, not a new
        // one.
        this.providePuzzleViewmodelProvider = DoubleCheck.provider(ViewModelProvider_ProvidePuzzleViewmodelFactory.create(viewModelProviderParam, providePictureViewmodelProvider));
        this.provideDailyViewmodelProvider = DoubleCheck.provider(ViewModelProvider_ProvideDailyViewmodelFactory.create(viewModelProviderParam));
    }

    /**
     * Nothing is injected here, so this call has no effect on the activity.
     */
    public void inject(MainActivity mainActivity) {
    }

    public void inject(PuzzleFragment puzzleFragment) {
        injectPuzzleFragment(puzzleFragment);
    }

    public void inject(PuzzleManager puzzleManager) {
        injectPuzzleManager(puzzleManager);
    }

    public void inject(PuzzlePreviewlistitem puzzlePreviewlistitem) {
        injectPuzzlePreviewlistitem(puzzlePreviewlistitem);
    }

    public void inject(PuzzleScoreDialogFragment puzzleScoreDialogFragment) {
        injectPuzzleScoreDialogFragment(puzzleScoreDialogFragment);
    }

    /**
     * Nothing is injected here either, so PuzzleView gets no view model from this component.
     */
    public void inject(PuzzleView puzzleView) {
    }

    public void inject(SelectPictureFragment selectPictureFragment) {
        injectSelectPictureFragment(selectPictureFragment);
    }

    public void inject(SelectPictureTypeFragment selectPictureTypeFragment) {
        injectSelectPictureTypeFragment(selectPictureTypeFragment);
    }

    public void inject(SelectPieceCountFragment selectPieceCountFragment) {
        injectSelectPieceCountFragment(selectPieceCountFragment);
    }

    public void inject(StartFragment startFragment) {
        injectStartFragment(startFragment);
    }

    /**
     * Every helper below returns the instance it was given. Repeated injection assigns the same
     * memoized view models again rather than new ones.
     */
    private PuzzleFragment injectPuzzleFragment(PuzzleFragment instance) {
        PuzzleFragment_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        return instance;
    }

    private PuzzleManager injectPuzzleManager(PuzzleManager instance) {
        PuzzleManager_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        return instance;
    }

    private PuzzlePreviewlistitem injectPuzzlePreviewlistitem(PuzzlePreviewlistitem instance) {
        PuzzlePreviewlistitem_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        return instance;
    }

    /**
     * The score dialog receives both the puzzle and the picture view model. These are the same
     * objects the selection fragments receive, so state set on one screen is visible on the
     * others.
     */
    private PuzzleScoreDialogFragment injectPuzzleScoreDialogFragment(PuzzleScoreDialogFragment instance) {
        PuzzleScoreDialogFragment_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        PuzzleScoreDialogFragment_MembersInjector.injectMPictureViewmodel(instance, this.providePictureViewmodelProvider.get());
        return instance;
    }

    private SelectPictureFragment injectSelectPictureFragment(SelectPictureFragment instance) {
        SelectPictureFragment_MembersInjector.injectMPictureViewmodel(instance, this.providePictureViewmodelProvider.get());
        SelectPictureFragment_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        return instance;
    }

    /**
     * This is the only target that also receives the daily picture view model.
     */
    private SelectPictureTypeFragment injectSelectPictureTypeFragment(SelectPictureTypeFragment instance) {
        SelectPictureTypeFragment_MembersInjector.injectMPictureViewmodel(instance, this.providePictureViewmodelProvider.get());
        SelectPictureTypeFragment_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        SelectPictureTypeFragment_MembersInjector.injectMDailyPictureViewmodel(instance, this.provideDailyViewmodelProvider.get());
        return instance;
    }

    private SelectPieceCountFragment injectSelectPieceCountFragment(SelectPieceCountFragment instance) {
        SelectPieceCountFragment_MembersInjector.injectMPictureViewmodel(instance, this.providePictureViewmodelProvider.get());
        SelectPieceCountFragment_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        return instance;
    }

    private StartFragment injectStartFragment(StartFragment instance) {
        StartFragment_MembersInjector.injectMPictureViewmodel(instance, this.providePictureViewmodelProvider.get());
        StartFragment_MembersInjector.injectMPuzzleViewmodel(instance, this.providePuzzleViewmodelProvider.get());
        return instance;
    }

    public static final class Builder {
        private ViewModelProvider viewModelProvider;

        private Builder() {
        }

        /**
         * A null module fails right here with an exception, instead of surfacing later inside a
         * factory.
         */
        public Builder viewModelProvider(ViewModelProvider viewModelProvider) {
            this.viewModelProvider = Preconditions.checkNotNull(viewModelProvider);
            return this;
        }

        /**
         * build throws if viewModelProvider was never called. Each build creates a separate
         * component whose view-model instances are not shared with those of other components.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(this.viewModelProvider, ViewModelProvider.class);
            return new DaggerAppComponent(this.viewModelProvider);
        }
    }
}
