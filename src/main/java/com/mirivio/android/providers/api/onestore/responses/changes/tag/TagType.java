package com.mirivio.android.providers.api.onestore.responses.changes.tag;

/**
 * The "Type" of a library tag (shelf): made by the user or by the system.
 */
public enum TagType {
    UserTag,
    SystemTag
}
