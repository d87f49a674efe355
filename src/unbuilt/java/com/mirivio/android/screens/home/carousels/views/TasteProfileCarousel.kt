/*
 * Shows a header carousel for one taste-profile genre, and derives its title, analytics code and
 * navigation target from the genre's category id. The title comes from a localized display-name
 * resource when the category has one, otherwise from the genre entity's own name, and the subtitle
 * is hidden. Item clicks carry a per-genre carousel code with the best-sellers origin, and the
 * more action opens the store tab for that category.
 */
package com.mirivio.android.screens.home.carousels.views

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.providers.storecategories.Category
import com.mirivio.android.screens.home.carousels.CarouselAnalytics
import com.mirivio.android.screens.home.carousels.HeaderCarousel
import com.mirivio.android.tasteprofile.model.GenreEntity
import com.mirivio.android.tasteprofile.model.TasteProfileGenreDisplayName

class TasteProfileCarousel: HeaderCarousel {

    private val genreEntity: GenreEntity
    /**
     * Held separately so that string resources for the title can be resolved.
     */
    private val activity: Activity

    constructor(activity: Activity, parent: ViewGroup, carouselAnalytics: CarouselAnalytics, genreEntity: GenreEntity) : super(activity, parent, carouselAnalytics) {
        this.activity = activity
        this.genreEntity = genreEntity
    }

    /**
     * Delegates to the parent's three-argument overload and passes this genre's carousel code, so
     * item clicks are attributed to the genre.
     */
    override fun createListItemClickListener(item: Content?): View.OnClickListener {
        return createListItemClickListener(
                item,
                getAnalyticsCarouselCode(genreEntity.categoryId),
                Origin.BEST_SELLERS
        )
    }

    override fun setTitleText() {
        val displayName = getTitleForCategory(genreEntity.categoryId)
        newHomeHeaderBinding.title.setText(displayName)
    }

    override fun setSubtitleText() {
        headerCarouselLayoutBinding.subtitle.visibility = View.GONE
    }

    /**
     * Opens the native store tab for this genre's category and reuses the title the header shows,
     * so the two always match.
     */
    override fun onMoreClick() {
        val navigation = Application.getAppComponent().navigationHelper()
        navigation.goToNativeStoreTabActivity(
                mActivity,
                genreEntity.categoryId,
                getTitleForCategory(genreEntity.categoryId),
                AnalyticsPageView.BEST_SELLER
        )
    }

    fun getCategoryId(): String {
        return genreEntity.categoryId
    }

    /**
     * Looks up the id, through Category's getCategoryId, in the display-name mapping. With no
     * entry it returns the genre entity's name; otherwise it reads the mapped string resource from
     * the activity.
     */
    private fun getTitleForCategory(categoryId: String): String {
        val category = Category(categoryId)
        val displayNameResourceId = TasteProfileGenreDisplayName.displayNameMapping[category.getCategoryId()]
        if (displayNameResourceId == null) {
            return genreEntity.name
        }
        return activity.getString(displayNameResourceId)
    }

    /**
     * Maps each known taste-profile category to a fixed carousel code. Any other id falls back to
     * 12, which is also mystery and suspense's code, so those clicks share it.
     */
    private fun getAnalyticsCarouselCode(categoryId: String): Int {
        when (categoryId) {
            Category.TASTE_PROFILE_MYSTERY_SUSPENSE.categoryId -> return 12
            Category.TASTE_PROFILE_COMICS_GRAPHIC_NOVELS_MANGA.categoryId -> return 13
            Category.TASTE_PROFILE_CLASSICS.categoryId -> return 14
            Category.TASTE_PROFILE_BIOGRAPHY_MEMOIR.categoryId -> return 15
            Category.TASTE_PROFILE_ROMANCE.categoryId -> return 16
            Category.TASTE_PROFILE_SCIENCE_FICTION_FANTASY.categoryId -> return 17
            Category.TASTE_PROFILE_NONFICTION.categoryId -> return 18
            Category.TASTE_PROFILE_FICTION_LITERATURE.categoryId -> return 19
            Category.TASTE_PROFILE_HISTORICAL.categoryId -> return 20
            Category.TASTE_PROFILE_KIDS.categoryId -> return 21
            else -> return 12
        }
    }

}
