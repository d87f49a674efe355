/*
 * Shows a checkout-cancel dialog whose text depends on a string argument and whose body is drawn
 * with Compose inside a view-binding layout. onCreate sets a frameless style and injects
 * deviceUtil. onCreateView picks the title and description, then sets Compose content that
 * switches between a phone and a tablet layout. onStart puts view-tree owners on the activity's
 * decor view and dims the screen behind the dialog. Both layouts close the dialog from the OK
 * button, and the phone layout also closes it when the title is tapped.
 */
package com.mirivio.android.billing.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.CancelCheckoutGpbPopupBinding
import com.mirivio.android.util.DeviceUtil
import javax.inject.Inject

class CheckoutCancelPopup: DialogFragment() {

    /**
     * Field-injected in onCreate; it is read during composition, which runs after onCreate.
     */
    @Inject
    lateinit var deviceUtil: DeviceUtil
    /**
     * Holds the inflated layout from onCreateView until onDestroyView; binding throws
     * NullPointerException if read outside that window.
     */
    private var _binding: CancelCheckoutGpbPopupBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView before setContent runs, so the composition never reads them unset.
     */
    private lateinit var title: String
    private lateinit var description: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CancelCheckoutGpbPopupBinding.inflate(inflater, container, false)

        // Missing arguments or a missing key give null, which falls to the else branch; for
        // example "ClientTimeOut" and "FulfillmentFailed" share the timeout texts, while null or
        // any other value gets the generic cancel texts.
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
            // Disposes the composition when the lifecycle owner found in this view's tree is
            // destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // Evaluated each time this content composes, choosing between a fixed 400dp-wide
                // layout and a full-width one.
                val isTabletDevice = deviceUtil.isTabletDevice()
                if (isTabletDevice) {
                    // Passing dismiss() lets the Compose buttons close this fragment's dialog.
                    DialogComposeTablet(
                        onDismissRequest = {
                            dismiss()
                        },
                        title= title, description = description
                    )
                } else {
                    DialogComposePhone(
                        onDismissRequest = {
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
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // lives on.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_FRAME removes the default dialog frame, so the Compose layouts paint their own
        // background.
        setStyle(STYLE_NO_FRAME, R.style.KoboPlusDialog)
        // Must run here, before onCreateView, because deviceUtil is lateinit and is read as soon
        // as the content composes.
        Application.getAppComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
        setViewTreeOwners()
        // The double-bang assertions rely on the dialog and its window existing by onStart.
        dialog!!.window!!.let { window ->
            val windowParams = window.attributes
            // The 0.5 dim takes effect only together with FLAG_DIM_BEHIND; or-ing keeps the
            // window's other flags, and reassigning attributes applies the change.
            windowParams.dimAmount = 0.5f
            windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window.attributes = windowParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setViewTreeOwners() {
        // Uses the host activity's decor view and the activity as lifecycle, ViewModel-store and
        // saved-state owner; if the decor view is null, no owner is set.
        val myDialogView =  requireActivity().window?.decorView
        (myDialogView ?: return).setViewTreeLifecycleOwner(activity)
        if (myDialogView != null) {
            myDialogView.setViewTreeViewModelStoreOwner(activity)
        }
        if (myDialogView != null) {
            myDialogView.setViewTreeSavedStateRegistryOwner(activity)
        }
    }

    companion object {
        /**
         * Argument key read in onCreateView to choose the dialog text.
         */
        private const val CHECKOUT_POPUP_KEY = "CHECKOUT_POPUP_KEY"
    }

}

/**
 * Phone layout: a full-width column with the title, the description and a right-aligned OK button;
 * tapping the title also calls onDismissRequest.
 */
@Composable
fun DialogComposePhone(
    onDismissRequest: () -> Unit,
    title: String,
    description: String
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(colorResource(id = R.color.white_to_black_bg)),
    ) {
        Box(
            modifier = Modifier,
        ) {
            // Padding comes before background, so the 24dp inset sits outside the painted area of
            // this inner column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
                    .padding(24.dp)
                    .background(colorResource(id = R.color.white_to_black_bg)),
            ) {
                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp)
                        .clickable { onDismissRequest() },
                    text = title,
                    color = colorResource(id = R.color.black_to_white_bg),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )

                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 24.dp),
                    text = description,
                    color = colorResource(id = R.color.black_to_white_bg),
                    fontSize = 16.sp
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minWidth = 48.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // The label "OK" is fixed text, not a string resource.
                    TextButton(
                        onClick = { onDismissRequest() },
                        shape = RoundedCornerShape(0.dp),
                        modifier = Modifier
                            .defaultMinSize(minWidth = 74.dp)
                            .defaultMinSize(minWidth = 48.dp)
                            .background(colorResource(id = R.color.primary_color_no_change)),
                    )
                    { Text("OK") }
                }
            }
        }
    }
}

/**
 * Tablet layout: a 400dp-wide column whose 24dp outer padding lies outside its background, with
 * the texts and button inset a further 24dp at the sides.
 */
@Composable
fun DialogComposeTablet(
    onDismissRequest: () -> Unit,
    title: String,
    description: String
) {

        Column(
            modifier = Modifier
                .width(400.dp)
                .wrapContentSize()
                .padding(24.dp)
                .background(colorResource(id = R.color.white_to_black_bg)),
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
                text = title,
                color = colorResource(id = R.color.black_to_white_bg),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
                text = description,
                color = colorResource(id = R.color.black_to_white_bg),
                fontSize = 16.sp
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(74.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
                horizontalAlignment = Alignment.End
            ) {
                TextButton(
                    onClick = { onDismissRequest() },
                    shape = RoundedCornerShape(0.dp),
                    modifier = Modifier
                        .defaultMinSize(minWidth = 74.dp)
                        .defaultMinSize(minWidth = 48.dp)
                        .background(colorResource(id = R.color.primary_color_no_change)),
                )
                { Text("OK") }
            }

        }

}
