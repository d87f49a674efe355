/*
 * List item pairing one published content id, and optionally its loaded content object, with the
 * friends who published it. Its list-item id is that content id, and it has no parent.
 */
package com.mirivio.android.content;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendPublishedContent implements ListItem {

	/**
	 * Serializable so friend entries can travel with the object; both fields are fixed at
	 * construction.
	 */
	public static class Friend implements Serializable {
		public final String id;
		public final String name;

		public Friend(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	private String contentId;
	private BookmarkableContent content;
	private ArrayList<Friend> friendList = new ArrayList<Friend>();

	public FriendPublishedContent() {
	}

	public FriendPublishedContent(String cId) {
		this();
		contentId = cId;
	}

	public void addFriend(final String id, final String name) {
		if (friendList != null) {
			friendList.add(new Friend(id, name));
		}
	}

	public ArrayList<Friend> getFriendList() {
		return friendList;
	}

	public boolean hasFriends() {
		return (friendList != null && !friendList.isEmpty());
	}

	@Override
	public String getId() {
		return getPublishedContentId();
	}

	@Override
	public String getParentId() {
		return null;
	}

	public BookmarkableContent getPublishedContent() {
		return content;
	}

	public String getPublishedContentId() {
		return contentId;
	}

	public void setPublishedContent(BookmarkableContent content) {
		this.content = content;
	}

	/**
	 * Overwrites the same content id that the one-argument constructor sets, which getId then
	 * returns.
	 */
	public void setVolumeId(String cId) {
		contentId = cId;
	}

	@Override
	public String toString() {
		return "FriendPublishedContent [contentId=" + contentId + ", friendList=" + friendList + "]";
	}
}
