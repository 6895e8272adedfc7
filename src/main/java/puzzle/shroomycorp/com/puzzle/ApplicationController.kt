/*
 * At process start, registers the Puzzle model with ActiveAndroid before initializing it, then
 * builds the Dagger component into a top-level property. Injection must therefore come after
 * onCreate.
 */
package puzzle.shroomycorp.com.puzzle

import com.activeandroid.ActiveAndroid
import com.activeandroid.Configuration
import com.activeandroid.app.Application
import puzzle.shroomycorp.com.puzzle.models.Puzzle
import puzzle.shroomycorp.com.puzzle.viewmodels.provider.ViewModelProvider

/**
 * A lateinit top-level property: reading it before initDagger has run throws
 * UninitializedPropertyAccessException.
 */
lateinit var globalAppComponent: AppComponent
class ApplicationController : Application() {

    override fun onCreate() {
        super.onCreate()
        val configBuilder = Configuration.Builder(this)
        configBuilder.addModelClass(Puzzle::class.java)
        ActiveAndroid.initialize(configBuilder.create())
        initDagger()
    }

    private fun initDagger() {
        globalAppComponent = DaggerAppComponent
            .builder()
            .viewModelProvider(ViewModelProvider(applicationContext))
            .build()

    }

    /**
     * Returns the same instance as globalAppComponent.
     */
    val appComponent: AppComponent
        get() = globalAppComponent
}
