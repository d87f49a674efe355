/*
 * Holds one keyword entry tied to a book, chapter or topic, with its stack id, image, title and
 * description. The constructor fills the core fields. Chapter path and topic stay null until their
 * setters are called, and toString reports them alongside the stack id, type and keyword.
 */
package com.mirivio.android.content;

public class KeyTerm {
	public enum Type {
		Book, Chapter, Topic
	}

	private Type type;
	private String keyword;
	private String contentId;
	private String stackId;
	private String chapterPath;
	private String topic;
	private int order;
	private String imageID;
	private String title;
	private String description;

	/**
	 * stackOrder is stored as the term's order, and desc becomes the description.
	 */
	public KeyTerm(String contentId, String stackId, String imageID, String keyword, String title, String desc, int stackOrder, Type type) {
		this.contentId = contentId;
		this.stackId = stackId;
		this.keyword = keyword;
		this.order = stackOrder;
		this.type = type;

		this.imageID = imageID;
		this.title = title;
		this.description = desc;
	}

	public String getStackId() {
		return stackId;
	}

	public void setChapterPath(String chapterPath) {
		this.chapterPath = chapterPath;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Keyword [stackId=");
		builder.append(stackId);
		builder.append(", type=");
		builder.append(type);
		builder.append(", keyword=");
		builder.append(keyword);
		builder.append(", chapterPath=");
		builder.append(chapterPath);
		builder.append(", topic=");
		builder.append(topic);
		builder.append("]");
		return builder.toString();
	}

	public String getImageID() {
		return imageID;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
