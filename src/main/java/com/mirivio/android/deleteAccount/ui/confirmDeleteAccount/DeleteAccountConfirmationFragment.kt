/*
 * Shows the final confirmation step of account deletion: the user sees their library books, a step
 * counter and a confirm button. The fragment builds a subcomponent bound to itself as the
 * DeleteAccountView and injects its presenter. The presenter then calls back into getCurrentItems
 * and getTotalBooks. Cover bitmaps are fetched on the io scheduler and drawn on the main thread.
 * Confirming runs the deletion in a lifecycle coroutine, records the outcome with both analytics
 * trackers, and hands control to the ScreenActionDelegate for the next step or an error screen.
 * The arguments bundle must carry the step counter values and the account-deletion flag.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount

import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.deleteAccount.ui.ScreenActionDelegate
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountConfirmModule
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountSubcomponent
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.images.BitmapWrapper
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.debounceclick.setOnDebouncedClickListener
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.launch

class DeleteAccountConfirmationFragment : Fragment(), DeleteAccountView {

    @Inject
    lateinit var deleteAccountConfirmPresenter: DeleteAccountConfirmPresenter

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var gA4Analytics: GA4Analytics

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var imageConfigFactory: ImageConfigFactory

    /**
     * Each view lookup runs once, on first access, and its result is cached by lazy from then on.
     */
    private val bookContainer by lazy { view?.findViewById<LinearLayout>(R.id.books_container) }
    private val explainTextview by lazy { view?.findViewById<TextView>(R.id.delete_account_explain) }
    private val backButton by lazy { view?.findViewById<ImageView>(R.id.back_button) }
    private val cancelButton by lazy { view?.findViewById<TextView>(R.id.cancel_button) }
    private val finalConfirmText by lazy { view?.findViewById<TextView>(R.id.delete_account_final_confirm) }
    private val moreBooksText by lazy { view?.findViewById<TextView>(R.id.delete_account_more_books) }
    private val bookContainerParent by lazy { view?.findViewById<LinearLayout>(R.id.delete_account_books_container_main) }
    private val stepCounterTextView by lazy { view?.findViewById<TextView>(R.id.step_counter_text_view) }
    private val progressBar by lazy { view?.findViewById<ProgressBar>(R.id.progress_bar) }
    private val confirmDeleteButton by lazy { view?.findViewById<Button>(R.id.confirm_delete_button) }
    private val mainLayout by lazy { view?.findViewById<LinearLayout>(R.id.main_layout) }
    private val spinner by lazy { view?.findViewById<RelativeLayout>(R.id.spinner) }

    /**
     * Read from the arguments in setupStepCounterTextView and shown as the left side of the step
     * counter.
     */
    private var currentStep = 0

    /**
     * Set by newInstance, or found in onViewCreated from the parent fragment or the activity; it
     * receives back, close, next-step and error navigation.
     */
    private var screenActionDelegate: ScreenActionDelegate? = null
    /**
     * Holds only the latest cover-loading subscription: set() disposes any earlier one, and
     * onDestroy disposes it.
     */
    private val loadImagesDisposable = SerialDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val component = Application.getAppComponent()
            .deleteAccountConfirmBuilder()
            .deleteAccountModule(DeleteAccountConfirmModule())
            .deleteAccountView(this)
            .build() as DeleteAccountSubcomponent

        // Injection must happen before onViewCreated, which calls the presenter and reads other
        // injected fields.
        component.injectMembers(this)
        return inflater.inflate(R.layout.fragment_confirm_delete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A delegate passed through newInstance wins, because the lookup runs only when none was
        // set. The parent fragment is tried before the activity.
        if (screenActionDelegate == null) {
            screenActionDelegate = parentFragment as? ScreenActionDelegate ?: activity as? ScreenActionDelegate
        }
        deleteAccountConfirmPresenter.onCreateView()
        setupStepCounterTextView()
        setupBackButton()
        setupCancelButton()
        setupConfirmDeleteButton()
        // LinkMovementMethod makes links in the explanation text clickable.
        explainTextview?.movementMethod = LinkMovementMethod.getInstance()
        explainTextview?.setLinkTextColor(requireActivity().getColor(R.color.black_to_white_bg))
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteAccountConfirmPresenter.onDestroy()
        // Disposing here stops a pending cover load from reaching populateBooksUI after the
        // fragment is gone.
        loadImagesDisposable.dispose()
    }

    override fun getCurrentItems(libraryItems: List<LibraryItem>) {
        // With no books, the book section and the progress bar are hidden, and a message for that
        // case is shown instead.
        if (libraryItems.isEmpty()) {
            finalConfirmText?.text = requireContext().getString(R.string.delete_account_confirm_no_books)
            bookContainerParent?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        } else {
            // Each item is mapped to its cover request URL. concatMapSingle then loads the bitmaps
            // one at a time and in input order, so result i matches libraryItems[i].
            val loadImagesSingle: Observable<Pair<BitmapWrapper, LibraryItem>> =
                Observable.fromIterable(libraryItems)
                    .subscribeOn(Schedulers.io())
                    .map { Pair(imageConfigFactory.create(it.content.imageId, ImageType.Cover), it) }
                    .flatMapSingle { Single.just(Pair(it.first.imageRequestURL, it.second)) }
                    .concatMapSingle { getBitmapWrapperAndContent(it) }

            loadImagesDisposable.set(
                loadImagesSingle.toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { populateBooksUI(it, libraryItems) },
                        {
                            // If any cover fails, the books are still shown, but with no bitmaps
                            // at all; a null list reaches populateBooksUI.
                            rxError(this, "Error while loading cover image")
                            populateBooksUI(null, libraryItems)
                        }
                    )
            )
        }
    }

    /**
     * The counter indexes both lists together, which relies on the loaded pairs keeping the order
     * of itemsList. With a null list, each BitmapDrawable is built from a null bitmap. A new
     * populator is created for each book, and each one is given the index and the total count.
     */
    private fun populateBooksUI(libraryItems: List<Pair<BitmapWrapper, LibraryItem>>?, itemsList: List<LibraryItem>) {
        var counter = 0
        itemsList.forEach {
            BooksListUIPopulator(requireContext(), bookContainer).populateBookUI(
                BitmapDrawable(requireContext().resources, libraryItems?.get(counter)?.first?.unwrap()),
                it,
                counter,
                itemsList.size
            )
            counter++
        }
        progressBar?.visibility = View.GONE
    }

    /**
     * Pairs the saved bitmap with the item it was requested for, so the item travels with its
     * image through the stream.
     */
    private fun getBitmapWrapperAndContent(it: Pair<String, LibraryItem>): Single<Pair<BitmapWrapper, LibraryItem>> {
        return imageProvider.start(it.first).save().map { bitmap -> Pair(bitmap, it.second) }
    }

    override fun getTotalBooks(totalBooks: Int) {
        // Up to three books shows no "more" label. For example, totalBooks = 5 gives total = 2 and
        // the text " + 2 " followed by the localized suffix.
        if (totalBooks <= 3) {
            moreBooksText?.visibility = View.GONE
        } else {
            val total = totalBooks - 3
            moreBooksText?.text =
                " + $total ${requireActivity().getString(R.string.delete_account_more)}"
        }
    }

    private fun setupStepCounterTextView() {
        // Bundle.getInt returns 0 for a missing key, so the exception is thrown only when
        // arguments itself is null. For example, step 2 of 4 renders as "2/4".
        currentStep =
            arguments?.getInt("DELETE_ACCOUNT_CURRENT_STEP_KEY")
                ?: throw IllegalStateException("Current Step is required on ${DeleteAccountConfirmationFragment::class.java.simpleName}")

        val totalSteps =
            arguments?.getInt("DELETE_ACCOUNT_TOTAL_STEPS_KEY")
                ?: throw IllegalStateException("Total Step is required on ${DeleteAccountConfirmationFragment::class.java.simpleName}")

        stepCounterTextView?.text = "$currentStep/$totalSteps"
    }

    private fun setupBackButton() {
        backButton?.let {
            it.setOnDebouncedClickListener {
                screenActionDelegate?.back()
            }
        }
    }

    private fun setupCancelButton() {
        // The OR adds underlining while keeping the paint flags the view already has.
        cancelButton?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        // This uses a plain click listener, unlike the debounced back and confirm buttons.
        cancelButton?.setOnClickListener {
            screenActionDelegate?.close()
        }
    }

    private fun setupConfirmDeleteButton() {
        confirmDeleteButton?.let {
            it.setOnDebouncedClickListener {
                // The main content is swapped for the spinner before the deletion starts, so the
                // screen cannot be used again while it runs.
                mainLayout?.visibility = View.GONE
                spinner?.visibility = View.VISIBLE

                // lifecycleScope cancels this coroutine when the fragment's lifecycle is
                // destroyed.
                lifecycleScope.launch {
                    try {
                        // Read inside the try, so a null arguments bundle ends up in the catch and
                        // shows the error screen. A missing key reads as false.
                        val deleteRakutenAccounts = arguments?.getBoolean("SHOULD_DELETE_OTHER_RAKUTEN_ACCOUNT_KEY")
                            ?: throw IllegalStateException("Delete Rakuten Accounts is required on ${DeleteAccountConfirmationFragment::class.java.simpleName}")

                        // Analytics and navigation to the next step run only if this call returns
                        // without throwing.
                        deleteAccountConfirmPresenter.deleteAccount(deleteRakutenAccounts)
                        analytics.trackDeleteAccountConfirm(true)
                        gA4Analytics.trackDeleteAccountConfirm(true)
                        screenActionDelegate?.nextStep(null)
                    } catch (e: Exception) {
                        Log.nonFatal(e.message)
                        analytics.trackDeleteAccountConfirm(false)
                        gA4Analytics.trackDeleteAccountConfirm(false)
                        screenActionDelegate?.showErrorScreen()
                    }
                }
            }
        }
    }

    /**
     * Stores the delegate directly; onViewCreated keeps it instead of looking one up.
     */
    fun setScreenActionDelegate(screenActionDelegate: ScreenActionDelegate) {
        this.screenActionDelegate = screenActionDelegate
    }

    companion object {
        /**
         * The bundle must contain the step, total-steps and account-deletion keys read above.
         * Otherwise the step setup throws in onViewCreated, or the confirm action fails.
         */
        fun newInstance(
            screenActionDelegate: ScreenActionDelegate,
            bundle: Bundle
        ): DeleteAccountConfirmationFragment {
            val fragment = DeleteAccountConfirmationFragment()
            fragment.setScreenActionDelegate(screenActionDelegate)
            fragment.arguments = bundle
            return fragment
        }
    }

}
