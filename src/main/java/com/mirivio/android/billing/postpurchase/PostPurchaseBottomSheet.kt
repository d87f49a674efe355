/*
 * Shows the post-purchase thank-you sheet and forwards its user actions to PostPurchasePresenter.
 * newInstance packs the purchase details into the arguments Bundle, with reward points turned into
 * JSON by Gson. onCreate injects the sheet through a subcomponent that takes this sheet as the
 * view, reads the arguments back, and passes the ids to the presenter. The presenter subscribes to
 * the two PublishSubjects and answers by calling goToMyBooks or closeThankYouPage on this sheet.
 * onStart fills in the greeting, the email confirmation and the earned-points rows, and wires the
 * button and toolbar clicks into those subjects.
 */
package com.mirivio.android.billing.postpurchase

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.gson.Gson
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.AbstractBillingBottomSheet
import com.mirivio.android.billing.network.models.PointsEarned
import com.mirivio.android.billing.network.models.SuperPointsEarned
import com.mirivio.android.content.ContentType
import com.mirivio.android.databinding.FragmentPostPurchaseLayoutBinding
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.KoboActivity

import com.mirivio.android.billing.postpurchase.di.PostPurchaseSubComponent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class PostPurchaseBottomSheet : AbstractBillingBottomSheet(), PostPurchaseView {

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var postPurchasePresenter: PostPurchasePresenter

    /**
     * These fields are set only inside the arguments block in onCreate, so the sheet must be built
     * through newInstance. Without arguments, the first read (purchaseId at the presenter call)
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var userName: String
    private lateinit var emailId: String
    private lateinit var orderId: String
    private lateinit var contentType: String
    private lateinit var contentId: String
    private lateinit var billingCountry: String
    private lateinit var rewards: String
    private lateinit var purchaseId: String
    /**
     * Stays null when newInstance got null points: Gson writes the text null, which parses back to
     * null, and then no points rows are drawn.
     */
    private var pointsEarnedList: PointsEarned? = null
    /**
     * A PublishSubject does not replay, so the presenter must subscribe (it does so in its
     * onCreate) before onStart wires the button that emits here.
     */
    @JvmField val goToMyBooksEvents: PublishSubject<ContentType> = PublishSubject.create()
    @JvmField val dismissEvents: PublishSubject<Unit> = PublishSubject.create()
    override fun getGoToMyBooksEvents(): Observable<ContentType> = goToMyBooksEvents
    override fun getDismissEvents(): Observable<Unit> = dismissEvents

    lateinit var layoutBinding: FragmentPostPurchaseLayoutBinding

    companion object {
        val TAG: String = PostPurchaseBottomSheet::class.java.simpleName
        /**
         * Each value goes into the Bundle under a fixed key that onCreate reads back. PointsEarned
         * is stored as a JSON string rather than as an object.
         */
        fun newInstance(
            userName: String?,
            orderId: String?,
            emailId: String?,
            rewardPoints: PointsEarned?,
            contentType: String?,
            contentId: String?,
            billingCountry: String?,
            purchaseId: String?
        ): PostPurchaseBottomSheet {
            val postPurchaseBottomSheet = PostPurchaseBottomSheet()
            val args = Bundle().apply {
                putString("UserName", userName)
                putString("OrderId", orderId)
                putString("EmailId", emailId)
                putString("ContentType", contentType)
                this.putString("RewardPoints", Gson().toJson(rewardPoints))
                putString("ContentId", contentId)
                putString("Country", billingCountry)
                putString("PurchaseId", purchaseId)
            }
            postPurchaseBottomSheet.arguments = args
            return postPurchaseBottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Building the subcomponent with this sheet as the view gives the presenter its view.
        // Injection must finish before the presenter is used a few lines below.
        val postPurchaseSubComponent =
            Application.getAppComponent().postPurchaseSubComponentBuilder()
                .postPurchaseView(this).build() as PostPurchaseSubComponent
        postPurchaseSubComponent.injectMembers(this)

        arguments?.let {
            // getString with a default returns an empty string both when the key is missing and
            // when null was stored, so a null userName from newInstance becomes "".
            userName = it.getString("UserName", "")
            orderId = it.getString("OrderId", "")
            emailId = it.getString("EmailId", "")
            contentType = it.getString("ContentType", "")
            contentId = it.getString("ContentId", "")
            billingCountry = it.getString("Country", "")
            this.rewards = it.getString("RewardPoints", "")
            this.purchaseId = it.getString("PurchaseId", "")

            val gson = Gson()
            pointsEarnedList = gson.fromJson(rewards, PointsEarned::class.java)
        }

        // Empty strings from missing arguments reach the presenter as they are, and they fail its
        // blank checks, so no billing analytics event is sent for them.
        postPurchasePresenter.onCreate(purchaseId, contentId, contentType, billingCountry, orderId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Pressing back navigates to the store, the same destination as the presenter's close
        // action, instead of only dismissing the dialog.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                navigation.goToStore(activity!! as KoboActivity)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutBinding = FragmentPostPurchaseLayoutBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onStart() {
        super.onStart()

        setupToolbar()

        // Both format strings are passed through Html.fromHtml below, so any markup in the
        // resource text is rendered rather than shown literally.
        val userNameText = resources.getString(R.string.post_purchase_thank_you, userName)
        val emailIdText = resources.getString(R.string.post_purchase_email_confirmation, emailId)
        earnPointsUIPopulator(pointsEarnedList)

        layoutBinding.tvUserName.text = Html.fromHtml(userNameText, Html.FROM_HTML_MODE_LEGACY)
        layoutBinding.tvConfirmationEmail.text = Html.fromHtml(emailIdText, Html.FROM_HTML_MODE_LEGACY)

        //Navigate to My Books [Volumes/ Audiobooks] whenever "Go To My Books" button is clicked
        layoutBinding.btnGoToMyBooks.setOnClickListener {
            // The comparison ignores case: "audiobook" or "Audiobook" opens audiobooks, and any
            // other value, including "Book" or "", opens volumes. The presenter's subscriber then
            // calls goToMyBooks.
            dismiss()
            if (contentType.equals("Audiobook", true)) {
                goToMyBooksEvents.onNext(ContentType.Audiobook)
            } else {
                goToMyBooksEvents.onNext(ContentType.Volume)
            }
        }
    }

    /**
     * Called only by the presenter's goToMyBooksEvents subscriber, after the sheet has already
     * dismissed itself.
     */
    override fun goToMyBooks(contentType: ContentType) {
        navigation.goToLibrary(activity as KoboActivity, contentType)
    }

    override fun closeThankYouPage() {
        navigation.goToStore(activity as KoboActivity)
    }

    private fun setupToolbar() {
        layoutBinding.postPurchaseToolbar.elevation = 4.0f
        with(layoutBinding.postPurchaseToolbar) {
            this.setNavigationIcon(R.drawable.ic_x_close)
            title = null
            // The close icon only emits an event. The presenter reacts by calling
            // closeThankYouPage, which opens the store.
            this.setNavigationOnClickListener {
                dismissEvents.onNext(Unit)
            }
        }
    }

    /**
     * Adds one row for each point type whose value is above zero, in a fixed order: global, love,
     * then rakuten. For example, global 50, love 0 and rakuten null give a single row. Clearing
     * the container first keeps rows from doubling when onStart runs again.
     */
    private fun earnPointsUIPopulator(rewards: PointsEarned?) {
        rewards?.let {
            layoutBinding.earnPointsContainer.removeAllViews()

            val postPurchaseEarnPointsUiPopulator = PostPurchaseEarnPointsUIPopulator(requireContext())
            if (rewards.globalSuperPoints != null && rewards.globalSuperPoints > 0) {
                addPointsUI(
                    postPurchaseEarnPointsUiPopulator,
                    rewards.globalSuperPoints,
                    SuperPointsEarned.GlobalSuperPoints.label
                )
            }
            if (rewards.koboLovePoints != null && rewards.koboLovePoints > 0) {
                addPointsUI(
                    postPurchaseEarnPointsUiPopulator,
                    rewards.koboLovePoints,
                    SuperPointsEarned.koboLovePoints.label
                )
            }
            if (rewards.rakutenSuperPoints != null && rewards.rakutenSuperPoints > 0) {
                addPointsUI(
                    postPurchaseEarnPointsUiPopulator,
                    rewards.rakutenSuperPoints,
                    SuperPointsEarned.RakutenSuperPoints.label
                )
            }
        }
    }

    /**
     * Each row is a horizontal layout holding a bullet and then the weighted text view. The format
     * argument joins the count and label, so 50 becomes "50 " followed by the label. The parameter
     * receives every point type, not just the global one.
     */
    private fun addPointsUI(
        postPurchaseEarnPointsUiPopulator: PostPurchaseEarnPointsUIPopulator,
        globalSuperPoints: Int,
        label: String
    ) {
        val purchaseReviewTaxes: LinearLayout =
            postPurchaseEarnPointsUiPopulator.buildHorizontalParentLayout()
        val textView = postPurchaseEarnPointsUiPopulator.buildBulletTextView()
        purchaseReviewTaxes.addView(textView)
        val earnPointsTextView = postPurchaseEarnPointsUiPopulator.buildEarnPointTextView()
        val pointsEarnedText = resources.getString(
            R.string.post_purchase_points_earned,
            "$globalSuperPoints $label"
        )
        earnPointsTextView.text = Html.fromHtml(pointsEarnedText, Html.FROM_HTML_MODE_LEGACY)
        purchaseReviewTaxes.addView(earnPointsTextView)
        layoutBinding.earnPointsContainer.addView(purchaseReviewTaxes)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the presenter's subscriptions so the subjects no longer call back into a
        // destroyed sheet.
        postPurchasePresenter.onDestroy()
    }
}
