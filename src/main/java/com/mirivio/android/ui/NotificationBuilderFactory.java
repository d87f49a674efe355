/*
 * Static factories that each return a fresh, preconfigured NotificationBuilder. The download
 * builder styles five named views. The recommendation-style builders each style three views given
 * by numeric ID, the first of them as a title. The last two builders use the same layout and field
 * list as the grouped recommendation builder and differ from it only in their icon.
 */
package com.mirivio.android.ui;

import com.mirivio.android.R;

public class NotificationBuilderFactory {
	public static NotificationBuilder getDownloadNotificationBuilder() {
		NotificationBuilder result = new NotificationBuilder();
		result.setLayout(R.layout.download_notification);
		// Title fields get the title colour and size; the other fields get the description colour
		// and size.
		result.addField(R.id.title, true);
		result.addField(R.id.description, false);
		result.addField(R.id.book_title, true);
		result.addField(R.id.book_author, false);
		result.addField(R.id.book_progress, false);
		result.setIcon(R.drawable.notification_icon);
		return result;
	}

	public static NotificationBuilder getIndividualRecommendationNotificationBuilder() {
		NotificationBuilder result = new NotificationBuilder();
		result.setLayout(R.layout.individual_recommendation_notification);
		// Each numeric ID must name a view inside the layout set just above, because the styling
		// actions target views by ID.
		result.addField(2131428144, true);
		result.addField(2131428145, false);
		result.addField(2131428146, false);
		result.setIcon(R.drawable.recommendation_notification_icon);
		return result;
	}

	public static NotificationBuilder getGroupedRecommendationNotificationBuilder() {
		NotificationBuilder result = new NotificationBuilder();
		result.setLayout(R.layout.grouped_recommendation_notification);
		result.addField(2131427971, true);
		result.addField(2131427973, false);
		result.addField(2131427972, false);
		result.setIcon(R.drawable.recommendation_notification_icon);
		return result;
	}

	public static NotificationBuilder getKoboNewsNotificationBuilder() {
		NotificationBuilder result = new NotificationBuilder();
		result.setLayout(R.layout.grouped_recommendation_notification);
		result.addField(2131427971, true);
		result.addField(2131427973, false);
		result.addField(2131427972, false);
		result.setIcon(R.drawable.recommendation_notification_icon__kobonews);
		return result;
	}

	public static NotificationBuilder getLanteMexNotificationBuilder() {
		NotificationBuilder result = new NotificationBuilder();
		result.setLayout(R.layout.grouped_recommendation_notification);
		result.addField(2131427971, true);
		result.addField(2131427973, false);
		result.addField(2131427972, false);
		result.setIcon(R.drawable.recommendation_notification_icon__kobonews);
		return result;
	}
}
