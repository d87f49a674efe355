/*
 * Gson model of one item on a shelf: title, attribution, image, rating, date added, status, free
 * and social flags, and a nested price. Only the id has a getter. The other values appear only in
 * toString, which prints the nested price through that class's own toString.
 */
package com.mirivio.android.content;

import com.google.gson.annotations.SerializedName;

public class ShelfItemContent {

	@SerializedName("Attribution") private String attribution;
	@SerializedName("AvgRating") private String avgRating;
	@SerializedName("DateAdded") private String dateAdded;
	@SerializedName("Id") private String id;
	@SerializedName("ImageId") private String imageId;
	@SerializedName("IsFree") private Boolean isFree;
	/**
	 * Starts true, so when Gson creates the object through the no-argument constructor, JSON that
	 * lacks this key leaves it true.
	 */
	@SerializedName("IsSocialEnabled") private Boolean isSocialEnabled = true;
	@SerializedName("Price") private Price price;
	@SerializedName("Status") private String status;
	@SerializedName("Title") private String title;

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ShelfItemContent [id=");
		builder.append(id);
		builder.append(", imageId=");
		builder.append(imageId);
		builder.append(", attribution=");
		builder.append(attribution);
		builder.append(", avgRating=");
		builder.append(avgRating);
		builder.append(", dateAdded=");
		builder.append(dateAdded);
		builder.append(", isFree=");
		builder.append(isFree);
		builder.append(", isSocialEnabled=");
		builder.append(isSocialEnabled);
		builder.append(", price=");
		builder.append(price);
		builder.append(", status=");
		builder.append(status);
		builder.append(", title=");
		builder.append(title);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * List price, our price and currency all arrive as strings and are kept as text rather than
	 * parsed.
	 */
	public class Price {
		@SerializedName("Currency") private String currency;
		@SerializedName("ListPrice") private String listPrice;
		@SerializedName("OurPrice") private String ourPrice;

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Price [listPrice=");
			builder.append(listPrice);
			builder.append(", ourPrice=");
			builder.append(ourPrice);
			builder.append(", currency=");
			builder.append(currency);
			builder.append("]");
			return builder.toString();
		}

	}

}
