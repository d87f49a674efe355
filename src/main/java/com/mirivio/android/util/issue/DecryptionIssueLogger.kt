/*
 * Collects decryption failures for each user, device and content item, and reports the gathered
 * history to Crashlytics once the same item later decrypts successfully. onFailure appends a line
 * to a StringBuilder keyed by DecryptionIssueData. onSuccess appends a success line, logs the
 * whole text, records an empty exception and removes the entry. Entries that never get a success
 * stay in the map for as long as this logger lives.
 */
package com.mirivio.android.util.issue

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.content.EPubItem
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.device.UniqueIdProvider

class DecryptionIssueLogger(userProvider: UserProvider, uniqueIdProvider: UniqueIdProvider) {

    private val failures = HashMap<DecryptionIssueData, StringBuilder>()
    /**
     * Construction throws if the user has no ID or the device ID comes back null.
     */
    private val userId = userProvider.user.userID!!
    private val deviceId = uniqueIdProvider.getDeviceId(false)!!

    fun onFailure(libraryItem: LibraryItem, ePubItem: EPubItem) {
        val decryptionIssueData = createDecryptionIssueData(libraryItem, ePubItem)
        val stringBuilder = failures[decryptionIssueData]
        if (stringBuilder != null)
            stringBuilder.append("Failure: $decryptionIssueData")
        else
            failures[decryptionIssueData] = StringBuilder("Failure: $decryptionIssueData")
    }

    fun onSuccess(libraryItem: LibraryItem, ePubItem: EPubItem) {
        val decryptionIssueData = createDecryptionIssueData(libraryItem, ePubItem)
        // A success with no earlier failure for the same key reports nothing.
        if (failures[decryptionIssueData] != null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            failures[decryptionIssueData]?.append("Success! $decryptionIssueData")
            crashlytics.log(failures[decryptionIssueData].toString())
            crashlytics.recordException(Exception())
            failures.remove(decryptionIssueData)
        }
    }

    /**
     * Throws ClassCastException when the library item's content is not a Volume.
     */
    private fun createDecryptionIssueData(libraryItem: LibraryItem, ePubItem: EPubItem): DecryptionIssueData {
        return DecryptionIssueData(
            this.userId,
            deviceId,
            (libraryItem.content as Volume).id,
            (libraryItem.content as Volume).ePubInfo.fullEPub.size,
            (libraryItem.content as Volume).ePubInfo.ePubItems.size.toLong(),
            ePubItem.decryptKey
        )
    }

    /**
     * The generated equals compares all six fields. The custom hashCode uses only deviceId and
     * contentId, which stays consistent with equals. Keys that differ only in size or decrypt key
     * share a bucket but remain separate entries.
     */
    private data class DecryptionIssueData(
        val userId: String,
        val deviceId: String,
        val contentId: String,
        val fileSize: Long,
        val keysSize: Long,
        val shortcoversKey: String?
    ) {
        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            result = 31 * result + contentId.hashCode()
            return result
        }
    }
}
