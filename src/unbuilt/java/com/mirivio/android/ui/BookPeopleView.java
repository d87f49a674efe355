/*
 * Shows who is reading a book: a heading with the reading-now count and a grid of avatars capped
 * at the configured columns times rows. The constructor sizes the grid for the maximum row count.
 * bindPeople edits the caller's list in place, trimming it to the cap and padding it with a
 * placeholder account so the avatars match the reported count, then rebuilds the grid's children
 * from that list and collapses the grid to the row count.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.models.BookPulse;
import com.mirivio.android.models.UserAccount;

import java.util.List;

public class BookPeopleView extends RelativeLayout {
    private TextView heading;
    private ViewGroup grid;

    public BookPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.pulse_underlay_people, this);
        heading = (TextView)findViewById(R.id.pulse_book_people_heading);
        grid = (ViewGroup)findViewById(R.id.pulse_book_people_grid);
        grid.setOnTouchListener(new PeopleTouchListener(this));

        int avatarWidth = getResources().getDimensionPixelSize(R.dimen.pulse_avatar_view_width); 
        int vspace = getResources().getDimensionPixelSize(R.dimen.pulse_avatar_view_vspace);
        int rows = getResources().getInteger(R.integer.pulse_people_reading_maxrows);
        // Each row is an avatar plus vertical space, minus the space after the last row, plus the
        // grid's padding. Example: 60 px avatars, 10 px space, 2 rows and no padding give 70 * 2 -
        // 10 = 130 px.
        int totalHeight = (avatarWidth + vspace) * rows - vspace + grid.getPaddingTop() + grid.getPaddingBottom();

        ((LayoutParams)grid.getLayoutParams()).height = totalHeight;
        
    }

    public final void bindPeople(BookPulse pulseInfo, List people) {
        // A null pulse leaves the heading and grid as they were.
        if (pulseInfo == null) {
            return;
        }

        // set the heading
        String user_count = pulseInfo.getReadingNowCount();
        // Exactly "1" picks the singular string; any other count string is passed into the plural
        // one as it is.
        if (user_count.equals("1")) {
            this.heading.setText(getContext().getResources().getString(R.string.pulse_book_person_reading_now));
        } else {
            this.heading.setText(getContext().getResources().getString(R.string.pulse_book_people_reading_now, user_count));
        }

        // adjust thumbnail array to match user count

        try {
            // The cap is columns times rows, at least 1. Example: 4 columns and 2 rows give 8; a
            // count of 5 with 3 people adds two placeholders, and a count of 20 with 10 people
            // trims the list to 8.
            int max_thumbs = getResources().getInteger(R.integer.pulse_people_reading_columns) *
                             getResources().getInteger(R.integer.pulse_people_reading_maxrows);
            if (max_thumbs < 1) {
                max_thumbs = 1;
            }

            while(people.size() > max_thumbs) {
                people.remove(people.size() - 1);
            }
            int count = Integer.parseInt(user_count);
            if (count > max_thumbs) {
                count = max_thumbs;
            }
            // remove or add items to end of array
            int diff = count - people.size();
            if (diff > 0) {
                // One placeholder instance with empty strings fills every missing slot.
                UserAccount dummy = new UserAccount("", "", "");
                for(int i = 0; i < diff; i++) {
                    people.add(dummy);
                }
            } else if (diff < 0){
                // Adding the size back turns diff into count, the length the list is cut down to.
                diff += people.size();
                while(people.size() > diff) {
                    people.remove(people.size() - 1);
                }
            }
        } catch(Exception e) { }

        // create images and add them to the grid

        Context ctx = getContext();
        int maxItems = getResources().getInteger(R.integer.pulse_people_reading_maxrows);
        int columnCount = getResources().getInteger(R.integer.pulse_people_reading_columns);
        int listSize = people.size();
        // The min repeats the cap, since the list can still exceed it if the adjustment above was
        // cut short.
        int imageCount = Math.min(listSize, maxItems * columnCount);
        // Avatars are recreated on each bind, so the old ones are removed first.
        this.grid.removeAllViews(); 
        for(int i = 0; i < imageCount; i++) {
            AvatarImageView avatarView = new AvatarImageView(ctx);
            avatarView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            UserAccount user = (UserAccount) people.get(i);
            avatarView.setImageFromUser(user);
            this.grid.addView(avatarView);
        }

        // hide additional rows

        ShelfLayout grid = (ShelfLayout)this.grid;
        grid.setNumOfRowInCollapsedState(maxItems);
        grid.setCollapsed(true);

    }
}
