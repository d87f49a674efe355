/*
 * Supplies FileStorageValidation instances from four providers, so the dependency container can
 * build the validation. Each get() call builds a new instance and resolves the file util, file
 * size util and storage directories providers at once. The publisher provider is instead wrapped
 * with ProviderOfLazy, so the validation receives a Provider of Lazy and the publisher is only
 * created when first needed. create builds the factory itself, and newInstance calls the
 * package-private constructor with already resolved values.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class FileStorageValidation_Factory
 implements Factory<FileStorageValidation> {

	public FileStorageValidation_Factory(
			final Provider fileUtilProvider,
			final Provider downloadStatusPublisherProvider,
			final Provider fileSizeUtilProvider,
			final Provider storageDirectoriesProvider) {

		this.fileUtilProvider = fileUtilProvider;
		this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
		this.fileSizeUtilProvider = fileSizeUtilProvider;
		this.storageDirectoriesProvider = storageDirectoriesProvider;
	}

	private final Provider fileUtilProvider;
	private final Provider downloadStatusPublisherProvider;
	private final Provider fileSizeUtilProvider;
	private final Provider storageDirectoriesProvider;
	@Override
	public FileStorageValidation get() {
		// The provided objects are cast here because the providers are untyped, so a provider of
		// the wrong type fails with a ClassCastException at this point.
		return newInstance(
				(FileUtil) fileUtilProvider.get(),
				ProviderOfLazy.create(downloadStatusPublisherProvider),
				(FileSizeUtil) fileSizeUtilProvider.get(),
				(StorageDirectories) storageDirectoriesProvider.get());

	}

	public static FileStorageValidation_Factory create(
			final Provider fileUtilProvider,
			final Provider downloadStatusPublisherProvider,
			final Provider fileSizeUtilProvider,
			final Provider storageDirectoriesProvider) {
		return new FileStorageValidation_Factory(
				fileUtilProvider,
				downloadStatusPublisherProvider,
				fileSizeUtilProvider,
				storageDirectoriesProvider);
	}

	public static FileStorageValidation newInstance(
			final FileUtil fileUtil,
			final Provider mDownloadStatusPublisher,
			final FileSizeUtil mFileSizeUtil,
			final StorageDirectories storageDirectories) {
		return new FileStorageValidation(
				fileUtil,
				mDownloadStatusPublisher,
				mFileSizeUtil,
				storageDirectories);
	}
}
