/*
 * Fires onLoadMore when the first visible position plus 30 reaches the count of items not on
 * screen. After each call it waits until the adapter's item count grows before another call can
 * fire, and disable() stops all further checks.
 */
package fr.melrolia.rx

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView OnScrollListener that call a callback when the end of list have be reached.
 */
abstract class EndlessRecyclerOnScrollListener(
    private val layoutManager: StaggeredGridLayoutManager
) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    private var loading = true
    private val visibleThreshold = 30
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0

    private var disabled = false

    /**
     * Called once we get close to the end of the list.
     */
    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (disabled) return

        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager.itemCount
        val firstVisibleItemsArray = layoutManager.findFirstVisibleItemPositions(null)
        if (firstVisibleItemsArray.isNotEmpty()) {
            // Only the first span's position counts, and an empty array keeps the previous value.
            firstVisibleItem = firstVisibleItemsArray.first()
        }

        // The listener starts in the loading state with previousTotal 0, so the first scroll that
        // sees any items re-arms it.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }

        // With 100 items, 20 visible and a first visible position of 50, the check is 80 <= 80, so
        // it loads.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore()
            loading = true
        }
    }

    fun disable() {
        disabled = true
    }
}
