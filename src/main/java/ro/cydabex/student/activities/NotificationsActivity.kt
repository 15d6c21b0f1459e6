/*
 * Shows the stored notifications in a vertical EasyRecyclerView under a toolbar with an up button
 * and a separate title TextView. The activity observes the view model's notifications LiveData and
 * hands each Resource to handleActivityResource with a NotificationsListReceiver bound to the
 * adapter. Before asking the view model to load, it flags every locally stored notification as no
 * longer new and saves that list back. The observer is attached before the load is requested.
 */
package ro.cydabex.student.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.ViewIds
import app.auth.getNotifications
import app.auth.handleActivityResource
import app.auth.saveNotifications
import app.brand.adapters.NotificationAdapter
import app.ui.handlers.BaseActivity
import app.ui.handlers.NotificationsListReceiver
import app.model.Notification
import app.network.Resource
import app.student.viewmodel.NotificationsViewModel
import com.jude.easyrecyclerview.EasyRecyclerView
import ro.cydabex.R

class NotificationsActivity : BaseActivity() {
    lateinit var notificationViewModel: NotificationsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        setSupportActionBar(findViewById(ViewIds.toolbar) as Toolbar?)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Clears the activity title so the toolbar shows only the text set on the separate title
        // TextView.
        title = null
        (findViewById(ViewIds.toolbarTitle) as TextView).setText(R.string.title_notifications)

        notificationViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)

        val recyclerView = findViewById(ViewIds.recyclerView) as EasyRecyclerView

        val adapter = NotificationAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setAdapter(adapter)

        // The empty-state view is looked up inside the recycler view; if the layout has no such
        // view the lookup gives null and the text is skipped.
        val emptyView = recyclerView.findViewById(R.id.emptyDataView) as TextView?
        emptyView?.setText(R.string.no_notifications)

        notificationViewModel.notifications.observe(
            this,
            object : Observer<Resource<List<Notification>>> {
                override fun onChanged(resource: Resource<List<Notification>>?) {
                    handleActivityResource(
                        this@NotificationsActivity,
                        resource,
                        NotificationsListReceiver(
                            adapter
                        )
                    )
                }
            })
        // Mark every stored notification as read
        val notifications = getNotifications()
        // When getNotifications returns null nothing is flagged, and saveNotifications is still
        // called with that null.
        notifications?.forEach {
            it.isNew = false
        }
        saveNotifications(notifications)
        // The load is requested only after the read flags have been saved locally.
        notificationViewModel.getNotifications()
    }
}
