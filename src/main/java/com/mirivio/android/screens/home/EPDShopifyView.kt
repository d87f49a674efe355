/*
 * Fills a ComposeView with a promotional section of two images, headings, body text and two
 * tappable links, each of which opens a web page and logs an analytics event. EPDShopifyView gets
 * its dependencies injected in its constructor and registers the activity as the view tree owners.
 * It then builds the content whenever show or reloadViewOnConfigurationChange is called. The
 * content picks one of two stateless composables by device type and orientation and hands each of
 * them the class's two navigate methods as click callbacks. Both composables show the same
 * resources: the phone one stacks everything in a column, and the tablet landscape one puts the
 * image beside a text column.
 */
package com.mirivio.android.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.shopify.url.ShopifyURL
import com.mirivio.android.util.DeviceUtil
import javax.inject.Inject

/**
 * Keeps the target ComposeView and the hosting activity for its whole life. The activity is used
 * both as the view tree owner and as the context passed to navigation.
 */
class EPDShopifyView(private val view: ComposeView, private val activity : FragmentActivity
) {
    /**
     * These lateinit fields are set only by the inject call in init, so any read before that call
     * would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigation: Navigation
    @Inject
    lateinit var ga4Analytics: GA4Analytics
    @Inject
    lateinit var shopifyURL: ShopifyURL
    @Inject
    lateinit var deviceUtil: DeviceUtil


    /**
     * Injection must come first, because setContent reads deviceUtil and the click handlers read
     * navigation, shopifyURL and ga4Analytics. The owners are set here so they already exist when
     * show triggers the first composition.
     */
    init {
        Application.getAppComponent().inject(this)
        setViewTreeOwners()
    }

    /**
     * Does the same as reloadViewOnConfigurationChange. Each call to view.setContent replaces
     * whatever composition content the view held before.
     */
    fun show() {
            setContent()
    }

    /**
     * Rebuilding the content runs the device check again. For example, after a tablet rotates from
     * portrait to landscape, the next call swaps the column layout for the row layout.
     */
    fun reloadViewOnConfigurationChange() {
        setContent()
    }

    private fun setContent() {
        view.setContent {
            // Both conditions must hold for the row layout. A tablet in portrait or a phone in
            // landscape falls through to EPDViewForPhone.
            if (deviceUtil.isTabletDevice() && deviceUtil.isLandscape())
                // The bound function references capture this instance, so a tap in either layout
                // runs the class's navigate methods with its injected navigation and analytics.
                EPDViewForTabletLandscape(
                    viewAllOnClick = ::navigateToReaderWebPage,
                    learnMoreOnClick = ::navigateToInformationPage
                )
            else EPDViewForPhone(
                viewAllOnClick = ::navigateToReaderWebPage,
                learnMoreOnClick = ::navigateToInformationPage
            )
        }
    }

    // Registers the activity as the view tree owners on the decor view so the ComposeView can find them
    private fun setViewTreeOwners() {
        // Each call is skipped if the activity has no window yet. AndroidX FragmentActivity
        // implements all three owner interfaces, so the safe casts resolve to the activity itself
        // rather than null.
        val decorView = activity.window?.decorView
        decorView?.let { it.setViewTreeLifecycleOwner(activity as? LifecycleOwner) }
        decorView?.let { it.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner) }
        decorView?.let { it.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner) }
    }

    /**
     * Opens the collection page first and logs the event afterwards. If goToWebPage throws, the
     * event is never tracked.
     */
    internal fun navigateToReaderWebPage() {
        navigation.goToWebPage(activity, shopifyURL.eReadersCollection)
        ga4Analytics.trackEPDShopifyReaderEvent()
    }

    /**
     * Works the same way as navigateToReaderWebPage, but with the information URL and its own
     * analytics event.
     */
    internal fun navigateToInformationPage() {
        navigation.goToWebPage(activity, shopifyURL.eReadersInformation)
        ga4Analytics.trackEPDWhyReadingEvent()
    }
}

/**
 * Stateless single-column layout. Its only outputs are the two callbacks, one fired from each
 * clickable Box.
 */
@Composable
fun EPDViewForPhone(
    viewAllOnClick: () -> Unit,
    learnMoreOnClick: () -> Unit
) {
    // Both labels are resolved here because the semantics block below is not a composable scope,
    // so stringResource cannot be called inside it.
    val viewAllContentDescription =
        stringResource(R.string.home_shopify_view_all_content_description)

    val learnMoreContentDescription =
        stringResource(R.string.home_shopify_learn_more_content_description)

    // Padding comes after background, so the background colour also fills the padded border around
    // the column.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.primary_background_color))
            .padding(dimensionResource(R.dimen.shopify_layout_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.devices_shopify),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    dimensionResource(
                        id = R.dimen.shopify_epd_image_height
                    )
                )
        )
        Text(
            text = stringResource(id = R.string.home_shopify_heading),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.shopify_kobo_reader_heading_padding_top)
                ),
            color = colorResource(id = R.color.black_to_white_bg),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = stringResource(id = R.string.home_shopify_subtext),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.shopify_why_reader_explaniation_padding_top)
                ),
            color = colorResource(id = R.color.black_to_white_bg),
            fontSize = 16.sp
        )

        // Padding comes before height and clickable, so the top padding sits outside the touch
        // target and only the fixed-height box reacts to taps.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.shopify_four_padding)
                )
                .height(dimensionResource(id = R.dimen.shopify_view_all_height))
                .clickable(
                    enabled = true,
                    onClick = { viewAllOnClick() }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Setting contentDescription through semantics gives the link a spoken label taken
            // from the resource resolved at the top of the function.
            Text(
                text = stringResource(id = R.string.home_shopify_view_all),
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.shopify_four_padding))
                    .semantics {
                        contentDescription = viewAllContentDescription
                    },
                color = colorResource(id = R.color.primary_color_no_change),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // The top padding reuses shopify_view_all_height rather than shopify_bulb_padding_top, so
        // changing that dimension moves this bulb as well as resizing both link boxes. FillBounds
        // stretches the drawable to the square that the equal height and width form.
        Image(
            painter = painterResource(id = R.drawable.ic_bulb),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    top = dimensionResource(
                        id = R.dimen.shopify_view_all_height
                    )
                )
                .height(
                    dimensionResource(
                        id = R.dimen.shopify_height_width_bulb
                    )
                )
                .width(
                    dimensionResource(
                        id = R.dimen.shopify_height_width_bulb
                    )
                ),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = stringResource(id = R.string.home_shopify_why_reader),
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.shopify_why_reader_top_padding)
                ),
            color = colorResource(id = R.color.black_to_white_bg),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.home_shopify_expalination),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.shopify_why_reader_explaniation_padding_top)
                ),
            color = colorResource(id = R.color.black_to_white_bg),
            fontSize = 16.sp
        )

        // The bottom padding is the last spacing in the column and separates the second link from
        // whatever follows the view.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.shopify_four_padding),
                    bottom = dimensionResource(R.dimen.shopify_padding_bottom)
                )
                .height(dimensionResource(id = R.dimen.shopify_view_all_height))
                .clickable(
                    enabled = true,
                    onClick = { learnMoreOnClick() }
                ),
            contentAlignment = Alignment.Center
        )
        {
            // Here semantics comes before padding, the reverse of the first link. The label still
            // applies to the whole Text node.
            Text(
                text = stringResource(id = R.string.home_shopify_learn_more),
                modifier = Modifier
                    .semantics {
                        contentDescription = learnMoreContentDescription
                    }
                    .padding(
                        dimensionResource(
                            id = R.dimen.shopify_four_padding
                        )
                    ),
                color = colorResource(id = R.color.primary_color_no_change),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Stateless two-pane layout: the image sits on the left and the text and links sit in a column on
 * the right. Unlike the phone layout, it uses white_to_black_bg as the background and sets no
 * semantics labels, so screen readers announce the links' visible text.
 */
@Composable
fun EPDViewForTabletLandscape(
    viewAllOnClick: () -> Unit,
    learnMoreOnClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .background(colorResource(id = R.color.white_to_black_bg))
            .padding(dimensionResource(R.dimen.shopify_layout_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The width is a fixed 618 dp and the padding is applied after size. The padding therefore
        // shrinks the drawn image inside that box instead of widening it.
        Image(
            painter = painterResource(id = R.drawable.devices_shopify),
            contentDescription = null,
            modifier = Modifier
                .height(
                    dimensionResource(
                        id = R.dimen.shopify_epd_image_height
                    )
                )
                .width(618.dp)
                .padding(dimensionResource(R.dimen.shopify_four_padding))
        )

        // Neither child has a weight, so the column is measured after the fixed-width image and
        // takes whatever width the Row has left. The 32 dp start padding comes out of that width.
        Column(
            modifier = Modifier
                .padding(start = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.home_shopify_heading),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.shopify_kobo_reader_heading_padding_top)
                    ),
                color = colorResource(id = R.color.black_to_white_bg),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(id = R.string.home_shopify_subtext),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.shopify_why_reader_explaniation_padding_top)
                    ),
                color = colorResource(id = R.color.black_to_white_bg),
                fontSize = 16.sp
            )

            // As in the phone layout, the top padding lies outside the clickable area, which is
            // limited to the shopify_view_all_height box.
            Box(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.shopify_four_padding)
                    )
                    .height(dimensionResource(id = R.dimen.shopify_view_all_height))
                    .clickable(
                        enabled = true,
                        onClick = { viewAllOnClick() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.home_shopify_view_all),
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.shopify_four_padding)),
                    color = colorResource(id = R.color.primary_color_no_change),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // This bulb takes its top gap from shopify_bulb_padding_top, so it can be tuned apart
            // from the link height that the phone layout uses for the same gap.
            Image(
                painter = painterResource(id = R.drawable.ic_bulb),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(
                            id = R.dimen.shopify_bulb_padding_top
                        )
                    )
                    .height(
                        dimensionResource(
                            id = R.dimen.shopify_height_width_bulb
                        )
                    )
                    .width(
                        dimensionResource(
                            id = R.dimen.shopify_height_width_bulb
                        )
                    ),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = stringResource(id = R.string.home_shopify_why_reader),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.shopify_why_reader_top_padding)
                    ),
                color = colorResource(id = R.color.black_to_white_bg),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(id = R.string.home_shopify_expalination),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.shopify_why_reader_explaniation_padding_top)
                    ),
                color = colorResource(id = R.color.black_to_white_bg),
                fontSize = 16.sp
            )

            // The bottom gap is a literal 40 dp here, while the phone layout reads
            // shopify_padding_bottom. Changing that dimension resource does not affect this
            // layout.
            Box(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.shopify_four_padding),
                        bottom = 40.dp
                    )
                    .height(dimensionResource(id = R.dimen.shopify_view_all_height))
                    .clickable(
                        enabled = true,
                        onClick = { learnMoreOnClick() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.home_shopify_learn_more),
                    modifier = Modifier
                        .padding(
                            dimensionResource(
                                id = R.dimen.shopify_four_padding
                            )
                        ),
                    color = colorResource(id = R.color.primary_color_no_change),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
