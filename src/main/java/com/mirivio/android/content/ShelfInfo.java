/*
 * Describes one user shelf as read from JSON by Gson, plus two local-only fields: a sort index and
 * a state marking the shelf as created, deleted, renamed or synced. Name, internal name, sort
 * index and state can change after construction; the other fields are fixed.
 */
package com.mirivio.android.content;

import com.google.gson.annotations.SerializedName;

public class ShelfInfo {

	public enum ShelfState {
		CREATED, DELETED, RENAMED, SYNCED;
	}

	/**
	 * States for an item on a shelf, following the same pattern as ShelfState but without
	 * renaming.
	 */
	public enum ShelfContentState {
		ADDED, REMOVED, SYNCED
	}

	/**
	 * Each SerializedName gives the JSON key Gson reads and writes for its field.
	 */
	@SerializedName("Id") private String id;
	@SerializedName("Name") private String name;
	@SerializedName("InternalName") private String internalName;
	@SerializedName("ItemCount") private Integer itemCount;
	@SerializedName("CreationDate") private String creationDate;
	@SerializedName("LastModified") private String lastModified;
	@SerializedName("Type") private String type;

	/**
	 * These two have no SerializedName, so Gson uses their Java field names.
	 */
	private Integer localSortIdx;
	private ShelfState localState;

	public ShelfInfo(String id, String name, String internalName, Integer itemCount, Integer localSortIdx, String creationDate, String lastModified, String type, ShelfState localState) {
		super();
		// The localState argument overwrites this a few lines below, so the stored state is
		// whatever the caller passes, null included.
		this.localState = ShelfState.SYNCED;
		this.id = id;
		this.name = name;
		this.internalName = internalName;
		this.itemCount = itemCount;
		this.localSortIdx = localSortIdx;
		this.creationDate = creationDate;
		this.lastModified = lastModified;
		this.type = type;
		this.localState = localState;
	}

	public String getId() {
		return id;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public String getLastModified() {
		return lastModified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public Integer getItemCount() {
		return itemCount;
	}

	public String getType() {
		return type;
	}

	public Integer getLocalSortIdx() {
		return localSortIdx;
	}

	public void setLocalSortIdx(Integer localSortIdx) {
		this.localSortIdx = localSortIdx;
	}

	public ShelfState getLocalState() {
		return localState;
	}

	public void setLocalState(ShelfState localState) {
		this.localState = localState;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("ShelfInfo [id=");
		strBuilder.append(id);
		strBuilder.append(", creationDate=");
		strBuilder.append(creationDate);
		strBuilder.append(", lastModified=");
		strBuilder.append(lastModified);
		strBuilder.append(", name=");
		strBuilder.append(name);
		strBuilder.append(", internalName=");
		strBuilder.append(internalName);
		strBuilder.append(", itemCount=");
		strBuilder.append(itemCount);
		strBuilder.append(", type=");
		strBuilder.append(type);
		strBuilder.append(", localSortIdx=");
		strBuilder.append(localSortIdx);
		strBuilder.append(", state=");
		// A null localState is written as "null".
		strBuilder.append(localState);
		strBuilder.append("]");
		return strBuilder.toString();
	}

}
