/*
 * Wires the navigation drawer: item selections become activity classes handed to the listener, and
 * updateUI rebuilds the menu and header for the current sign-in state. The class is its own
 * coroutine scope on the main dispatcher, so the avatar download started by updateUI delivers its
 * bitmap on the UI thread. The owner should call cancel when done with it, which stops any load
 * still in flight.
 */
package com.welrarix.fino.dashboard.navigation

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import com.welrarix.fino.R
import com.welrarix.fino.account.envelope.AccountActivity
import com.welrarix.fino.backup.BackupActivity
import com.welrarix.fino.common.hidden.HiddenTransactionActivity
import com.welrarix.fino.common.utils.AuthUtil
import com.welrarix.fino.map.MapActivity
import com.welrarix.fino.report.ReportSmsActivity
import com.welrarix.fino.setting.SettingsActivity
import com.welrarix.fino.setting.signin.SignInActivity
import com.welrarix.fino.statistic.CategoryStatisticActivity
import com.google.android.material.navigation.NavigationView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NavigationManager(private val context: Context, private val listener: NavigationListener, private val navigationView: NavigationView, headerConfiguration: Int) : NavigationView.OnNavigationItemSelectedListener, CoroutineScope {
    /**
     * Parent of every coroutine launched here; cancelling it ends all of them at once.
     */
    private val coroutineJob: Job = Job()
    // A header configuration of 2 hides the drawer header
    private val headerHidden: Boolean = headerConfiguration == 2
    private val headerView: View = navigationView.getHeaderView(0)

    init {
        if (headerHidden) {
            val drawerHeader = headerView.findViewById<RelativeLayout>(R.id.drawerHeader)!!
            drawerHeader.visibility = View.GONE
        }
        // The listener stays on the view, so menus re-inflated in updateUI still send their
        // selections here.
        navigationView.setNavigationItemSelectedListener(this)
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Unknown item ids return true without navigating, so the selection still counts as
        // handled.
        val direction: Class<*> = when(item.itemId) {
            R.id.action_backup -> BackupActivity::class.java
            R.id.action_statistic -> CategoryStatisticActivity::class.java
            R.id.action_account -> AccountActivity::class.java
            R.id.action_report -> ReportSmsActivity::class.java
            R.id.action_settings -> SettingsActivity::class.java
            R.id.action_location -> MapActivity::class.java
            R.id.action_hidden_sms -> HiddenTransactionActivity::class.java
            R.id.sign_in -> SignInActivity::class.java
            else -> return true
        }
        listener.onNavigate(direction)
        return true
    }

    fun cancel() {
        coroutineJob.cancel()
    }

    /**
     * Call this again after the sign-in state changes. Each signed-in call with a saved token
     * starts another avatar download.
     */
    fun updateUI() {
        val signedIn = AuthUtil.isLoggedIn(context)
        @MenuRes val menuRes = if(signedIn) R.menu.drawer_body_signed else R.menu.drawer_body_not_signed
        @DrawableRes val drawableRes = if(signedIn) R.drawable.header_menu_signed_in else R.drawable.header_menu

        navigationView.menu.clear() //clear old inflated items.
        navigationView.inflateMenu(menuRes)
        if (!headerHidden) {
            val drawerHeader = headerView.findViewById<RelativeLayout>(R.id.drawerHeader)!!
            drawerHeader.background = ContextCompat.getDrawable(context, drawableRes)
            if (signedIn) {
                // A placeholder avatar shows at once and stays if the download returns null.
                headerView.findViewById<ImageView>(R.id.avatar)!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_white_24dp))
                headerView.findViewById<TextView>(R.id.userName)!!.text = AuthUtil.getCurrentUserId()

                // load user profile photo
                val token = AuthUtil.getSavedToken(context)
                if (token != null) {
                    val imageLoader = ImageLoader(token)
                    launch {
                        // getBitmapAsync runs its network work on Dispatchers.Default and resumes
                        // here on the main dispatcher before touching the view.
                        imageLoader.getBitmapAsync()?.let { profileImage ->
                            headerView.findViewById<ImageView>(R.id.avatar)!!
                                    .setImageBitmap(profileImage)
                        }
                    }
                }
            }
        }
    }

    interface NavigationListener {
        fun onNavigate(activityClass: Class<*>)
    }
}
