/*
 * Sends what the Report a problem screen collected about one AI recap (the impression and the
 * details) to the reading services, for the recap's product. The result reaches the screen's
 * callback on the main thread: true when the server took the report, false on an error response
 * or a failed request. The request path is written here: the tree names no endpoint for it.
 */
package com.mirivio.android.reportaproblem

import androidx.lifecycle.ViewModel
import com.mirivio.android.Application
import com.mirivio.android.providers.api.onestore.responses.ReadingSessionRecapProblemRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class ReportAProblemViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun submitFeedback(recapId: String, productId: String, impression: String, details: String, onResult: (Boolean) -> Unit) {
        val appComponent = Application.getAppComponent()
        val url = String.format(Locale.US, "%s/api/v1/products/%s/recap/problem",
            appComponent.urlConfigurationProvider().urls.reading_services_host, productId)
        // The screen asks for no rating, so it goes out as null.
        disposables.add(appComponent.oneStore().sendRecapProblem(url, ReadingSessionRecapProblemRequest(recapId, null, impression, details))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it.isSuccessful) }, { onResult(false) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
