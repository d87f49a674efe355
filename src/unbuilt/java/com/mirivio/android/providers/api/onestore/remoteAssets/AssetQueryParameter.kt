/*
 * Turns a list of group key and etag pairs into the bracketed request string shown below. Each
 * pair becomes a braced entry, and the entries are joined by commas.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets

import com.mirivio.android.providers.api.onestore.remoteAssets.models.DiffRequestModelItem

/*
The formatting structure is :
[
    {
        key:$ASSET_GROUP_KEY,
        etag:$OLD_ETAG
    },
    {
        key:$ASSET_GROUP_KEY,
        etag:
    }
]
A missing etag is left empty.
*/
class AssetQueryParameter {

    companion object {
        private const val QUERY_KEY = "key:"
        private const val QUERY_ETAG = "etag:"

        /**
         * Example: items (k1, "abc") and (k2, null) give "[{key:k1,etag:abc},{key:k2,etag:}]"; an
         * empty list gives "[]". Values are appended as they are, with no quoting.
         */
        fun buildJSVFormat(diffRequestModelItem: ArrayList<DiffRequestModelItem>): String {
            val sb = StringBuilder()
            sb.append("[")
            val size = diffRequestModelItem.size
            for (i in 0 until size) {
                sb.append("{")
                sb.append(QUERY_KEY).append(diffRequestModelItem[i].key)
                sb.append(",")
                sb.append(QUERY_ETAG)
                if (diffRequestModelItem[i].etag != null) sb.append(diffRequestModelItem[i].etag)
                else sb.append("")
                sb.append("}")
                // A comma is written after every entry except the last.
                if (i != diffRequestModelItem.size - 1) sb.append(",")
            }
            sb.append("]")
            return sb.toString()
        }
    }
}
