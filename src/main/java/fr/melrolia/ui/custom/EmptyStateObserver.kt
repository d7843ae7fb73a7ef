package fr.melrolia.ui.custom

import androidx.recyclerview.widget.RecyclerView

/**
 * Each overridden callback runs the superclass handling first and then recomputes the empty view.
 */
class EmptyStateObserver(private val recyclerView: EmptyRecyclerView) : RecyclerView.AdapterDataObserver() {

    override fun a() {
        super.a()
        EmptyRecyclerView.refreshEmptyState(recyclerView)
    }

    override fun d(positionStart: Int, itemCount: Int) {
        super.d(positionStart, itemCount);
        EmptyRecyclerView.refreshEmptyState(recyclerView)
    }

    override fun f(positionStart: Int, itemCount: Int) {
        super.f(positionStart, itemCount)
        EmptyRecyclerView.refreshEmptyState(recyclerView)
    }
}
