/*
 * Builds the social settings section: one clickable row whose wording depends on whether the user
 * is signed in to Facebook, with an optional profile thumbnail. SocialSection picks the texts and
 * passes the click callback and image URL through unchanged, and FacebookPreferenceItem lays them
 * out.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.mirivio.android.R

@Composable
internal fun SocialSection(
    isFacebookLoggedIn: Boolean,
    userProfileUrlImage: String?,
    onFacebookSectionClicked: () -> Unit,
) =
    PreferenceSection(stringResource(R.string.settings_social_title)) {
        // When logged in, the title offers sign-out and the summary is null, so only one line
        // shows. When logged out, the title offers connecting and a call-to-action summary is
        // added. The same callback fires in both states, so the caller must use its own login
        // state to decide what a click does.
        FacebookPreferenceItem(
            title = if (isFacebookLoggedIn) stringResource(R.string.fb_signout_menu_text)
            else stringResource(R.string.connect_to_facebook),
            summary = if (isFacebookLoggedIn) null
            else stringResource(R.string.facebook_signin_call_to_action),
            onClick = onFacebookSectionClicked,
            imageUrl = userProfileUrlImage,
        )
    }

@Composable
private fun FacebookPreferenceItem(
    title: String,
    summary: String? = null,
    onClick: () -> Unit,
    imageUrl: String?,
) {
    // The clickable modifier comes before padding, so the padded area also responds to taps.
    // SpaceBetween keeps the text at the start edge and any image at the end edge.
    Row(
        Modifier
        .clickable(onClick = onClick)
        .fillMaxWidth()
        .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                color = colorResource(R.color.black_to_white_bg),
                fontSize = 16.sp,
            )

            // A null summary composes nothing, leaving the title as the only line.
            summary?.let {
                Text(
                    it,
                    color = colorResource(R.color.summary_text_color),
                    fontSize = 14.sp,
                )
            }
        }
        
        // A null or empty URL composes no image, so the text column stands alone. Otherwise Coil
        // loads the URL asynchronously into a 24dp square.
        imageUrl?.takeIf { it.isNotEmpty() }?.let {
            AsyncImage(
                model = it,
                contentDescription = null, // You might want to add a content description for accessibility
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
