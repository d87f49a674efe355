/*
 * Binds the no-shop first-time explanation view and turns user taps into event streams. On
 * construction it formats the body text, makes the learn-more phrase clickable and wires the
 * dismiss button; both kinds of tap are pushed into PublishSubjects that callers read through the
 * NoShopFteView methods. PublishSubject does not replay, so taps made before anyone subscribes are
 * lost.
 */
package com.mirivio.android.itemdetails.noshopfte

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mirivio.android.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ItemDetailsNoShopFteView(val viewGroup: ViewGroup, private val activity: Activity) : NoShopFteView {
    private val dismissEvents = PublishSubject.create<Any>()
    /**
     * Public, and also returned by learnMoreEvents(); fed by the clickable span.
     */
    val LearnMoreEvents: PublishSubject<Any> = PublishSubject.create()
    /**
     * These lookups run in declaration order before init, so init can use them; !! throws if the
     * layout lacks an id.
     */
    private val dismissButton: ImageView = viewGroup.findViewById(R.id.iv_item_details_no_shop_fte_dismiss)!!
    private val bodyText: TextView = viewGroup.findViewById(R.id.tv_no_shop_fte_body)!!
    private val viewWrapper: RelativeLayout = viewGroup.findViewById(R.id.rl_item_details_no_shop_wrapper)!!

    init {
        setupBodyText()
        setupDismissEvents()
    }

    private fun setupDismissEvents() {
        // Each tap emits a new Any; only the occurrence matters, not the value.
        dismissButton.setOnClickListener { dismissEvents.onNext(Any()) }
    }

    override fun setViewVisibility(visibility: Int) {
        viewWrapper.visibility = visibility
    }

    override fun dismissEvents(): Observable<Any> {
        return dismissEvents
    }

    override fun learnMoreEvents(): Observable<Any> {
        return LearnMoreEvents
    }

    override fun getActivityFTE(): Activity {
        return activity
    }

    private fun setupBodyText() {
        val learnMore = activity.getString(R.string.item_details_no_shop_fte_learn_more)
        val bodyTextString = activity.getString(R.string.item_details_no_shop_fte_body, activity.getString(R.string.noshop_partner_link_description), activity.getString(R.string.item_details_no_shop_fte_learn_more))
        // Offset of the learn-more phrase in the formatted body. Every span runs from here to the
        // end, so any text after the phrase would be styled and clickable too. Example: a
        // 60-character body ending in a 10-character phrase gives start 50 and spans over 50 to
        // 60.
        val start = bodyTextString.indexOf(learnMore)
        val learnMoreSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                LearnMoreEvents.onNext(Any())
            }
        }
        val spannable = SpannableStringBuilder(bodyTextString)
        spannable.setSpan(learnMoreSpan, start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), start, spannable.length, 0)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, spannable.length, 0)
        spannable.setSpan(ForegroundColorSpan(Color.BLACK), start, spannable.length, 0)
        bodyText.setText(spannable, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod lets the TextView deliver taps to the ClickableSpan; without it
        // onClick never fires.
        bodyText.movementMethod = LinkMovementMethod.getInstance()
    }
}
