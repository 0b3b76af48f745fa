/*
 * Shows change-log entries from a locale-specific JSON asset in a dialog that cannot be cancelled.
 * showNewChangeLogs compares a number stored in PreferenceStore with the constant 141; when the
 * stored number is lower, it calls showChangeLogs and then stores 141, so the dialog appears once.
 * showChangeLogs loads the map through loadChangeLogs and, unless isShowAll is set, keeps only
 * entries whose integer key exceeds the stored number. It hands the result to ChangeLogAdapter,
 * which draws one row per entry and one text line per change.
 */
package com.welrarix.fino.common.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.PreferenceStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.util.LinkedHashMap
import java.util.Locale

object ChangeLogUtil {

    /**
     * The order matters here: showChangeLogs filters against the stored number before it is raised
     * to 141, so it shows the entries above the old value; storing 141 first would filter them all
     * out.
     */
    fun showNewChangeLogs(context: Context) {
        if (141 > PreferenceStore.getInstance(context).lastChangeLogVersion) {
            showChangeLogs(context)
            PreferenceStore.getInstance(context).setLastChangeLogVersion(141)
        }
    }

    fun showChangeLogs(context: Context, isShowAll: Boolean = false) {
        val changeLogs = loadChangeLogs(context)
        val lastChangeLog = PreferenceStore.getInstance(context).lastChangeLogVersion
        var filteredChangeLogs = changeLogs
        if (!isShowAll) {
            // Keep only the entries newer than the last shown change log, in file order
            val newChangeLogs = LinkedHashMap<String, ChangeLog>()
            changeLogs.forEach {
                // Every key must parse as an integer, since toInt throws on any other key. With a
                // stored value of 139 and keys 139, 140 and 141, only 140 and 141 are kept.
                if (it.key.toInt() > lastChangeLog) {
                    newChangeLogs[it.key] = it.value
                }
            }
            filteredChangeLogs = newChangeLogs
        }
        // When no entry passes the filter, no dialog is built and nothing is shown, though
        // showNewChangeLogs still stores 141 afterwards.
        if (filteredChangeLogs.isNotEmpty()) {
            val view = View.inflate(context, R.layout.changelog, null) as RecyclerView
            view.layoutManager = LinearLayoutManager(context)
            view.adapter = ChangeLogAdapter(filteredChangeLogs, filteredChangeLogs.values.toList())
            // Because setCancelable is false, back presses and outside touches leave the dialog
            // open; the positive button with a null listener just dismisses it.
            val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle(context.getString(R.string.settings_changelog))
                .setView(view)
                .setPositiveButton(R.string.all_got_it, null)
            builder.show()
        }
    }

    private fun loadChangeLogs(context: Context): Map<String, ChangeLog> {
        // Ukrainian and Russian locales get their own asset, and every other language reads
        // CHANGELOG.json.
        val fileName = when (Locale.getDefault().language) {
            "uk" -> {
                "CHANGELOG_UA.json"
            }
            "ru" -> {
                "CHANGELOG_RU.json"
            }
            else -> {
                "CHANGELOG.json"
            }
        }


        val chelogFile = context.assets.open(fileName)
        // use closes the reader once the whole asset has been read into one string.
        val inputStream = BufferedReader(chelogFile.reader()).use { it.readText() }
        val gson = Gson()
        // The TypeToken keeps the generic Map type, so Gson builds ChangeLog values rather than
        // untyped maps.
        val type = object : TypeToken<Map<String, ChangeLog>>() {}.type
        return gson.fromJson(inputStream, type)
    }

    /**
     * Rows follow the order of items, which the caller takes from the filtered map's values.
     */
    class ChangeLogAdapter(
        data: Map<String, ChangeLog>,
        val items: List<ChangeLog>
    ) : RecyclerView.Adapter<ChangeLogAdapter.ChangeLogViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeLogViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_change_log, parent, false)

            return ChangeLogViewHolder(v)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ChangeLogViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ChangeLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(position: Int) {
                val item = items[position]
                itemView.findViewById<TextView>(ViewIds.verstionName)!!.text = item.versionName
                // Row views are recycled, so change lines from an earlier item are removed first;
                // otherwise they would pile up under the new version name.
                itemView.findViewById<LinearLayout>(ViewIds.changeLayout)!!.removeAllViews()
                for (change in item.changes) {
                    val tv = TextView(itemView.context)
                    tv.text = "- $change"
                    itemView.findViewById<LinearLayout>(ViewIds.changeLayout)!!.addView(tv)
                }
            }

        }
    }

    /**
     * Keep stops code shrinking from renaming the fields, which Gson fills by matching the
     * versionName and changes keys in the JSON.
     */
    @Keep
    data class ChangeLog(
        val versionName: String,
        val changes: Array<String>
    )
}
