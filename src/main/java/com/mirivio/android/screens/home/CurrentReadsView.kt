/*
 * Holds the home layout's current-reads views, taken from the binding, and offers small operations
 * on them. These set the horizontal layout manager, the header text and the recycler's empty-state
 * view, and show or hide the header and container together.
 */
package com.mirivio.android.screens.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirivio.android.R
import com.mirivio.android.databinding.NewHomeLayoutBinding
import com.mirivio.android.views.recycler.EmptyStateRecyclerView

class CurrentReadsView constructor(
  private val activity: Activity,
  layoutBinding: NewHomeLayoutBinding
){
  val currentReadsContainer: ViewGroup = layoutBinding.currentReadsContainer
  val currentReadsRecyclerView: EmptyStateRecyclerView = layoutBinding.currentReads
  val currentReadsHeader: LinearLayout = layoutBinding.currentReadsHeader
  val emptyView: LinearLayout = layoutBinding.emptyState

  fun initRecyclerView() {
    currentReadsRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
  }

  fun setCurrentHeaderText() {
    val headerLabel = currentReadsHeader.findViewById<TextView>(R.id.title)
    // The header must contain a view with id title, or !! throws NullPointerException.
    headerLabel!!.setText(R.string.current_reads_header)
  }

  /**
   * Passing null detaches the empty-state view from the recycler.
   */
  fun setRecycerEmptyView(layout:LinearLayout?){
    currentReadsRecyclerView.setEmptyStateView(layout)
  }

  /**
   * Hides the header and container together; show reverses both.
   */
  fun hide() {
    currentReadsHeader.visibility = View.GONE
    currentReadsContainer.visibility = View.GONE
  }

  fun show() {
    currentReadsHeader.visibility = View.VISIBLE
    currentReadsContainer.visibility = View.VISIBLE
  }
}
