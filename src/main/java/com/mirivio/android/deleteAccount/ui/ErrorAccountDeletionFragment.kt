/*
 * Shows the error screen for a failed account deletion, whose only action is a dismiss button that
 * asks the ScreenActionDelegate to close the flow.
 */
package com.mirivio.android.deleteAccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.mirivio.android.R

class ErrorAccountDeletionFragment : Fragment() {
    private var screenActionDelegate: ScreenActionDelegate? = null

    private val dismissButton: ImageView? by lazy {
        view?.findViewById(R.id.dismiss_button)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.account_deletion_error_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A delegate set through newInstance or setScreenActionDelegate is lost if the system
        // rebuilds the fragment, so the parent fragment and then the activity are checked; with
        // neither, dismiss does nothing.
        if (screenActionDelegate == null) {
            screenActionDelegate = parentFragment as? ScreenActionDelegate ?: activity as? ScreenActionDelegate
        }
        dismissButton?.setOnClickListener { screenActionDelegate?.close() }
    }

    /**
     * Replaces any delegate already held; onViewCreated only looks one up when none has been set.
     */
    fun setScreenActionDelegate(screenActionDelegate: ScreenActionDelegate) {
        this.screenActionDelegate = screenActionDelegate
    }

    companion object {
        fun newInstance(screenActionDelegate: ScreenActionDelegate): ErrorAccountDeletionFragment {
            val fragment = ErrorAccountDeletionFragment()
            fragment.setScreenActionDelegate(screenActionDelegate)
            return fragment
        }
    }
}
