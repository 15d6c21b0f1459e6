/*
 * Shows the terms screen: it sets up a toolbar with an up arrow and a custom title, gets a
 * RegisterViewModel, starts loadTerms on an IO coroutine and observes viewModel.terms. Each value
 * the LiveData emits goes to handleActivityResource with a TermsHtmlCallback bound to this
 * activity. The up arrow is sent through the back dispatcher.
 */
package ro.cydabex.student.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import app.ui.handlers.BaseActivity
import app.ui.handlers.TermsHtmlCallback
import app.student.viewmodel.RegisterViewModel
import app.auth.ViewIds
import app.auth.handleActivityResource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ro.cydabex.R

class TermsActivity : BaseActivity() {
    lateinit var registerViewModel: RegisterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Clearing the action bar title leaves the label to the toolbar's own title TextView set
        // on the next line.
        title = null
        findViewById<TextView>(ViewIds.toolbarTitle).text = getString(R.string.lbl_terms)

        // ViewModelProvider gives back the same RegisterViewModel across configuration changes;
        // the factory uses this activity as the saved-state owner with no default arguments.
        val viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, null)).get(
            RegisterViewModel::class.java)
        this.registerViewModel = viewModel

        // Terms are loaded in the background; the result arrives through the observed LiveData
        viewModel.registerJob = CoroutineScope(Dispatchers.IO).launch {
            viewModel.loadTerms()
        }

        // The observer stays tied to this activity's lifecycle, so results are delivered only
        // while it is active, and LiveData hands over the latest value even if loadTerms finished
        // before this call.
        viewModel.terms.observe(this) {
            handleActivityResource(this, it,
                TermsHtmlCallback(this)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like a back press, and returning true marks the
                // item as handled.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
