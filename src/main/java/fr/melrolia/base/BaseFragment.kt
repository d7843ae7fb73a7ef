/*
 * Injects each fragment's dependencies through the support injector when it attaches, and gives
 * subclasses a resume hook.
 */
package fr.melrolia.base

import android.content.Context
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        onFragmentResume()
    }

    open fun onFragmentResume() {}
}
