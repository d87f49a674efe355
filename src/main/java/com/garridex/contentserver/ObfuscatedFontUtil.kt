package com.garridex.contentserver

import android.util.Log

import java.io.ByteArrayInputStream
import java.io.IOException

import javax.xml.namespace.QName
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

class ObfuscatedFontUtil @Throws(IOException::class) constructor(private val zipper: FileProvider, private val bookPath: String) {
  /**
   * Used as a set: a present key maps to Unit, and an absent key returns null.
   */
  private val obfuscatedFiles = HashMap<String, Unit>()
  private var key: String = ""
  /**
   * Must stay declared above the init block, because property initializers and init blocks run in
   * source order and init reads this flag.
   */
  private val doesEncryptionXmlExist: Boolean = zipper.doesFileExist("META-INF/encryption.xml", bookPath)


  init {
    if (doesEncryptionXmlExist) {
      val result = getXmlNode(
        "META-INF/encryption.xml",
        "/ocf:encryption/enc:EncryptedData/enc:EncryptionMethod[@Algorithm='http://www.idpf.org/2008/embedding']/../enc:CipherData/enc:CipherReference/@URI",
        XPathConstants.NODESET,
      )

      // Any XPath error in getXmlNode returns a non-node value, so this check and the later ones
      // silently skip that step.
      if (result is NodeList) {
        for (i in 0 until result.length) {
          val value = result.item(i).nodeValue
          obfuscatedFiles[value] = Unit
        }
      }

      val idQuery = getXmlNode(
        "META-INF/container.xml",
        "/ocf:container/ocf:rootfiles/ocf:rootfile/@full-path",
        XPathConstants.NODESET,
      )

      // The key is made of the whitespace-free unique identifiers of all root files, separated by spaces
      if (idQuery is NodeList) {
        val keyBuilder = StringBuilder()
        for (i in 0 until idQuery.length) {
          val fullPath = idQuery.item(i).nodeValue
          val node = getXmlNode(
            fullPath,
            "//*[@id=/opf:package/@unique-identifier]/text()",
            XPathConstants.NODE,
          )
          if (node is Node) {
            // For example, an identifier of " urn:uuid:1 2 " becomes "urn:uuid:12".
            val keyChunk = node.nodeValue.replace("\\s+".toRegex(), "")
            // The separator goes only between chunks, so a single root file gives no spaces, and
            // no matches leave the key empty.
            if (keyBuilder.isNotEmpty()) {
              keyBuilder.append(' ')
            }
            keyBuilder.append(keyChunk)
          }
        }
        key = keyBuilder.toString()
      }
    }
  }

  private fun getXmlNode(path: String, xpath: String, type: QName): Any {
    // This read is outside the try, so a read failure propagates as the constructor's IOException
    // instead of being logged.
    val bookBytes = zipper.getFileWithinBook(path, bookPath)
    val byteArrayInputStream = ByteArrayInputStream(bookBytes)

    val inputSource = InputSource(byteArrayInputStream)

    try {
      val xPath: XPath = XPathFactory.newInstance().newXPath()
      // Prefixes must match those used in the queries above, or the expressions match nothing.
      xPath.namespaceContext = SimpleNamespaceContext(mapOf(
        "ocf" to "urn:oasis:names:tc:opendocument:xmlns:container",
        "enc" to "http://www.w3.org/2001/04/xmlenc#",
        "opf" to "http://www.idpf.org/2007/opf",
        "dc" to "http://purl.org/dc/elements/1.1/"
      ))
      return xPath.evaluate(xpath, inputSource, type)
    } catch (e: Exception) {
      return Log.d("ObfuscatedFontUtil", "getObfuscatedFile failed, error = $e")
    } finally {
      byteArrayInputStream.close()
    }
  }

  fun isObfuscated(filePath: String): Boolean {
    if (!doesEncryptionXmlExist) {
      return false
    }
    // Matching is exact against the URI text in encryption.xml, so callers must pass paths in that
    // same form.
    return obfuscatedFiles[filePath] == Unit
  }

  fun getObfuscatedKey(): String {
    return key;
  }
}
