/*
 * Turns the audiobook part files on disk into a percentage and a set of fully downloaded part ids.
 * calculate() asks the manifest provider for the parts of the audiobook's id, maps each part to
 * its file in the audiobook directory, then divides the summed file lengths by a target size. The
 * target is the audiobook's own file size when some part has a zero manifest size and that file
 * size is larger than what is on disk; otherwise calculateUsingTargetSize uses the sum of the
 * manifest sizes. File lengths are read from disk again in each helper, so the two reads of the
 * actual size can differ if a download is writing meanwhile.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.Range;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calculates audiobook download progress from the part files on disk.
 * A part counts as fully downloaded when its file length equals the part size from the manifest.
 */
class AudiobookProgressCalculator implements DownloadProgressCalculator {
    private final Audiobook mAudiobook;
    private final AudiobookManifestProvider mManifestProvider;
    private final AudiobookDir mAudiobookDir;

    AudiobookProgressCalculator(Audiobook audiobook,
                                AudiobookDir audiobookDir,
                                AudiobookManifestProvider manifestProvider) {
        mAudiobook = audiobook;
        mManifestProvider = manifestProvider;
        mAudiobookDir = audiobookDir;
    }

    @Override
    public ProgressAndFullParts calculate() {
        // A missing directory means nothing is on disk, so progress is 0, not the -1 that an empty
        // manifest gives.
        if (! mAudiobookDir.exists()) {
            return new ProgressAndFullParts(0, Collections.emptySet());
        }
        List<AudiobookPart> audiobookParts = mManifestProvider.getAudiobookParts(mAudiobook.getId());
        // -1 marks progress as unknown, since there are no parts to measure against.
        if (audiobookParts.isEmpty()) {
            return new ProgressAndFullParts(-1, Collections.emptySet());
        }

        Map<AudiobookPart, File> fileMap = createFileMap(audiobookParts);
        Long targetSizeBytes = mAudiobook.getFilesize();
        long actualSizeBytes = getActualSize(fileMap);
        // Example: file size 1000, 400 bytes on disk, one part sized 0, giving 40. Once the bytes
        // on disk reach the file size this branch is skipped, and calculateUsingTargetSize then
        // reports 0 progress, because a zero-sized part is still present.
        if (targetSizeBytes != null && targetSizeBytes > 0 && targetSizeBytes > actualSizeBytes &&
                containsEmptyPart(audiobookParts)) {
            // Some parts have no size in the manifest, so the audiobook's total file size is used as the target.
            return new ProgressAndFullParts(getProgress(actualSizeBytes, targetSizeBytes), getFullPartIds(fileMap));
        }

        return calculateUsingTargetSize(fileMap, audiobookParts);
    }

    private long getTargetSize(Collection<AudiobookPart> audiobookParts) {
        long result = 0;
        for (Long sizeBytes : Helper.map(audiobookParts, input -> input.mSizeBytes)) {
            result += sizeBytes;
        }
        return result;
    }

    private Map<AudiobookPart, File> createFileMap(Collection<AudiobookPart> audiobookParts) {
        Map<AudiobookPart, File> result = new HashMap<>(audiobookParts.size());
        for (AudiobookPart audiobookPart : audiobookParts) {
            result.put(audiobookPart, mAudiobookDir.partFile(audiobookPart.mId));
        }
        return result;
    }

    private long getActualSize(Map<AudiobookPart, File> fileMap) {
        long actualSizeBytes = 0;
        for (File file : fileMap.values()) {
            // File.length() returns 0 for a file that does not exist, so parts not yet started add
            // nothing.
            actualSizeBytes += file.length();
        }
        return actualSizeBytes;
    }

    private Set<String> getFullPartIds(Map<AudiobookPart, File> fileMap) {
        Set<String> result = new HashSet<>(fileMap.size());
        for (Map.Entry<AudiobookPart, File> entry : fileMap.entrySet()) {
            AudiobookPart part = entry.getKey();
            File file = entry.getValue();
            // A part whose manifest size is 0 also matches a missing or empty file, since length()
            // is 0 for both.
            if (file.length() == part.mSizeBytes) {
                result.add(part.mId);
            }
        }
        return result;
    }

    private int getProgress(float actualSizeBytes, float targetSizeBytes) {
        // The float division is scaled, truncated to int and clamped to 0..100. For example, 333
        // of 1000 bytes gives 33.3, which becomes 33, and 1200 of 1000 gives 120, which becomes
        // 100.
        return (Integer) new Range(0, 100).clamp((int) (actualSizeBytes / targetSizeBytes * 100f));
    }

    private boolean containsEmptyPart(Collection<AudiobookPart> audiobookParts) {
        // True when any part's manifest size is exactly zero; both branches that depend on it stop
        // trusting the summed manifest sizes.
        return Helper.map(audiobookParts, input -> input.mSizeBytes).contains(0L);
    }

    private ProgressAndFullParts calculateUsingTargetSize(Map<AudiobookPart, File> fileMap, List<AudiobookPart> audiobookParts) {
        final long actualSizeBytes = getActualSize(fileMap);
        final long targetSizeBytes = getTargetSize(audiobookParts);
        // Without this check, float division by zero would give Infinity, which the int cast turns
        // into Integer.MAX_VALUE and then clamps to 100, or NaN, which becomes 0. A zero total is
        // therefore reported as 0 with no full parts.
        if (targetSizeBytes == 0) {
            return new ProgressAndFullParts(0, Collections.emptySet());
        }
        if (containsEmptyPart(audiobookParts)) {
            // The target size is incomplete when some parts have no size, so only the fully downloaded parts are reported.
            return new ProgressAndFullParts(0, getFullPartIds(fileMap));
        }
        // Example: parts of 300 and 700 bytes, with 300 and 350 bytes on disk, give 65 and only
        // the first part's id.
        return new ProgressAndFullParts(getProgress(actualSizeBytes, targetSizeBytes), getFullPartIds(fileMap));
    }
}
