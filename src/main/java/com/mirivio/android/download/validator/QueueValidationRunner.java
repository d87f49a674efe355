/*
 * Runs every configured check in array order and combines the results with a logical AND.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

public class QueueValidationRunner {

	private final QueueValidation[] mValidations;

	public QueueValidationRunner(final QueueValidation[] validations) {
		mValidations = validations;
	}

	public Single<Boolean> validate(final LibraryItem item, final QueueErrorHandler errorHandler) {
		// concatMap starts each validation only after the previous one has emitted. takeUntil
		// stops at the first false, so later checks never run. scan emits its TRUE seed first, so
		// an empty array yields true.
		return Flowable
				.fromArray(mValidations)
				.concatMap(validation -> validation.validate(item, errorHandler).toFlowable())
				.scan(Boolean.TRUE, (validSoFar, valid) -> validSoFar && valid)
				.takeUntil(booleanResult -> !booleanResult)
				.lastOrError();
	}
}
