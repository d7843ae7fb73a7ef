/*
 * Lets the presenter push whole states and signal that paging has ended.
 */
package fr.melrolia.ui.all_images

import fr.melrolia.base.BaseView

interface AllImagesView : BaseView {
    fun render(state: AllImagesState)
    fun onEmptyList()
}
