/*
 * Scrapes picture URLs from a page in the background and hands them out by day index. Building the
 * object starts the scrape at once. When it finishes, a KEY_IMAGES_UPDATED change fires with
 * whether any URLs were found.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels

import android.content.Context
import android.os.AsyncTask
import java.io.IOException
import java.util.ArrayList
import java.util.Random
import org.jsoup.Jsoup
import puzzle.shroomycorp.com.puzzle.R
import puzzle.shroomycorp.com.puzzle.utils.middle

class DailyPictureViewmodel constructor(appContext: Context) : BaseViewmodel() {
    /**
     * Set to true after any parse that completes, even one that found no URLs; an IOException
     * leaves it false.
     */
    var isDoneScraping: Boolean = false
        private set

    private var mImageUrls: List<String>? = null
    private val mRand: Random
    private val mAppContext: Context
    companion object{
        const val KEY_IMAGES_UPDATED = "imagesUpdated"

    }
    /**
     * Stops a second scrape from starting while one is still running; it is cleared in
     * onPostExecute.
     */
    private var fScraping = false

    fun hasData(): Boolean {
        return if (mImageUrls != null)
            mImageUrls!!.size > 0
        else
            false
    }

    init {

        mAppContext = appContext

        mImageUrls = ArrayList()

        mRand = Random()

        scrape()
    }

    /**
     * An in-range index returns its own URL. With 3 URLs, index 5 falls back to a random one of
     * the 3. An empty list returns null.
     */
    fun getImageUrlForDay(dayIndex: Int): String? {
        if (dayIndex < mImageUrls!!.size) {
            return mImageUrls!!.get(dayIndex)
        } else if (mImageUrls!!.size > 0) {
            return mImageUrls!!.get(mRand.nextInt(mImageUrls!!.size))
        }

        return null
    }

    private fun scrape() {
        if (!fScraping) {
            this.fScraping = true
            object : AsyncTask<Void, Void, Boolean>() {
                override fun onPostExecute(aBoolean: Boolean?) {
                    super.onPostExecute(aBoolean!!)
                    // The flag passed with the event is true only when at least one URL was
                    // stored.
                    firePropertyChange(KEY_IMAGES_UPDATED, aBoolean)
                    this@DailyPictureViewmodel.fScraping = false

                }

                override fun doInBackground(vararg voids: Void): Boolean? {
                    return scrapeAndParseSync()
                }
            }.execute()
        }
    }

    private fun scrapeAndParseSync(): Boolean {
        try {
            val nationalGeo = mAppContext.getString(R.string.api_daily_url)
            val doc = Jsoup.connect(nationalGeo).get()
            val images = doc.getElementsByTag("img")
            return images.map { it.attributes() }
                .filter {
                    it.any { it.key == "srcset" }
                } // Attributes of elements with attribute 'srcset'
                .map { (it.get("srcset").split(" ").filter { it.startsWith("http") }).filter { it.contains("photo") && !it.contains("profile") }.filter { !it.contains("premium") }.middle() } // Keep the photo urls and take the middle one
                .filterNotNull() // Filter out nulls
                .also { mImageUrls = it }.also { isDoneScraping=true } // Store the found urls and mark scraping as done
                .let { it.size > 0 } // Check that mImageUrls is not empty.



        } catch (e: IOException) {
        }

        // Reached only after an IOException. The previously stored URLs stay unchanged.
        return false
    }
}
