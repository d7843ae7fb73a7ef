package fr.melrolia.base

import android.content.Context
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so fields are ready for every later callback.
        j.b.f.a.b(this)
        super.onAttach(context)
    }

    override fun B0() {
        super.B0()
        onFragmentResume()
    }

    abstract fun onFragmentResume()
}
