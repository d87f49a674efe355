// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// Reads nothing back: see UnreadableCreator. Raw, so that it does not depend on the in-tree class it stands for.
package com.google.android.engage.audio.datamodel;

import com.google.android.engage.common.datamodel.UnreadableCreator;

@SuppressWarnings("rawtypes")
public class PodcastEpisodeEntityCreator extends UnreadableCreator {
}
