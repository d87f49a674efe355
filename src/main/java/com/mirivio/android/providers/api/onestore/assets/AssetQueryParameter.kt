/*
 * Turns a list of diff requests into one bracketed string of entries shaped like {key:K,etag:E},
 * separated by commas. A null etag is written as an empty string. Keys and etags are added as they
 * are, with no quoting or escaping. For example, keys a and b with etags x and null give
 * [{key:a,etag:x},{key:b,etag:}]. An empty list gives [].
 */
package com.mirivio.android.providers.api.onestore.assets

import com.mirivio.android.providers.api.onestore.assets.models.remote.DiffItemRequest

class AssetQueryParameter {

    companion object {

        private const val QUERY_KEY = "key:"
        private const val QUERY_ETAG = "etag:"

        fun buildJSVFormat(diffItemRequest: ArrayList<DiffItemRequest>): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append("[")

            diffItemRequest.indices.forEach { index ->
                stringBuilder.append("{")
                  .append(QUERY_KEY)
                  .append(diffItemRequest[index].key)
                  .append(",")
                  .append(QUERY_ETAG)
                  .append(
                      if (diffItemRequest[index].etag != null)
                          diffItemRequest[index].etag
                      else
                          ""
                  )
                  .append("}")

                // Only entries before the last one get a trailing comma, so the string never has a
                // comma just before the closing bracket.
                if (index != diffItemRequest.size - 1) {
                    stringBuilder.append(",")
                }
            }

            return stringBuilder.append("]").toString()
        }
    }
}
