/*
 * Copies generated R.id values into fields of one object. @JvmField turns each one into a static
 * field, so Java screens read ViewIds.toolbar directly, and @IdRes lets lint check that each value
 * is used where a view id is expected. Every field is only an alias of an R.id value, so renaming
 * a layout id means changing the matching line here.
 */
package fr.melrolia

import androidx.annotation.IdRes

/**
 * View ids under the names the screens look them up by.
 */
object ViewIds {
    @IdRes @JvmField val toolbar = R.id.toolbar
    @IdRes @JvmField val drawerLayout = R.id.drawer_layout
    @IdRes @JvmField val navView = R.id.nav_view
    @IdRes @JvmField val text_info = R.id.text_info
    @IdRes @JvmField val progress_bar = R.id.progress_bar
    @IdRes @JvmField val continue_button = R.id.continue_button
    @IdRes @JvmField val retry_button = R.id.retry_button
    @IdRes @JvmField val contact_button = R.id.contact_button
    @IdRes @JvmField val rootLayout = R.id.root_layout
    @IdRes @JvmField val quote_textview = R.id.quote_textview
    @IdRes @JvmField val author_layout = R.id.author_layout
    @IdRes @JvmField val author_image = R.id.author_image
    @IdRes @JvmField val screen_name = R.id.screen_name
    @IdRes @JvmField val share_link_button = R.id.share_link_button
    @IdRes @JvmField val share_text_button = R.id.share_text_button
    @IdRes @JvmField val favorite_button = R.id.favorite_button
    @IdRes @JvmField val recycler_view = R.id.recycler_view
    @IdRes @JvmField val empty_view_quotes = R.id.empty_view_quotes
    @IdRes @JvmField val author_screen_name = R.id.author_screen_name
    /**
     * A different id from author_screen_name; the two names find separate views.
     */
    @IdRes @JvmField val author_screen_name2 = R.id.author_screen_name2
    @IdRes @JvmField val app_bar = R.id.app_bar
    @IdRes @JvmField val toolbar_layout = R.id.toolbar_layout
    @IdRes @JvmField val amazon_button = R.id.amazon_button
    @IdRes @JvmField val layout_author = R.id.layout_author
    @IdRes @JvmField val author_description = R.id.author_description
    @IdRes @JvmField val author_quote_count = R.id.author_quote_count
    @IdRes @JvmField val tag_quotes_toolbar = R.id.tag_quotes_toolbar
    /**
     * Same id as recycler_view, so the lower-case and upper-case names find one view.
     */
    @IdRes @JvmField val RECYCLER_VIEW = R.id.recycler_view
    /**
     * Same id as progress_bar; either name finds the same view.
     */
    @IdRes @JvmField val PROGRESS_BAR = R.id.progress_bar
    /**
     * Reads empty_view_favorite_quotes, a different id from empty_view_quotes above.
     */
    @IdRes @JvmField val EMPTY_VIEW_FAVORITE_QUOTES = R.id.empty_view_favorite_quotes
}
