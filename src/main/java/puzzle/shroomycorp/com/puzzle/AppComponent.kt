/*
 * Dagger component in singleton scope, built with the ViewModelProvider module, that serves as the
 * app's single injection graph. Each inject overload fills the @Inject members of the activity,
 * fragment, view or manager passed in. ApplicationController builds it once at startup, and each
 * client calls the matching inject with itself to receive its dependencies.
 */
package puzzle.shroomycorp.com.puzzle

import dagger.Component
import javax.inject.Singleton
import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager
import puzzle.shroomycorp.com.puzzle.ui.PuzzleFragment
import puzzle.shroomycorp.com.puzzle.ui.PuzzleScoreDialogFragment
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureFragment
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureTypeFragment
import puzzle.shroomycorp.com.puzzle.ui.SelectPieceCountFragment
import puzzle.shroomycorp.com.puzzle.ui.StartFragment
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePreviewlistitem
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView
import puzzle.shroomycorp.com.puzzle.viewmodels.provider.ViewModelProvider

/**
 *
 *  This is the base of DI
 */
@Singleton
@Component (modules = [ViewModelProvider::class])
interface AppComponent{
    fun inject(act: MainActivity)
    fun inject(frag: PuzzleFragment)
    fun inject(t: StartFragment)
    fun inject(t: SelectPictureTypeFragment)
    fun inject(t : SelectPieceCountFragment)
    fun inject(t: PuzzleScoreDialogFragment)
    fun inject(t : PuzzleView)
    fun inject(t : PuzzlePreviewlistitem);
    fun inject(t: SelectPictureFragment)
    // The manager is injected through this graph like the UI classes, so it shares the same
    // singleton-scoped instances.
    fun inject(man: PuzzleManager)
}
