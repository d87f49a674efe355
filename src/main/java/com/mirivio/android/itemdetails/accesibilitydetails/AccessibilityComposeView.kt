/*
 * Renders an item's accessibility details as a collapsible Compose column. The entry composable
 * takes a map from heading to UI models and keeps a remembered expand flag. While collapsed it
 * draws only the first map entry; while expanded it draws all of them. Status, summary, feature
 * and hazard blocks are always drawn in that order, whatever the map order. Small helper
 * composables for headings, descriptions, bullets and the certifier link share text sizes and
 * colors from resources. A toggle at the bottom flips the same flag that drives this filtering.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirivio.android.R
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilitySubSection
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityUIModel

@Composable
fun setAccessibilityComposeView(allSections: Map<AccessibilityHeading, List<AccessibilityUIModel>?>) {

    // The flag starts collapsed and is kept across recompositions by remember. It is not kept
    // across configuration changes, so it resets to collapsed then.
    val showMore = remember { mutableStateOf(false) }
    // While collapsed, only the first section is shown
    val currentSection = if (showMore.value) { allSections } else { allSections.entries.firstOrNull()?.let { mapOf(it.key to it.value) } }

    // Which entry counts as first depends on the map's iteration order. For an empty map,
    // currentSection is null, so every block below is skipped through the safe calls.
    Column {

        Text(
            text = stringResource(R.string.accessibility_information),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            color = colorResource( R.color.black_to_white_bg),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .animateContentSize(),
        )

        // The lookup can be null because the heading is absent or because the map stores a null
        // list. isNullOrEmpty also rejects an empty list, so the status heading is never drawn
        // without rows under it.
        val getStatusList = currentSection?.get(AccessibilityHeading.STATUS)
        if (!getStatusList.isNullOrEmpty()) {
            HeadingSectionText(stringResource(R.string.accessibility_status))
            getStatusList.forEach {
                // Models are drawn in list order, and each shows only its first text. A null first
                // text draws nothing. Subsections other than these three are ignored here.
                if (it.subSection == AccessibilitySubSection.STATUS_CONFERENCE) {
                    it.texts.first()?.let { DescriptionText(it) }
                }
                if (it.subSection == AccessibilitySubSection.CERTIFIER) {
                    it.texts.first()?.let { DescriptionText(it) }
                }
                if (it.subSection == AccessibilitySubSection.CERTIFIER_URL) {
                    it.texts.first()?.let { CertificationUrlText(it) }
                }
            }
        }

        // Here the heading sits inside the loop, so it repeats for each model. Two summary models
        // give two summary headings. The feature and hazard blocks behave the same way.
        currentSection?.get(AccessibilityHeading.SUMMARY)?.forEach {
            HeadingSectionText(stringResource(R.string.a11y_summary))
            it.texts.first()?.let { text -> DescriptionText(text) }
        }

        currentSection?.get(AccessibilityHeading.FEATURE)?.forEach {
            HeadingSectionText(stringResource(R.string.accessibility_features))
            // distinct drops repeated strings before bulleting, so ["a", "b", "a"] gives two
            // bullets. Null entries are skipped.
            it.texts.distinct().forEach {
                it?.let { text -> BulletPointText(text) }
            }
        }

        currentSection?.get(AccessibilityHeading.HAZARD)?.forEach {
            HeadingSectionText(stringResource(R.string.accessibility_hazards))
            it.texts.forEach {
                // Comparing with true skips both null and empty strings. Unlike features, hazard
                // texts are not de-duplicated.
                if (true == it?.isNotEmpty()) {
                    BulletPointText(it)
                }
            }
        }

        // This checks the full map rather than currentSection, so the button stays after expanding
        // and can collapse the list again. With a single heading nothing is hidden, so no button
        // is drawn.
        if (allSections.size >= 2) {
            Box(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.item_details_description_bottom_padding))
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The label follows the current flag: "read less" while expanded, "read more"
                // while collapsed. Both are upper-cased at runtime.
                val text = if (showMore.value) {
                    stringResource(R.string.read_less_camel).uppercase()
                } else {
                    stringResource(R.string.read_more_camel).uppercase()
                }
                Text(
                    text = text,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen.item_details_text_button_height).value.sp
                    ),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .clickable {
                            // Writing the remembered state recomposes the column, and
                            // currentSection switches between the first entry and the whole map.
                            showMore.value = !showMore.value
                        },
                    color = colorResource(R.color.primary_color_text_selector),
                )
            }
        }
    }
}

@Composable
fun BulletPointText(text: String) {
    // The bullet and the text use the same size and line height and are both top-aligned. This
    // keeps the bullet level with the first line of wrapped text.
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.padding_text_view_accessibility), bottom = dimensionResource(R.dimen.padding_text_view_accessibility))
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .align(Alignment.Top),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "•",
                color = colorResource( R.color.item_details_secondary_text_color),
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.item_details_description_text_size).value.sp, lineHeight = 24.sp
                ),
            )
        }

        // weight(1f) gives the text the width left after the bullet, so long lines wrap beside it
        // rather than under it.
        Text(
            text = text,
            color = colorResource( R.color.item_details_secondary_text_color),
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.item_details_description_text_size).value.sp, lineHeight = 24.sp
            ),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.Top)
        )
    }
}

@Composable
fun CertificationUrlText(link: String) {
    val context = LocalContext.current
    Text(
        text = stringResource(id = R.string.a11y_certifier_details),
        color = colorResource( R.color.item_details_secondary_text_color),
        textDecoration = TextDecoration.Underline,
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.item_details_description_text_size).value.sp,
            lineHeight = 24.sp
        ),
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.padding_text_view_accessibility))
            .clickable {
                // The link string is parsed as-is into an ACTION_VIEW intent, and the system
                // chooses which app opens it.
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                context.startActivity(webIntent)
            }
    )
}

@Composable
fun HeadingSectionText(heading: String) {
    // The top padding separates each heading from the block above it.
    Text(
        text = heading,
        color = colorResource( R.color.black_to_white_bg),
        fontSize = dimensionResource(R.dimen.item_details_description_text_size).value.sp,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
    )
}

@Composable
fun DescriptionText( text: String) {
    // This uses the same secondary color, size and line height as the bullets, so plain and
    // bulleted rows look alike.
    Text(
        text = text,
        color = colorResource( R.color.item_details_secondary_text_color),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.item_details_description_text_size).value.sp,
            lineHeight = 24.sp
        ),
        modifier = Modifier.padding(top = dimensionResource(R.dimen.padding_text_view_accessibility), bottom = dimensionResource(R.dimen.padding_text_view_accessibility)),
    )
}
