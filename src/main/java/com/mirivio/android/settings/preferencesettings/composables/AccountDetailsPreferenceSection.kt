/*
 * Builds the account details section as one column of preference rows, where the flags and
 * nullable states passed in decide which rows are shown. The caller supplies every string and
 * click callback, so this composable holds no state and only chooses which rows appear and in what
 * order. Rows are laid out top to bottom in call order, so moving a call moves that row on screen.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.mirivio.android.R
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceState
import com.mirivio.android.settings.preferencesettings.TokenSubscriptionPreferenceState

@Composable
fun AccountDetailsPreferenceSection(
    userEmail: String,
    isDebugMode: Boolean,
    isKoboLoveEnabled: Boolean,
    koboSuperPointsSubtitle: String,
    showRedeemGiftCardPreference: Boolean,
    showUpgradeToKoboPlusPreference: Boolean,
    subName: String,
    subReadAndListenName: String,
    tokenSubscriptionPreferenceState: TokenSubscriptionPreferenceState?,
    subscriptionPreferenceState: SubscriptionPreferenceState?,
    onKoboSuperPointsClicked: () -> Unit,
    onSyncClicked: () -> Unit,
    onImportItemsClicked: () -> Unit,
    onManageDownloadsClicked: () -> Unit,
    onDebugOptionsClicked: () -> Unit,
    onRedeemGiftCardClicked: () -> Unit,
    onUpgradeToKoboPlusClicked: () -> Unit
) {
    PreferenceSection(
        title = stringResource(R.string.account_details)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The email row has no onClick, so it only displays the address.
            PreferenceItem(title = userEmail)
            if (isKoboLoveEnabled) {
                PreferenceItem(
                    title = stringResource(R.string.settings_kobo_love_basic_member),
                    summary = koboSuperPointsSubtitle,
                    onClick = onKoboSuperPointsClicked
                )
            }
            // The token subscription row appears only when its state is non-null and isVisible is
            // true, and its title, subtitle and click handler all come from that state rather than
            // from this function's parameters.
            tokenSubscriptionPreferenceState?.takeIf { it.isVisible }?.let {
                PreferenceItem(
                    title = it.title,
                    summary = it.subtitle,
                    onClick = it.onClick
                )
            }

            // The gift card row sits between the two subscription rows, so it has to stay here to
            // keep that order on screen.
            if (showRedeemGiftCardPreference) {
                PreferenceItem(
                    title = stringResource(R.string.card_redemption),
                    summary = stringResource(R.string.card_redemption_summary),
                    onClick = onRedeemGiftCardClicked
                )
            }

            // This uses the same gate as the token row: a null state and a state with isVisible
            // false both hide the row.
            subscriptionPreferenceState?.takeIf { it.isVisible }?.let {
                PreferenceItem(
                    title = it.title,
                    summary = it.subtitle,
                    onClick = it.onClick
                )
            }

            // subName and subReadAndListenName fill the title's format arguments in that order, so
            // swapping them changes the text.
            if (showUpgradeToKoboPlusPreference) {
                PreferenceItem(
                    title = stringResource(
                        R.string.settings_upgrade_to_kobo_plus_read_and_listen,
                        subName,
                        subReadAndListenName
                    ),
                    summary = stringResource(R.string.settings_upgrade_to_kobo_plus_read_and_listen_summary),
                    onClick = onUpgradeToKoboPlusClicked
                )
            }

            PreferenceItem(
                title = stringResource(R.string.sync),
                onClick = onSyncClicked
            )

            PreferenceItem(
                title = stringResource(R.string.imreading_options_side_load),
                onClick = onImportItemsClicked
            )

            // The debug options row shows only when isDebugMode is true, and it comes after the
            // sync and import rows.
            if (isDebugMode) {
                PreferenceItem(
                    title = stringResource(R.string.page_settings_debug_options_title),
                    onClick = onDebugOptionsClicked
                )
            }

            // Manage library is always the last row, whatever flags are set.
            PreferenceItem(
                title = stringResource(R.string.manage_library),
                onClick = onManageDownloadsClicked
            )
        }
    }
}
