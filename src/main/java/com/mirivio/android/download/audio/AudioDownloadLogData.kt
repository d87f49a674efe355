/*
 * Holds the changeable diagnostic state of one audiobook download and compares by value, so two
 * instances are equal only when every field matches, including the private content id and the list
 * of exception messages.
 */
package com.mirivio.android.download.audio

/**
 * Because the fields are mutable, the hash changes as the log is updated, so an instance held as a
 * set element or map key must not be changed meanwhile.
 */
class AudioDownloadLogData(
    private val contentId: String = "",
    var numberOfParts: Int = 0,
    var partUrl: String? = "",
    var partNumber: String = "",
    var responseCode: Int? = 0,
    var bodyLength: Long? = 0,
    val exception: ArrayList<String?> = ArrayList()
) {
    override fun toString(): String {
        return "AudioDownloadLogData(contentId=$contentId, numberOfParts=$numberOfParts, partUrl=$partUrl, partNumber=$partNumber, responseCode=$responseCode, bodyLength=$bodyLength, exception=$exception)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioDownloadLogData) return false

        if (contentId != other.contentId) return false
        if (numberOfParts != other.numberOfParts) return false
        if (partUrl != other.partUrl) return false
        if (partNumber != other.partNumber) return false
        if (responseCode != other.responseCode) return false
        if (bodyLength != other.bodyLength) return false
        if (exception != other.exception) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the usual 31 multiplier; a null field adds 0, and
     * numberOfParts is added as its raw Int.
     */
    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + numberOfParts
        result = 31 * result + (partUrl?.hashCode() ?: 0)
        result = 31 * result + partNumber.hashCode()
        result = 31 * result + (responseCode?.hashCode() ?: 0)
        result = 31 * result + (bodyLength?.hashCode() ?: 0)
        result = 31 * result + exception.hashCode()
        return result
    }
}
