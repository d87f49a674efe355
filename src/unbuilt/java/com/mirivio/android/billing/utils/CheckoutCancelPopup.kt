package com.mirivio.android.billing.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.CancelCheckoutGpbPopupBinding
import com.mirivio.android.util.DeviceUtil
import javax.inject.Inject

class CheckoutCancelPopup: DialogFragment() {

    @Inject
    lateinit var deviceUtil: DeviceUtil
    private var _binding: CancelCheckoutGpbPopupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it elsewhere throws.
     */
    private val binding get() = _binding!!
    private lateinit var title: String
    private lateinit var description: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CancelCheckoutGpbPopupBinding.inflate(inflater, container, false)

        // "ClientTimeOut" and "FulfillmentFailed" share the timeout text; any other value, or no
        // arguments, gets the generic text.
        val dialogType = arguments?.getString(CHECKOUT_POPUP_KEY)
        when (dialogType) {
            "ClientTimeOut", "FulfillmentFailed" -> {
                title = resources.getString(R.string.cancel_checkout_gpb_client_timeout_title)
                description = resources.getString(R.string.cancel_checkout_gpb_client_timeout_description)
            }
            else -> {
                title = resources.getString(R.string.cancel_checkout_gpb_title)
                description = resources.getString(R.string.cancel_checkout_gpb_description)
            }
        }

        binding.ComposeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // deviceUtil is injected in onCreate, which runs before onCreateView.
                val isTabletDevice = deviceUtil.isTabletDevice()
                if (isTabletDevice) {
                    DialogComposeTablet(
                        onDismiss = {
                            dismiss()
                        },
                        title= title, description = description
                    )
                } else {
                    DialogComposePhone(
                        onDismiss = {
                            dismiss()
                        },
                        title= title, description = description
                    )
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the dialog is created, hence onCreate.
        setStyle(STYLE_NO_FRAME, R.style.KoboPlusDialog)
        Application.getAppComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Compose reads its lifecycle, view-model store and saved-state owners from the view tree.
        setViewTreeOwners()
        // Assumes the fragment is shown as a dialog, so dialog and window exist by onStart.
        dialog!!.window!!.let { window ->
            val windowParams = window.attributes
            windowParams.dimAmount = 0.5f
            // dimAmount 0.5 takes effect only with FLAG_DIM_BEHIND set.
            windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window.attributes = windowParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setViewTreeOwners() {
        val myDialogView =  requireActivity().window?.decorView
        // Owners go on the activity's decor view; when it is null, none is set.
        ViewTreeLifecycleOwner.set(myDialogView ?: return, activity)
        if (myDialogView != null) {
            ViewTreeViewModelStoreOwner.set(myDialogView, activity)
        }
        if (myDialogView != null) {
            ViewTreeSavedStateRegistryOwner.set(myDialogView, activity)
        }
    }

    companion object {
        private const val CHECKOUT_POPUP_KEY = "CHECKOUT_POPUP_KEY"
    }

}
