/*
 * Builds the phone home page in one of two tile layouts chosen from the session's HomeLayout:
 * store tiles (new releases, featured, popular) or navigation tiles (library, reading life,
 * categories). The page also has two wide buttons, one for recommendations and one for browsing.
 * onLayoutCreated inflates the matching ViewStub and wires each tile to a small click listener
 * that calls back into this page. TileCoverLoader and BrowseCoverLoader load cover images off the
 * main thread. When the superclass delivers carousel or recommendation data, the matching tiles
 * reload their covers, and showAnonymousView swaps tiles and buttons for signed-out users.
 */
package com.mirivio.android.views;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.ReadingLifeActivity;
import com.mirivio.android.screens.HomeActivity;
import com.mirivio.android.screens.phone.Browse;
import com.mirivio.android.session.AppSession;
import com.mirivio.android.session.HomeLayout;
import com.mirivio.android.util.RecommendationGroup;

import com.mirivio.android.model.BookSummary;

import java.util.ArrayList;
import java.util.List;

public class HomePageViewNormal extends HomePageView {
	/**
	 * Tile fields of the layout not in use stay null, and bindTileCovers and showAnonymousView
	 * rely on that to skip them.
	 */
	private View navTiles;
	private View storeTiles;
	private TileView libraryTile;
	private TileView readingLifeTile;
	private TileView categoriesTile;
	private TileView newReleasesTile;
	private TileView featuredTile;
	private TileView popularTile;
	
	/**
	 * Built on the first getRecommendationGroups call and reused after that.
	 */
	private List recommendationRows=null;

	/**
	 * Read from AppSession here, and isStoreTilesMode also fetches it while it is still null, so
	 * the mode check works before this constructor body runs.
	 */
	private HomeLayout homeLayout;
	private View recommendationsButton;
	private View browseButton;

	public HomePageViewNormal(HomeActivity activity) {
		super(activity);
		homeLayout = AppSession.instance.getHomeLayout();
		// These calls use recommendationsButton and browseButton, which only onLayoutCreated
		// assigns, so that method must have run by the time the superclass constructor returns.
		recommendationsButton.setOnClickListener(new RecommendationsClickListener(this));
		((TextView)recommendationsButton.findViewById(R.id.rec_button_wide_label)).setText(R.string.recommended_for_you);
		ImageView recommendationsCover = (ImageView)recommendationsButton.findViewById(R.id.rec_button_wide_cover_image);
		recommendationsCover.setImageResource(R.drawable.default_cover_img);	
		// When there is content, RecommendationsCoverLoader replaces the default cover set just
		// above; otherwise the default remains.
		new RecommendationsCoverLoader(this, recommendationsCover);
		
		browseButton.setOnClickListener(new BrowseClickListener(this));
		((TextView)browseButton.findViewById(R.id.rec_button_wide_label)).setText(R.string.browse_store);
		ImageView browseCover = (ImageView)browseButton.findViewById(R.id.rec_button_wide_cover_image);
		browseCover.setImageResource(R.drawable.default_cover_img);	
		// BrowseCoverLoader fetches on an io thread, so the default cover shows until the first
		// book's image arrives.
		new BrowseCoverLoader(this, browseCover);
	}

	@Override
	protected final void onLayoutCreated() {
		super.onLayoutCreated();
		if (isStoreTilesMode()) {
			// A ViewStub can be inflated only once because inflating removes it from the
			// hierarchy, so later calls reuse the tiles and only show them again.
			if (storeTiles == null) {
				storeTiles = ((ViewStub)findViewById(R.id.home_page_store_tiles_stub)).inflate();
				newReleasesTile = (TileView)findViewById(R.id.tile_new_releases);
				featuredTile = (TileView)findViewById(R.id.tile_featured);
				popularTile = (TileView)findViewById(R.id.tile_popular);
				
				newReleasesTile.setActionButtonOnClickListener(new NewReleasesTileClickListener(this));
				featuredTile.setActionButtonOnClickListener(new FeaturedTileClickListener(this));
				popularTile.setActionButtonOnClickListener(new PopularTileClickListener(this));
				
				// Covers load right away here, and showCarouselItems reloads them when fresh
				// carousel data arrives.
				bindTileCovers(newReleasesTile, "abcdefff-ffff-ffff-ffff-fffffffffffa");
				bindTileCovers(featuredTile, "abcdefff-ffff-ffff-ffff-fffffffffffc");
				bindTileCovers(popularTile, "abcdefff-ffff-ffff-ffff-ffffffffffff");
			}
			// Setting VISIBLE on every call undoes a GONE left by showAnonymousView(true).
			storeTiles.setVisibility(View.VISIBLE);
		} else {
			if (navTiles == null) {
				navTiles = ((ViewStub)findViewById(R.id.home_page_nav_tiles_stub)).inflate();
				libraryTile = (TileView)findViewById(R.id.tile_library);
				readingLifeTile = (TileView)findViewById(R.id.tile_reading_life);
				categoriesTile = (TileView)findViewById(R.id.tile_categories);
					
				libraryTile.setActionButtonOnClickListener(new LibraryTileClickListener(this));
				readingLifeTile.setActionButtonOnClickListener(new ReadingLifeTileClickListener(this));
				categoriesTile.setActionButtonOnClickListener(new CategoriesTileClickListener(this));
				
				bindTileCovers(libraryTile, "abcdefff-ffff-ffff-ffff-fffffffffffd");
				// The categories tile mixes covers from three sources, taken in the order given,
				// until TileCoverLoader has four.
				bindTileCovers(categoriesTile, "abcdefff-ffff-ffff-ffff-fffffffffffc", "abcdefff-ffff-ffff-ffff-fffffffffffa", "abcdefff-ffff-ffff-ffff-ffffffffffff");
			}
			navTiles.setVisibility(View.VISIBLE);
		}
		// Looked up after the stub inflation on every call; the constructor and showAnonymousView
		// need both to be non-null.
		recommendationsButton = findViewById(R.id.recommendations_button_wide);
		browseButton = findViewById(R.id.browse_button_wide);
	}

	private boolean isStoreTilesMode() {
		if (homeLayout == null) {
			homeLayout = AppSession.instance.getHomeLayout();
		}
		// Any other value, including null from the session, selects the navigation tiles.
		return homeLayout == HomeLayout.STORE_TILES;
	}
	
	private void bindTileCovers(TileView tile, String ... recSources) {
		// A null tile belongs to the layout that was not inflated, so the call does nothing; this
		// lets showRecommendations and showCarouselItems name tiles of both layouts.
		if (tile != null) {
			new TileCoverLoader(this, recSources, tile);
		}
	}

	@Override
	protected final void addCarousels() {
		setCarouselTitle(R.id.recent_reads, R.string.recent_activity);
		setCarouselTitle(R.id.recommendations_new_releases_group, R.string.recommended_new_releases);
	}


	@Override
	protected final void showAnonymousView(boolean anonymous) {
		super.showAnonymousView(anonymous);
		// Signed-out users see the new releases carousel in place of the recommendations button
		// and the tiles.
		findViewById(R.id.recommendations_new_releases_group).setVisibility(anonymous?View.VISIBLE:View.GONE);
		recommendationsButton.setVisibility(anonymous ? View.GONE : View.VISIBLE);
		// The browse button shows only for anonymous users on screens denser than DENSITY_HIGH
		// (240 dpi): a 320 dpi screen shows it and a 240 dpi screen does not.
		browseButton.setVisibility(anonymous && getContext().getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_HIGH ? View.VISIBLE : View.GONE);
		if (navTiles != null) {
			navTiles.setVisibility(anonymous ? View.GONE : View.VISIBLE);
		}
		if (storeTiles != null) {
			storeTiles.setVisibility(anonymous ? View.GONE : View.VISIBLE);
		}
	}
	

	@Override
	protected final List getRecommendationGroups() {
		// Because the list is cached, a later change of home layout does not add or drop groups.
		// In store-tiles mode it holds three groups (new releases, featured, popular); otherwise
		// it holds just the new releases group.
		if (recommendationRows == null) {
			recommendationRows = new ArrayList();
			recommendationRows.add(new RecommendationGroup(R.id.recommendations_new_releases_group, "abcdefff-ffff-ffff-ffff-fffffffffffa"));
			if (isStoreTilesMode()) {
				recommendationRows.add(new RecommendationGroup(R.id.recommendations_featured_group, "abcdefff-ffff-ffff-ffff-fffffffffffc"));
				recommendationRows.add(new RecommendationGroup(R.id.recommendations_popular_group, "abcdefff-ffff-ffff-ffff-ffffffffffff"));
			}
		}
		return recommendationRows;	
	}

	@Override
	protected final boolean supportsAwards() {
		return false;
	}

	@Override
	protected final void showRecommendations(CarouselView carousel, List items) {
		super.showRecommendations(carousel, items);
		// New recommendations also refresh the library tile covers; in store-tiles mode
		// libraryTile is null and this does nothing.
		bindTileCovers(libraryTile, "abcdefff-ffff-ffff-ffff-fffffffffffd");
	}

	@Override
	protected final void showCarouselItems(int id, List books) {
		super.showCarouselItems(id, books);
		// Each group id maps to the tiles that draw covers from the same source string. For the
		// new releases group in navigation mode, newReleasesTile is null, so only the categories
		// tile reloads.
		switch(id) {
		case R.id.recommendations_new_releases_group:
			bindTileCovers(newReleasesTile, "abcdefff-ffff-ffff-ffff-fffffffffffa");
			bindTileCovers(categoriesTile, "abcdefff-ffff-ffff-ffff-fffffffffffc", "abcdefff-ffff-ffff-ffff-fffffffffffa", "abcdefff-ffff-ffff-ffff-ffffffffffff");
			break;
		case R.id.recommendations_featured_group:
			bindTileCovers(featuredTile, "abcdefff-ffff-ffff-ffff-fffffffffffc");
			break;
		case R.id.recommendations_popular_group:
			bindTileCovers(popularTile, "abcdefff-ffff-ffff-ffff-ffffffffffff");
			break;
		}

	}

	final protected void reloadContent() {
		activity.startActivity(new Intent(activity, ReadingLifeActivity.class));
	}
	
	final protected void openCategories() {
		activity.startActivity(new Intent(activity, Browse.class));
	}

	@Override
	public final String getPath() {
		// The layout is read from AppSession on each call rather than from the cached field, and
		// its string form is appended after a slash.
		return super.getPath() + "/" + AppSession.instance.getHomeLayout().toString();
	}
}

/** The wide recommendations button opens the recommendations. */
class RecommendationsClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	RecommendationsClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openPage();
	}
}

/** The wide browse button opens the store. */
class BrowseClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	BrowseClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openBrowse();
	}
}

/**
 * Puts the cover of the book recommendations start from (the most recent complete read) on the
 * wide recommendations button; without one the default cover stays.
 */
class RecommendationsCoverLoader {
	RecommendationsCoverLoader(HomePageViewNormal view, ImageView imageView) {
		// The content lookup runs synchronously in this constructor, on the thread that creates
		// the page.
		com.mirivio.android.content.Content content = com.mirivio.android.Application.getAppComponent().contentProvider().getContentForRecommendations();
		if (content != null) {
			new com.mirivio.android.views.coverview.CoverViewLoader(new com.mirivio.android.views.coverview.CoverViewInfo(content.getId(),
					content.getImageId(), com.mirivio.android.util.images.ImageType.Cover, content, false), imageView).loadCoverImage();
		}
	}
}

/** Puts the cover of the first book of the store's browse tab on the wide browse button. */
class BrowseCoverLoader {
	BrowseCoverLoader(HomePageViewNormal view, ImageView imageView) {
		imageView.setImageResource(R.drawable.default_cover_img);
		io.reactivex.Single.fromCallable(() -> {
			// Asks for a single book; a null row becomes an empty list because RxJava's
			// fromCallable may not return null.
			List<BookSummary> row = LoadHomeTask.loadRow("abcdefff-ffff-ffff-ffff-ffffffffefe0", 1);
			return row == null ? new ArrayList<BookSummary>() : row;
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.flatMapMaybe(row -> row.isEmpty() ? io.reactivex.Maybe.empty()
						: com.mirivio.android.Application.getAppComponent().imageProvider().start(row.get(0).getImageUrl()).load(imageView).toMaybe())
				.subscribe(cover -> { }, com.mirivio.android.util.rx.RxHelper.errorAction("BrowseCoverLoader", "Error loading the browse cover"));
	}
}

/** Fills a tile with the covers of the first books of its store tabs, in the order of the tabs. */
class TileCoverLoader {
	/**
	 * The most covers a tile grid takes, and also the row size asked of each source.
	 */
	static final int TILE_COVERS = 4;

	TileCoverLoader(HomePageViewNormal view, String[] recSources, TileView tile) {
		io.reactivex.Single.fromCallable(() -> {
			List<android.graphics.Bitmap> covers = new ArrayList<>();
			for (String source : recSources) {
				List<BookSummary> row = LoadHomeTask.loadRow(source, TILE_COVERS);
				// The loop stops at TILE_COVERS in total across sources and skips a null row. For
				// example, if the first source returns 3 books and the second returns 5, the tile
				// gets those 3 and then the second source's first book.
				for (int i = 0; row != null && i < row.size() && covers.size() < TILE_COVERS; i++) {
					// Each image is fetched synchronously with blockingGet while the callable runs
					// on the io scheduler. A failure on any cover sends the error to errorAction,
					// so setGridImages is not called and the tile keeps what it had.
					covers.add(com.mirivio.android.Application.getAppComponent().imageProvider().start(row.get(i).getImageUrl())
							.save().blockingGet().unwrap());
				}
			}
			return covers;
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(tile::setGridImages, com.mirivio.android.util.rx.RxHelper.errorAction("TileCoverLoader", "Error loading the tile covers"));
	}
}

/**
 * The new releases tile calls the page's openWhatsNew.
 */
class NewReleasesTileClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	NewReleasesTileClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openWhatsNew();
	}
}

class FeaturedTileClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	FeaturedTileClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openFeatured();
	}
}

class PopularTileClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	PopularTileClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openMostPopular();
	}
}

class LibraryTileClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	LibraryTileClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openLibrary();
	}
}

/** The Reading Life tile opens Reading Life (through the page's reloadContent). */
class ReadingLifeTileClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	ReadingLifeTileClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reloadContent();
	}
}

/** The categories tile opens the store's browse page. */
class CategoriesTileClickListener implements View.OnClickListener {
	private final HomePageViewNormal view;

	CategoriesTileClickListener(HomePageViewNormal view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openCategories();
	}
}
