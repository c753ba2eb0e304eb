/*
 * Shows screens in a chosen language that is saved in private preferences. attachBaseContext
 * builds every screen's context with that language and the device's default country. onCreate
 * records the language the screen was built with. onResume recreates the screen if another screen
 * changed the language in the meantime. setLanguage saves the new choice, calls the hooks around
 * the save, and rebuilds the current screen.
 */
package garlarex.com.pos_print.LanguageUtil

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

/**
 * Base activity that shows its screen in the language last chosen with setLanguage; the choice is
 * kept in preferences so later screens start in it.
 */
open class LocalizationActivity : AppCompatActivity(), OnLocaleChangedListener {

    /**
     * The language this instance was built with; onResume compares it with the saved one.
     */
    private var currentLanguage: String? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentLanguage = getLanguage(this)
    }

    override fun onResume() {
        super.onResume()
        // Another screen may have called setLanguage while this one was hidden. recreate runs
        // attachBaseContext again, now with the new language.
        if (currentLanguage != getLanguage(this)) {
            recreate()
        }
    }

    fun setLanguage(language: String) {
        // Choosing the current language saves nothing, skips both hooks and does not recreate.
        if (language == getLanguage(this)) return
        onBeforeLocaleChanged()
        // commit writes before it returns, so the recreate that follows reads the new value.
        getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).commit()
        onAfterLocaleChanged()
        recreate()
    }

    override fun onBeforeLocaleChanged() {}

    override fun onAfterLocaleChanged() {}

    companion object {
        private const val PREF = "localization"
        private const val KEY_LANGUAGE = "language"

        /**
         * Falls back to the default locale's language when nothing is saved. Because wrap changes
         * that default, the fallback afterwards returns the last language applied.
         */
        fun getLanguage(context: Context): String =
            context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, Locale.getDefault().language) ?: Locale.getDefault().language

        fun wrap(context: Context): Context {
            val locale = Locale(getLanguage(context), Locale.getDefault().country)
            // Changes the process-wide default locale, so formatting everywhere else follows the
            // chosen language.
            Locale.setDefault(locale)
            // Works on a copy, so the original context's configuration stays unchanged.
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            return context.createConfigurationContext(config)
        }
    }
}
