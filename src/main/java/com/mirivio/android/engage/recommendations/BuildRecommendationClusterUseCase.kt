/*
 * Builds the list of Engage recommendation clusters from locally stored recommendations, with
 * top-50 category content as a fallback. Four local sources (user ebooks, audiobooks and the two
 * subscription lists) each become one cluster when they hold anything, always in that fixed order.
 * The top-50 content forms a single cluster only when all four are null or empty. Every cluster is
 * made by buildCluster, which caps entities at ten, picks the book or audiobook converter by
 * content type and sets localized titles.
 */
package com.mirivio.android.engage.recommendations

import android.content.Context

import com.google.android.engage.common.datamodel.RecommendationCluster
import com.mirivio.android.R
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.Recommendation
import com.mirivio.android.content.RecommendationType
import com.mirivio.android.engage.ClusterEntityConverter
import com.mirivio.android.providers.content.ContentDbProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.storecategories.CategoriesProvider
import com.mirivio.android.providers.storecategories.Category

import java.io.IOException

class BuildRecommendationClusterUseCase(
    private val context: Context,
    private val contentDbProvider: ContentDbProvider,
    private val entityConverter: ClusterEntityConverter,
    private val categoriesProvider: CategoriesProvider,
    private val saxLiveContentProvider: SaxLiveContentProvider
) {

    /**
     * The result holds zero to four clusters: one per non-empty local source, or otherwise at most
     * one top-50 cluster.
     */
    @Throws(IOException::class)
    fun getRecommendationClusters(): List<RecommendationCluster> {

        val list = ArrayList<RecommendationCluster>()


        val books = contentDbProvider.getLocalUserRecommendations(false)
        val audiobooks = contentDbProvider.localAudiobookRecommendations
        val subBooks = contentDbProvider.localSubscriptionRecommendations
        val subAudiobooks = contentDbProvider.localAudiobookSubscriptionRecommendations

        // These lookups run on every call, before it is known whether the fallback is needed.
        // Their cost and any exception they raise therefore apply even when local recommendations
        // exist.
        val categories = categoriesProvider.getCategoryCrossRevisionIds(Category.TOP_50, false)
        val contents = saxLiveContentProvider.getContentsByCrossRevisionId(categories)

        addEbookClusterIfNotEmpty(books, list)
        addAudiobookClusterIfNotEmpty(audiobooks, list)
        addSubsEbookClusterIfNotEmpty(subBooks, list)
        addSubsAudiobookClusterIfNotEmpty(subAudiobooks, list)

        // An empty list counts the same as null here. For example, if only subAudiobooks holds one
        // item, the result is that single cluster and top-50 is skipped.
        if (books.isNullOrEmpty() && audiobooks.isNullOrEmpty() && subBooks.isNullOrEmpty() && subAudiobooks.isNullOrEmpty()) {
            addTop50Recommendations(contents, list)
        }


        return list
    }

    /**
     * Each top-50 content item is wrapped in a USER-typed Recommendation so it can reuse
     * buildCluster. The resulting cluster gets a title but no subtitle.
     */
    private fun addTop50Recommendations(
        list: List<Content>?,
        engageList: ArrayList<RecommendationCluster>
    ) {
        if (!list.isNullOrEmpty()) {
            val recommendations = mutableListOf<Recommendation>()
            list.forEach { item ->
                recommendations.add(Recommendation(item, RecommendationType.USER, 0))
            }
            engageList.add(buildCluster(recommendations, R.string.recommended_top_50, null))
        }
    }

    /**
     * Ebook and audiobook clusters get both a title and a carousel subtitle. The subscription
     * variants below pass null and get only a title.
     */
    private fun addEbookClusterIfNotEmpty(
        list: List<Recommendation>?,
        engageList: ArrayList<RecommendationCluster>
    ) {
        if (!list.isNullOrEmpty()) {
            engageList.add(
                buildCluster(
                    list,
                    R.string.recommended_books,
                    R.string.recommended_books_carousel_subtitle
                )
            )
        }
    }

    private fun addAudiobookClusterIfNotEmpty(
        list: List<Recommendation>?,
        engageList: ArrayList<RecommendationCluster>
    ) {
        if (!list.isNullOrEmpty()) {
            engageList.add(
                buildCluster(
                    list,
                    R.string.recommended_audiobooks,
                    R.string.recommended_audiobooks_carousel_subtitle
                )
            )
        }
    }

    private fun addSubsEbookClusterIfNotEmpty(
        list: List<Recommendation>?,
        engageList: ArrayList<RecommendationCluster>
    ) {
        if (!list.isNullOrEmpty()) {
            engageList.add(
                buildCluster(
                    list,
                    R.string.kobo_plus_recommended_ebooks,
                    null
                )
            )
        }
    }

    private fun addSubsAudiobookClusterIfNotEmpty(
        list: List<Recommendation>?,
        engageList: ArrayList<RecommendationCluster>
    ) {
        if (!list.isNullOrEmpty()) {
            engageList.add(
                buildCluster(
                    list,
                    R.string.kobo_plus_recommended_audiobooks,
                    null
                )
            )
        }
    }


    private fun buildCluster(
        content: List<Recommendation>,
        titleId: Int,
        subtitle: Int?
    ): RecommendationCluster {
        val cluster = RecommendationCluster.Builder()

        // Only the first ten entries are used, so 25 recommendations give ten entities and three
        // give three. Volume content becomes a book entity and every other type becomes an
        // audiobook entity.
        content.take(10).forEach {
            if (it.content.type == ContentType.Volume) {
                cluster.addEntity(entityConverter.getBookEntity(it.content, "recommendations"))
            } else {
                cluster.addEntity(
                    entityConverter.getAudiobookEntity(
                        it.content,
                        "recommendations"
                    )
                )
            }
        }

        cluster.setTitle(context.getString(titleId))
        // A null subtitle id skips setSubtitle entirely.
        subtitle?.let { cluster.setSubtitle(context.getString(it)) }

        return cluster.build()
    }
}
