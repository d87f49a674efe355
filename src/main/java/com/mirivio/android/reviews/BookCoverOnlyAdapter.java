/*
 * Shows volumes as bare cover images, with no header or footer, and opens a volume's information
 * page when its cover is tapped. Each bound item loads its cover asynchronously into the holder's
 * ImageView from a URL built by the image config factory; load errors are only logged. Every
 * position uses the same view type.
 */
package com.mirivio.android.reviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Volume;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.HeaderAdapter;

import org.jetbrains.annotations.NotNull;

import io.reactivex.internal.functions.Functions;

public class BookCoverOnlyAdapter extends HeaderAdapter<Volume, BookCoverOnlyAdapter.BookCoverOnlyViewHolder> {

    @NotNull
    @Override
    public BookCoverOnlyViewHolder onCreateItemViewHolder(final @NotNull ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View mainView = inflater.inflate(R.layout.book_cover_only_viewholder_layout, parent, false);
        return new BookCoverOnlyViewHolder(mainView);
    }

    @Override
    public BookCoverOnlyViewHolder onCreateHeaderViewHolder(final @NotNull ViewGroup parent) {
        // Returns null, as does the footer builder, in line with useHeader and useFooter both
        // returning false.
        return null;
    }

    @Override
    public BookCoverOnlyViewHolder onCreateFooterViewHolder(final @NotNull ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeader(final @NotNull BookCoverOnlyViewHolder holder) {

    }

    @Override
    public void onBindFooter(final @NotNull BookCoverOnlyViewHolder holder) {

    }

    @Override
    public void onBindItem(final @NonNull BookCoverOnlyViewHolder holder, final @NonNull Volume volume) {
        setCoverImage(holder, volume);
        setListener(holder, volume);
    }

    private void setListener(final BookCoverOnlyViewHolder holder, final Volume volume) {
        // The tap passes the RATE_REVIEW_THANK_YOU page URL as the source with
        // Origin.NOT_APPLICABLE, so the navigation is attributed to that screen.
        holder.itemView.setOnClickListener(view -> {
            Application.getAppComponent().navigationHelper().goToInformationPage(
                    holder.itemView.getContext(),
                    volume, volume.getId(), false, volume.getType(), volume.getCrossRevisionId(),
                    AnalyticsPageView.RATE_REVIEW_THANK_YOU.getUrl(), Origin.NOT_APPLICABLE);
        });
    }

    private void setCoverImage(final BookCoverOnlyViewHolder holder, final Volume volume) {
        final String imageId = volume.getImageId();
        final ImageConfig imageConfig =
                Application.getAppComponent().imageConfigFactory().create(imageId, ImageType.Cover);
        // Successful loads are ignored by the empty consumer, and failures are logged under this
        // class's simple name.
        Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL())
                .load(holder.coverContainer)
                .subscribe(
                        Functions.emptyConsumer(),
                        RxHelper.errorAction(BookCoverOnlyAdapter.class.getSimpleName(), "Error loading image")
                );
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }


    @Override
    public int getItemViewTypeImp(int position) {
        // View type 0 for every position.
        return 0;
    }

    static class BookCoverOnlyViewHolder extends RecyclerView.ViewHolder {

        ImageView coverContainer;

        BookCoverOnlyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            coverContainer = itemView.findViewById(R.id.cover_container);
        }
    }
}
