/*
 * A RecyclerView that shows a separate empty view when its adapter has no items and hides it
 * otherwise. It registers an EmptyStateObserver on each adapter it is given, and the observer
 * calls back through refreshEmptyState whenever items change. setEmptyView must be called before
 * setAdapter, because setAdapter reads the lateinit emptyView.
 */
package fr.melrolia.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private val dataObserver: RecyclerView.AdapterDataObserver = EmptyStateObserver(this)
    private lateinit var emptyView: View

    private fun updateEmptyVisibility() {
        // The elvis operator binds tighter than the comparison, so a missing adapter counts as
        // zero items and shows the empty view; an itemCount of 3 hides it.
        if (adapter?.itemCount ?: 0 > 0) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        emptyView.visibility = GONE
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // the empty view has to be set before any adapter
        checkNotNull(emptyView)
        // Unregisters from the previous adapter before the swap, so changes in that adapter no
        // longer toggle this view's empty state.
        getAdapter()?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
    }


    companion object {

        fun refreshEmptyState(view: EmptyRecyclerView) {
            view.updateEmptyVisibility()
        }

    }

}
