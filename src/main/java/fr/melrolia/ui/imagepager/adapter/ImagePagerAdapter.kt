package fr.melrolia.ui.imagepager.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import fr.melrolia.ui.imagepager.detail.ImageDetailFragment

// the second argument is the behavior flag of the base adapter
class ImagePagerAdapter(fm: FragmentManager)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Every assignment calls notifyDataSetChanged(), even when the count is unchanged.
     */
    var pageCount = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var currentFragment: Fragment? = null
        private set

    override fun getCount(): Int {
        return pageCount
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Remembers the last object passed to setPrimaryItem() before handing it to the base class.
        if (currentFragment != obj) {
            currentFragment = obj as Fragment
        }
        super.setPrimaryItem(container, position, obj)
    }

    /**
     * Each page is a new fragment that knows only its position.
     */
    override fun getItem(position: Int): Fragment {
        return ImageDetailFragment.newInstance(position)
    }
}
