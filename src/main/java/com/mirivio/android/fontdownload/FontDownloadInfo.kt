/*
 * Enum of downloadable font packs, each with an id, language tags, a display-name resource,
 * download paths and a notification id. The companion finds an entry by normalized id or by
 * lowercased language tag. getCustomFont maps a substring of a font url to a preloaded encrypted
 * file name and reads it from the lib folder, falling back to assets. Download state lives in
 * settingsHelper: markAsDownloaded and markAsUndownloaded write it, and needsDownload reads it.
 */
package com.mirivio.android.fontdownload

import android.content.Context
import android.content.res.AssetManager
import android.text.TextUtils

import androidx.annotation.StringRes

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.util.LangUtil

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

enum class FontDownloadInfo constructor(
    val id: String,
    val url: String,
    @StringRes val displayName: Int,
    vararg languages: String
) {
    JAPANESE(
        "japanese",
        "https://fonts.example/android/fonts/v3/JPFonts-Fontworks.zip",
        R.string.dictionary_japanese,
        "ja"

    ),
    TRADITIONAL_CHINESE(
        "zh-TW",
        "https://fonts.example/android/fonts/v2/twFonts.zip",
        R.string.dictionary_traditional_chinese,
        "zh-tw", "zh-hant", "zh-hant-tw"

    );

    /**
     * getByLanguage compares against lowercased input, so language tags here must be written in
     * lowercase, as "zh-tw" is.
     */
    private val languages = languages.toHashSet()

    /**
     * Computed when the enum is first loaded, so Application.getPackagesDir() must be usable by
     * then; for JAPANESE, downloadFile ends in "fonts/japanese.zip".
     */
    val downloadDirectory: String = Application.getPackagesDir() + "fonts/"
    val downloadFile: String = downloadDirectory + id + ".zip"
    /**
     * Lazy, so the context is needed only on first read; it is the same folder that getCustomFont
     * reads first.
     */
    val unzipDirectory: String by lazy {
        File(Application.getContext().filesDir, "lib").absolutePath + File.separator
    }
    /**
     * JAPANESE gets 400 and TRADITIONAL_CHINESE 401, so reordering entries changes their
     * notification ids.
     */
    val notificationId: Int = 400 + ordinal

    companion object {

        @JvmStatic
        fun getById(id: String?): FontDownloadInfo? {
            return values().firstOrNull { TextUtils.equals(it.id, LangUtil.normalizeLang(id)) }
        }

        @JvmStatic
        fun getByLanguage(language: String?): FontDownloadInfo? {
            // A null language gives null; Locale.US lowercasing makes "zh-Hant" match
            // TRADITIONAL_CHINESE.
            return language?.run {
                val lowerCase = this.lowercase(Locale.US)
                values().firstOrNull {
                    it.languages.contains(lowerCase)
                }
            }
        }

        @JvmStatic
        fun fillInName(context: Context, language: String?, @StringRes resId: Int): String {
            // Returns "" for an unknown id; otherwise the entry's display name fills resId's
            // format argument.
            return getById(language)?.run { context.getString(resId, this.getDisplayName(context)) } ?: ""
        }

        // Reads a preloaded font from the lib folder, falling back to the bundled assets
        fun getCustomFont(url: String): ByteArray? {
            val libPath = File(Application.getContext().filesDir, "lib").absolutePath + File.separator
            // The first matching substring wins, so order matters if a url contains more than one
            // key.
            val encryptedFileName = when {
                url.contains("TsukuMin") ->  "libKBJTsukuMinPr6NRB.ttf.so"
                url.contains("UDKakugo") ->  "libKBJUDKakugoPr6NM.ttf.so"
                url.contains("SerifMing") -> "libArmingu30_bd.ttf.so"
                url.contains("SerifSong") ->  "libArshuyuansong30_bd.ttf.so"
                url.contains("SansSerifHei") ->  "libArudjingxiheiu30_bd.ttf.so"
                else -> ""
            }

            val encryptedUrl = libPath + encryptedFileName
            // A file in the lib folder takes priority; otherwise the same name is read from the
            // assets "fonts/" folder, and an IOException is logged and yields null.
            return File(encryptedUrl).takeIf(File::isFile)?.readBytes()
                ?: try {
                    Application.getContext().resources.assets.open("fonts/$encryptedFileName", AssetManager.ACCESS_STREAMING)
                        .use(InputStream::readBytes)
                } catch (e: IOException) {
                    Log.e("FontDownloadInfo", "Failed to load font from folder : fonts/$encryptedFileName")
                    null
                }
        }
    }

    fun needsDownload(): Boolean {
        // A download is needed only when the debug default-fonts switch is off and this id is not
        // yet marked downloaded.
        return !Application.getAppComponent().debugPrefs().shouldUseDefaultFonts() &&
                !Application.getAppComponent().settingsHelper().hasDownloadedFonts(id)
    }

    fun getDisplayName(context: Context): String {
        return context.getString(displayName)
    }

    fun markAsDownloaded() {
        Application.getAppComponent().settingsHelper().markFontAsDownloaded(id)
    }

    fun markAsUndownloaded() {
        Application.getAppComponent().settingsHelper().markFontAsUndownloaded(id)
    }

}
