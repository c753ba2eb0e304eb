/*
 * Shows the language names from a resource array in a list, with the stored position marked as
 * selected. Tapping a row stores its position and applies the language code at the same index of
 * the parallel languages_code array through setLanguage from LocalizationActivity. Both arrays
 * must therefore list the languages in the same order.
 */
package garlarex.com.pos_print.Activities.Settings

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import garlarex.com.pos_print.Adapters.LangSettingsAdapter
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.Listeners.RecyclerClickListener
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil

class LanguageActivity : LocalizationActivity(),RecyclerClickListener {


    /**
     * Created in init; the !! uses in this class rely on init having run in onCreate.
     */
    var langAdapter:LangSettingsAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out)

        toolbarSetup()
        init()
    }

    private fun init() {
        langAdapter= LangSettingsAdapter(this,resources.getStringArray(R.array.languages),this)


        val layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcvLang).addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.rcvLang).layoutManager=layoutManager
        // The stored position is set on the adapter before the adapter is attached, so the first
        // bind already marks it.
        langAdapter!!.setSelectedItem(SessionUtil().getLanguagePos(this))
        findViewById<RecyclerView>(R.id.rcvLang).adapter=langAdapter
    }

    private fun toolbarSetup() {

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.title_activity_languages))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * After the default back handling, finish and the push transition run as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out)
    }

    /**
     * The position is saved first, and setLanguageSetting reads it back from the session to choose
     * the code.
     */
    override fun onItemClick(v: View, pos: Int) {
        langAdapter!!.selectedItem()
        SessionUtil().setLanguagePos(this,pos)
        setLanguageSetting()
    }

    fun setLanguageSetting(){
        val languageflags=resources.getStringArray(R.array.languages_code)
        // Indexes the code array with the stored list position; a position past the end of
        // languages_code throws.
        setLanguage(languageflags[SessionUtil().getLanguagePos(applicationContext)])
    }


    /**
     * Button clicks reported by the list are not handled on this screen.
     */
    override fun onButtonClick(view: View, pos: Int) {

    }

}
