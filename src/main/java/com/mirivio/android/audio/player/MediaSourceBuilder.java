/*
 * Turns a list of local audio files into one ExoPlayer MediaSource that plays them back to back in
 * list order. Each file becomes a ProgressiveMediaSource wrapped in an EagerExtractorMediaSource,
 * and a ConcatenatingMediaSource joins the wrappers, so the file at list index i is window i. The
 * file extension decides how the bytes are read: a plain FileDataSource, or an
 * EncryptedFileDataSource built with one of two ciphers from CipherFactory, each keyed by the
 * device's Android id. Every per-file factory uses the same list of container extractors.
 */
package com.mirivio.android.audio.player;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.mirivio.android.factories.CipherFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class MediaSourceBuilder {
    /**
     * Handed to every EagerExtractorMediaSource wrapper that this builder creates.
     */
    private final Allocator mAllocator;
    /**
     * Supplies the Android id used as the cipher key input, and is also passed to each
     * EncryptedFileDataSource.
     */
    private final UniqueIdProvider mUniqueIdProvider;

    public MediaSourceBuilder(Allocator allocator, UniqueIdProvider uniqueIdProvider) {
        mAllocator = allocator;
        mUniqueIdProvider = uniqueIdProvider;
    }

    /**
     * Builds the playlist with no media id, the same as the two-argument overload with null.
     */
    public MediaSource buildMediaSource(List<File> filePaths) {
        return new ConcatenatingMediaSource(getMediaSourceArray(filePaths, null));
    }

    public MediaSource buildMediaSource(List<File> filePaths, String audioBookContentId) {
        return new ConcatenatingMediaSource(getMediaSourceArray(filePaths, audioBookContentId));
    }

    /**
     * Keeps list order, so a window index equals the file's position in filePaths. An empty list
     * gives an empty array, and a null list throws NullPointerException at size().
     */
    private MediaSource[] getMediaSourceArray(List<File> filePaths, String audioBookContentId) {
        final MediaSource[] mediaSourceArray = new MediaSource[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            File filePath = filePaths.get(i);
            final MediaItem mediaItem = getMediaItem(filePath, audioBookContentId);
            ProgressiveMediaSource.Factory factory = getMediaSourceFactory(filePath);
            ProgressiveMediaSource mediaSource = factory.createMediaSource(mediaItem);
            mediaSourceArray[i] = new EagerExtractorMediaSource(mediaSource, mAllocator);
        }
        return mediaSourceArray;
    }

    private MediaItem getMediaItem(File filePath, String audioBookContentId) {
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
                .setUri(Uri.fromFile(filePath));

        // A null id and an empty id both leave the media id unset on every item.
        if (audioBookContentId != null && !audioBookContentId.isEmpty()) {
            mediaItemBuilder.setMediaId(audioBookContentId);
        }

        return mediaItemBuilder.build();
    }

    private ProgressiveMediaSource.Factory getMediaSourceFactory(File filePath) {
        final FileDataSource.Factory unencryptedSourceFactory = new FileDataSource.Factory();
        // The lambda runs each time the source opens a new DataSource, so each reader gets a
        // freshly built cipher. The Android id is passed as both CipherFactory arguments.
        final DataSource.Factory encryptedSourceFactory = () -> new EncryptedFileDataSource(
                new CipherFactory().getContentDecryptionCipher(mUniqueIdProvider.getAndroidId(), mUniqueIdProvider.getAndroidId()), mUniqueIdProvider);
        final DataSource.Factory encryptedShaSourceFactory = () -> new EncryptedFileDataSource(
                new CipherFactory().getContentDecryptionShaCipher(mUniqueIdProvider.getAndroidId(), mUniqueIdProvider.getAndroidId()), mUniqueIdProvider);

        // The two checks never overlap. getExtension returns only the text after the last dot, and
        // the comparison is exact and case-sensitive, so book.enc2 yields enc2 and reaches the
        // second branch. A file named book.ENC, or one with no extension, falls through to plain
        // reading.
        if(isFileEncrypted(filePath)) {
            return new ProgressiveMediaSource.Factory(encryptedSourceFactory, extractors());
        } else if(isFileShaEncrypted(filePath)) {
            return new ProgressiveMediaSource.Factory(encryptedShaSourceFactory, extractors());
        } else {
            return new ProgressiveMediaSource.Factory(unencryptedSourceFactory, extractors());
        }
    }

    private boolean isFileEncrypted(File filePath) {
        String extension = FilenameUtils.getExtension(filePath.getPath());
        return extension.equals("enc");
    }

    private boolean isFileShaEncrypted(File filePath) {
        String extension = FilenameUtils.getExtension(filePath.getPath());
        return extension.equals("enc2");
    }

    /**
     * ExoPlayer sniffs these extractors in array order and uses the first one that recognises the
     * stream, so earlier entries win when several formats could match. Each call builds new
     * extractor instances.
     */
    private ExtractorsFactory extractors() {
        return () -> new Extractor[]{
                new Mp3Extractor(),
                new Mp4Extractor(),
                new FragmentedMp4Extractor(),
                new MatroskaExtractor(),
                new Ac3Extractor(),
                new WavExtractor(),
                new AdtsExtractor(),
                new TsExtractor(),
                new FlvExtractor(),
                new OggExtractor(),
                new PsExtractor()
        };
    }
}
