/*
 * Shows a confirmation screen with the stored deletion timestamp formatted as a date, and a
 * dismiss button that asks a ScreenActionDelegate to close. The delegate is set by newInstance,
 * or, if still unset, taken from the parent fragment or activity in onViewCreated. Injection runs
 * in onCreateView, so the repository is ready before onViewCreated reads it.
 */
package com.mirivio.android.deleteAccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.deleteAccount.data.AccountDeletionRepository

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

class AccountDeleteAcknowledgmentFragment : Fragment() {

    /**
     * Lazy caches the first lookup, so it must first be read once the view exists, as
     * onViewCreated does.
     */
    private val dismissButton: ImageView? by lazy {
        view?.findViewById(R.id.dismiss_button)
    }

    private val currentDateText: TextView? by lazy {
        view?.findViewById(R.id.current_date_text)
    }

    @Inject
    lateinit var accountDeletionRepository: AccountDeletionRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Application.getAppComponent().inject(this)
        return inflater.inflate(R.layout.account_delete_acknowledgment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A delegate from newInstance is kept; otherwise the parent fragment wins over the
        // activity, and the field stays null if neither implements the interface.
        if (screenActionDelegate == null) {
            screenActionDelegate = parentFragment as? ScreenActionDelegate ?: activity as? ScreenActionDelegate
        }
        val timesStamp = accountDeletionRepository.getAccountDeletionTimestamp()
        // HH is 24-hour, and the default locale and time zone apply. A stored
        // 0 formats as the epoch.
        val formatter = SimpleDateFormat("dd MMMM yyyy HH:mm")
        val formattedDate = formatter.format(Date(timesStamp))

        currentDateText?.text = formattedDate
        // With no delegate, a click does nothing.
        dismissButton?.setOnClickListener {
            screenActionDelegate?.close()
        }
    }

    private var screenActionDelegate : ScreenActionDelegate? = null
    fun setScreenActionDelegate(screenActionDelegate : ScreenActionDelegate) {
        this.screenActionDelegate = screenActionDelegate
    }

    companion object {
        /**
         * Sets the delegate before the fragment is attached, so onViewCreated skips the
         * parent/activity lookup.
         */
        fun newInstance(screenActionDelegate : ScreenActionDelegate) =
            AccountDeleteAcknowledgmentFragment().apply {
                setScreenActionDelegate(screenActionDelegate)
            }
    }
}
