/*
 * Shows a full-screen startup dialog offering a premium subscription, which the back button cannot
 * close. Dependencies are injected in onAttach, before any other lifecycle step reads them. The
 * purchase button hands the activity to BillingManager to start a subscription. The free button
 * records the current time in AppPrefs, dismisses the dialog and then shows an interstitial ad.
 * The dialog also observes PremiumViewModel's premiumState, and a Premium value records the same
 * time, shows a toast and dismisses the dialog.
 */
package fr.melrolia.di.injectors.platform

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import fr.melrolia.R
import fr.melrolia.data.platform.BillingManager
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.model.PremiumState
import fr.melrolia.ui.premium.PremiumViewModel
import javax.inject.Inject

class PremiumStartupDialog : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var prefs: AppPrefs

    @Inject
    lateinit var adManager: InterstitialAdManager

    private lateinit var viewModel: PremiumViewModel
    private lateinit var purchaseButton: Button
    private lateinit var freeButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing `theme` applies the FullScreenDialogStyle chosen in onCreate, because onCreate
        // always runs before onCreateDialog.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // Bloque le bouton retour
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here fills every lateinit field before onCreate and onActivityCreated run, and
        // those steps depend on them.
        AndroidSupportInjection.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The layout is set on the dialog's window after the dialog has been created, so the
        // dialog covers the whole screen in both directions.
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Passing this fragment as the owner scopes the view model to the dialog, not to the
        // activity.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PremiumViewModel::class.java)
        // billingManager is the app's one, already bound to the hosting MainActivity's lifecycle.

        purchaseButton = requireView().findViewById(R.id.purchase_button)
        // Both lookups need the layout inflated in onCreateView, and requireView throws if there
        // is no view.
        freeButton = requireView().findViewById(R.id.free_button)

        purchaseButton.setOnClickListener {
            billingManager.subscribeToPremium(requireActivity())
        }
        freeButton.setOnClickListener {
            // The show time is saved before dismissing, so the preference is written even if
            // showing the ad fails.
            setLastShowDate()
            dismiss()
            adManager.showInterstitial()
        }

        // Observer l'état Premium via PremiumViewModel
        viewModel.premiumState.observe(this, Observer { state ->
            when (state) {
                is PremiumState.NotPremium -> {
                    // Ne rien faire
                }
                is PremiumState.Premium -> {
                    showPremiumEnabled()
                }
            }
        })
    }

    private fun showPremiumEnabled() {
        // Mettre à jour la dernière date d'affichage dans les préférences
        setLastShowDate()

        Toast.makeText(requireContext(), getString(R.string.premium_version_enabled), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    /**
     * Stores the current epoch milliseconds, and both the free-button path and the Premium path
     * call it.
     */
    private fun setLastShowDate() {

        prefs.setPremiumStartupLastShow(System.currentTimeMillis())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog reads `theme`, or the dialog would not get the
        // full-screen style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_premium_startup, container, false)
    }
}
