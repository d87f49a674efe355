/*
 * Rewrites book HTML, JavaScript and CSS text before rendering, with each function a plain string
 * transform built from chained replacements. Tables get a wrapping div, and storage API calls are
 * stripped from scripts. Generic font families are mapped to CJK fonts for Japanese and
 * Traditional Chinese, Japanese links get underline instead of overline, and page breaks become
 * column breaks.
 */
package com.mirivio.android.reading.common

import com.mirivio.android.util.LangUtil

import kotlin.text.Regex

object BookPreprocessor {
    /**
     * To wrap the large table with a div for overflow hidden
     */
    fun wrappingTableElement(htmlText: String): String {
        // Begin div
        var processedString = htmlText.replace(Regex("<table"), "<div id=\"kobo-table-container\" style=\"overflow:hidden\"><table")
        // End div
        processedString = processedString.replace(Regex("</table>"), "</table></div>")

        return processedString
    }

    /**
     * Remove local/session storage API calls.
     */
    fun preventLocalAndSessionStorageAccess(js: String): String {
        // localStorage
        var processedString = js.replace(Regex("(window.)?(localStorage.setItem(.*));?"), "")
        // Each pattern's .* is greedy and stops only at a line break, so everything from the call
        // to the end of its line is removed. For example, "var v = localStorage.getItem('k');
        // run();" leaves "var v = ".
        processedString = processedString.replace(Regex("(window.)?(localStorage.getItem(.*));?"), "")
        processedString = processedString.replace(Regex("(window.)?(localStorage.removeItem(.*));?"), "")
        processedString = processedString.replace(Regex("(window.)?(localStorage.clear(.*));?"), "")
        // sessionStorage
        processedString = processedString.replace(Regex("(window.)?(sessionStorage.setItem(.*));?"), "")
        processedString = processedString.replace(Regex("(window.)?(sessionStorage.getItem(.*));?"), "")
        processedString = processedString.replace(Regex("(window.)?(sessionStorage.removeItem(.*));?"), "")
        processedString = processedString.replace(Regex("(window.)?(sessionStorage.clear(.*));?"), "")

        return processedString
    }

    fun replaceFontForCJKHTML(htmlText: String, lang: String): String {
        // Japanese is checked before Traditional Chinese, so a tag that both accept takes the
        // Japanese fonts. Any other language returns the input unchanged.
        var processedString = when {
            LangUtil.isJapanese(lang) -> {
                // sans-serif must be replaced before serif, or it would turn into sans-TsukuMin.
                // For example, "font-family: sans-serif, serif" gives "font-family: UDKakugo,
                // TsukuMin".
                var temp = htmlText.replace(Regex("sans-serif"), "UDKakugo")
                temp = temp.replace(Regex("serif"), "TsukuMin")
                temp = temp.replace(Regex("cursive"), "TsukuMin")
                temp = temp.replace(Regex("fantasy"), "TsukuMin")

                // A style rule that makes TsukuMin the page default is inserted before each
                // </head>. HTML without a </head> gets no default font.
                temp.replace(Regex("</head>"), "<style>html { font-family: TsukuMin;}</style>\n</head>")
            }
            LangUtil.isTraditionalChinese(lang) -> {
                var temp = htmlText.replace(Regex("sans-serif"), "SansSerifHei")
                temp = temp.replace(Regex("serif"), "SerifMing")
                temp = temp.replace(Regex("cursive"), "SerifMing")
                temp = temp.replace(Regex("fantasy"), "SerifMing")

                temp.replace(Regex("</head>"), "<style>html { font-family: SerifMing;}</style>\n</head>")
            }
            else -> {
                htmlText
            }
        }

        return processedString
    }

    fun replaceFontForCJKStylesheet(cssText: String, lang: String): String {
        val processedString = when {
            LangUtil.isJapanese(lang) -> {
                // Uses the same mapping as the HTML version, but with literal string replacement
                // and no injected default rule. Replacing sans-serif first matters here too.
                cssText
                    .replace("sans-serif", "UDKakugo")
                    .replace("serif", "TsukuMin")
                    .replace("cursive", "TsukuMin")
                    .replace("fantasy", "TsukuMin")
            }
            LangUtil.isTraditionalChinese(lang) -> {
                cssText
                    .replace("sans-serif", "SansSerifHei")
                    .replace("serif", "SerifMing")
                    .replace("cursive", "SerifMing")
                    .replace("fantasy", "SerifMing")
            }
            else -> {
                cssText
            }
        }

        return processedString
    }

    fun correctTextDecorationForLinkInCJKStylesheet(cssText: String, lang: String): String {
        val processedString = when {
            LangUtil.isJapanese(lang) -> {
                // \\s* allows any spacing after the colon, so "text-decoration:overline" also
                // becomes "text-decoration: underline".
                val temp = cssText.replace(
                    Regex("text-decoration:\\s*overline"),
                    "text-decoration: underline"
                )
                // The greedy .* runs to the last "left" on the line, so the whole value up to that
                // point is replaced with auto.
                temp.replace(
                    Regex("text-underline-position:.*left"),
                    "text-underline-position: auto"
                )
            }

            else -> {
                cssText
            }
        }

        return processedString
    }

    /**
     * Replace page breaks with break-before: column
     */
    fun correctStyleSheet(cssText: String): String {
        // Both "page-break-before: always" and "break-before: page" end up as "break-before:
        // column".
        val temp = cssText.replace(Regex("page-break-before:\\s*always"), "break-before: column")
        return temp.replace(Regex("break-before:\\s*page"), "break-before: column")
    }
}
