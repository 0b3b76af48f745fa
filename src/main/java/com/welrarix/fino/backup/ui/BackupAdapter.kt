/*
 * Shows backups in a RecyclerView, newest first, and hands the chosen one to the restore callback.
 * updateBackups replaces the whole list with the map's values, dropping the keys, sorts them with
 * BackupTimeComparator and redraws every row. Each bound row shows the backup's relative age and
 * dotted date. It also stores the backup in the restore button's tag, which the holder's onClick
 * reads back.
 */
package com.welrarix.fino.backup.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.backup.domain.other.BackupHelper
import com.welrarix.fino.backup.domain.other.BackupHelper.Backup
import com.welrarix.fino.common.utils.TimeUtil

class BackupAdapter(
    private val restoreClickCallback: (BackupHelper.Backup) -> Unit
) : RecyclerView.Adapter<BackupAdapter.BackupViewHolder>() {
    private val backups: MutableList<Backup> = mutableListOf()

    override fun onBindViewHolder(holder: BackupViewHolder, position: Int) {
        holder.bindBackup(position)
    }

    fun updateBackups(backups: Map<String, Backup>) {
        this.backups.clear()
        this.backups += backups.values
            .sortedWith(BackupTimeComparator())

        notifyDataSetChanged()
    }

    override fun getItemCount() = backups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_backup, parent, false)

        return BackupViewHolder(view)
    }

    inner class BackupViewHolder(itemView: View):
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        fun bindBackup(position: Int) {
            val backup = backups[position]

            // The tag is rewritten on every bind, so a recycled view restores the backup now at
            // its position; !! throws if the layout lacks the view.
            itemView.findViewById<TextView>(ViewIds.restoreButton)!!.apply {
                tag = backup
                setOnClickListener(this@BackupViewHolder)
            }

            itemView.findViewById<TextView>(ViewIds.elapsedTimeView)!!
                .apply { text = TimeUtil.formatRelativeTime(backup.timestamp, itemView.context) }

            itemView.findViewById<TextView>(ViewIds.dateView)!!
                .apply { text = TimeUtil.formatTimeDotted(backup.timestamp) }

        }

        override fun onClick(v: View) {
            val backup = v.tag as BackupHelper.Backup
            restoreClickCallback(backup)
        }
    }

    // Newest backups first
    class BackupTimeComparator<T>: Comparator<T> {
        /**
         * Compares the second argument to the first to reverse the order: timestamps 100 and 200
         * give compare(100, 200) > 0, so 200 sorts first. Both arguments are cast to Backup.
         */
        override fun compare(o: T, o1: T) = (o1 as Backup).timestamp compareTo (o as Backup).timestamp
    }
}
