/*
 * Resolves XPath prefixes from a fixed map, and an unknown prefix yields the empty URI. Reverse
 * lookups are unsupported and return null.
 */
package com.garridex.contentserver

import javax.xml.namespace.NamespaceContext

class SimpleNamespaceContext(private val namespaces: Map<String, String>) : NamespaceContext {
  override fun getNamespaceURI(prefix: String): String {
    return namespaces[prefix] ?: ""
  }

  override fun getPrefix(namespaceURI: String): String? {
    return null
  }

  override fun getPrefixes(namespaceURI: String): MutableIterator<String>? {
    return null
  }
}
