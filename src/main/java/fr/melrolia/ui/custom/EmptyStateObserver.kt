/*
 * Adapter observer that re-checks the owning EmptyRecyclerView's empty state after full changes,
 * insertions and removals. Range-change and move notifications keep the item count the same, so
 * they are not overridden.
 */
package fr.melrolia.ui.custom

import androidx.recyclerview.widget.RecyclerView

class EmptyStateObserver(private val recyclerView: EmptyRecyclerView) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        EmptyRecyclerView.refreshEmptyState(recyclerView)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount);
        EmptyRecyclerView.refreshEmptyState(recyclerView)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        EmptyRecyclerView.refreshEmptyState(recyclerView)
    }
}
