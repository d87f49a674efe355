/*
 * Drives the home screen's current-reads row. It puts an adapter, click handling and item spacing
 * onto the recycler that CurrentReadsView holds, then switches between a horizontal list, a single
 * card and an empty state. The injected factories are filled in at construction. Most work goes
 * through the nullable adapter, so createCurrentReadsAdapter must run before setAdapterItems or
 * the single-card path can do anything. When the list reports empty, the user profile is loaded if
 * needed, and then the empty-state view is built and attached. reloadOnConfigurationChanged
 * reapplies sizes and padding and rebuilds the card, and onDestroy cancels the pending profile
 * load.
 */
package com.mirivio.android.screens.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.library.BottomNavEmptyStateListener
import com.mirivio.android.library.CurrentReadsEmptyStateView
import com.mirivio.android.library.HomeEmptyStateController
import com.mirivio.android.library.HomeEmptyStateControllerFactory
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.Action1
import com.mirivio.android.util.Helper
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.cards.CardViewHolder
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory
import com.mirivio.android.views.recycler.EmptyStateRecyclerView
import com.mirivio.android.views.recycler.PaddingItemDecoration
import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import javax.inject.Inject

class CurrentReadsController(
  private val activity: FragmentActivity,
  private val currentReadsView: CurrentReadsView,
  private val bottomNavEmptyStateListener: BottomNavEmptyStateListener,
  private val userProvider: UserProvider
) {
  private val TAG = "CurrentReadsController"
  /**
   * Holds only the latest profile load: setting a new one disposes the one before it, so repeated
   * empty reports or configuration changes never stack subscriptions.
   */
  private val loadUserDisposable = SerialDisposable()

  init {
    // Fills the @Inject lateinit factories below, which must not be read before this runs; the
    // null initializers of the nullable fields that follow do not touch them.
    Application.getAppComponent().inject(this)
  }

  private var currentReadsAdapter: CurrentReadsAdapter? = null
  private var currentReadsSingleStateViewHolder: CardViewHolder? = null
  private var emptyStateController: HomeEmptyStateController? = null

  @Inject
  lateinit var currentReadsPopulatorFactory: CurrentReadsPopulatorFactory

  @Inject
  lateinit var libraryItemHandlerFactory: LibraryItemClickHandlerFactory

  @Inject
  lateinit var homeEmptyStateControllerFactory: HomeEmptyStateControllerFactory

  /**
   * Lets callers tell whether createCurrentReadsAdapter has run yet.
   */
  val isCurrentReadsAdapterNull: Boolean
    get() {
      return currentReadsAdapter == null
    }

  /**
   * Copies the items into a new ArrayList for the adapter and does nothing while no adapter
   * exists; isNetworkEmpty is passed through unchanged.
   */
  fun setAdapterItems(items: Collection<*>, isNetworkEmpty: Boolean) {
    currentReadsAdapter?.setItems(ArrayList<Any?>(items), isNetworkEmpty)
  }

  /**
   * One Intent carrying Origin.HOME under "Origin" is shared by every tap, but each tap builds a
   * fresh handler from the factory; initRecyclerView sets the layout manager before the adapter is
   * attached.
   */
  fun createCurrentReadsAdapter(activity: FragmentActivity) {
    val currentReadsPopulator = currentReadsPopulatorFactory.create(activity, ItemClickedOrigin.CURRENT_READS.analyticsValue)
    val currentReadsListener = Intent().putExtra("Origin", Origin.HOME)
    val currentReadClickHandler =
        Action1<LibraryItem> { t ->
          libraryItemHandlerFactory.create(false, currentReadsListener, activity).onClick(t)
        }
    currentReadsView.initRecyclerView()
    currentReadsAdapter = CurrentReadsAdapter(activity, currentReadClickHandler, currentReadsPopulator)
    currentReadsView.currentReadsRecyclerView.adapter = currentReadsAdapter
  }

  fun setupCurrentReads() {
    currentReadsView.setCurrentHeaderText()
	// Only the empty case is handled here; a non-empty report does nothing, and the count listener
	// below brings the list back.
	currentReadsView.currentReadsRecyclerView.setEmptyStateListener(EmptyStateRecyclerView.EmptyStateListener {
	  isEmpty -> if (isEmpty) setCurrentReadsEmptyState() })
	// A count of exactly 1 swaps the list for the single card. A count of 0 or 2 and more shows
	// the list and hides the card. Any item shows the row again that the empty state hid.
	currentReadsView.currentReadsRecyclerView.setCountChangeListener(EmptyStateRecyclerView.CountChangeListener { count: Int ->
	  if (count > 0) currentReadsView.show()
	  if (count == 1) {
		populateCurrentRead()
		currentReadsSingleStateViewHolder?.itemView?.visibility = View.VISIBLE
		currentReadsView.currentReadsRecyclerView.visibility = View.GONE
	  } else {
		currentReadsSingleStateViewHolder?.itemView?.visibility = View.GONE
		currentReadsView.currentReadsRecyclerView.visibility = View.VISIBLE
	  }
	})
    // The gap dimension goes in as the second PaddingItemDecoration argument, and each call of
    // this method adds one more decoration to the recycler.
    val gapBetweenCurrentRead = activity.resources.getDimensionPixelSize(R.dimen.new_home_current_read_gap)
    val paddingItemDecoration = PaddingItemDecoration(0, gapBetweenCurrentRead, 0, 0)
    currentReadsView.currentReadsRecyclerView.addItemDecoration(paddingItemDecoration)
  }

  /**
   * Detaching the empty view first keeps it off screen while the profile loads; adjustEmptyView
   * attaches it again only on success, so on an error, which is logged under TAG, it stays
   * detached.
   */
  private fun setCurrentReadsEmptyState() {
    currentReadsView.setRecycerEmptyView(null)
    val loadProfile = Completable.fromAction {
        if (!userProvider.hasLoadedProfile()) userProvider.loadProfileSynchronously(true)
    }

	// Setting the disposable cancels any earlier load still running.
	loadUserDisposable.set(loadProfile
	  .compose(RxHelper.asyncToUiCompletable())
	  .subscribe(
		{
		  adjustEmptyView()
		}, RxHelper.errorAction(TAG, "Error subscribing to loadProfileSynchronously")
	  ))
  }

  /**
   * The factory may return null, and then no setup runs; the controller is kept so onDestroy can
   * release it, and the view is attached to the recycler either way.
   */
  private fun adjustEmptyView() {
    CurrentReadsEmptyStateView(currentReadsView.emptyView).apply {
      emptyStateController = homeEmptyStateControllerFactory.create(activity, this, bottomNavEmptyStateListener)?.apply {
        setupEmptyState()
      }
    }
    currentReadsView.setRecycerEmptyView(currentReadsView.emptyView)
  }

  /**
   * The first call builds the card from the adapter and adds it to the container; later calls only
   * rebind position 0 into the existing card.
   */
  private fun populateCurrentRead() {
    if (currentReadsSingleStateViewHolder == null) {
      currentReadsSingleStateViewHolder =
          currentReadsAdapter?.buildSingleItemViewHolder(currentReadsView.currentReadsContainer)
      currentReadsView.currentReadsContainer.addView(currentReadsSingleStateViewHolder?.itemView)
    } else {
      currentReadsAdapter?.updateSingleItemView(currentReadsSingleStateViewHolder, 0)
    }
  }

  /**
   * Restarts empty-state handling, then reapplies height and horizontal padding from resources
   * that may differ in the new configuration, keeping the current top and bottom padding.
   */
  fun reloadOnConfigurationChanged() {
    setCurrentReadsEmptyState()

    currentReadsView.currentReadsRecyclerView.layoutParams.height =
        activity.resources.getDimensionPixelSize(R.dimen.new_home_current_reads_height)

    val mainPadding = activity.resources.getDimensionPixelSize(R.dimen.new_home_main_horizontal_padding)
    currentReadsView.currentReadsHeader.setPadding(
      mainPadding,
      currentReadsView.currentReadsHeader.paddingTop,
      mainPadding,
      currentReadsView.currentReadsHeader.paddingBottom
    )
    currentReadsView.currentReadsRecyclerView.setPadding(
      mainPadding,
      currentReadsView.currentReadsRecyclerView.paddingTop,
      mainPadding,
      currentReadsView.currentReadsRecyclerView.paddingBottom
    )

    // The card is rebuilt only when one exists and the adapter has items; its visibility is saved
    // and restored, so with 3 items the card was GONE and the new card is GONE too.
    if (currentReadsSingleStateViewHolder != null && currentReadsAdapter != null && !currentReadsAdapter!!.isEmpty) {
	  val visibility = currentReadsSingleStateViewHolder?.itemView?.visibility ?: View.GONE
      currentReadsView.currentReadsContainer.removeView(currentReadsSingleStateViewHolder?.itemView)
      currentReadsSingleStateViewHolder = null
      populateCurrentRead()
      currentReadsSingleStateViewHolder?.itemView?.visibility = visibility
    }
    // Detach and reattach the adapter and layout manager so the list is laid out again
    currentReadsView.currentReadsRecyclerView.adapter = null
    currentReadsView.currentReadsRecyclerView.layoutManager = null

    // Horizontal and not reversed, matching the manager from initRecyclerView.
    currentReadsView.currentReadsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    currentReadsView.currentReadsRecyclerView.adapter = currentReadsAdapter
  }

  fun getCurrentReads(): List<LibraryItem> {
    // Each adapter item is cast to LibraryItem, so any other type throws ClassCastException; the
    // caller gets a new list.
    return ArrayList(Helper.map(currentReadsAdapter?.getData()) { chi: Any? -> chi as LibraryItem } as Collection<LibraryItem>)
  }

  /**
   * Also releases the empty-state controller when one was created.
   */
  fun onDestroy() {
    RxHelper.unsubscribe(loadUserDisposable)
	emptyStateController?.onDestroy()
  }

  fun hide() {
    currentReadsView.hide()
  }
}
