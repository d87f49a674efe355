/*
 * Describes the annotation HTTP calls as a Retrofit interface. Each call takes its full address
 * through @Url and returns an RxJava Single. Reads can be conditional on an entity tag and paged
 * by a token.
 */
package com.mirivio.android.providers.api.AnnotationV3Services;

import com.mirivio.android.providers.api.AnnotationV3Services.models.CheckServerChangesModel;
import com.mirivio.android.providers.api.AnnotationV3Services.models.GetAnnotationsModel;
import com.mirivio.android.providers.api.AnnotationV3Services.models.PostAnnotationsModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AnnotationService {
    @GET
    Single<Response<GetAnnotationsModel>> getAnnotations(@Url String baseIri, @Header("If-None-Match") String eTag, @Query("PageOffsetToken") String pageOffsetToken);

    @PATCH
    Single<Response<Void>> patchAnnotations(@Url String baseIri, @Body PostAnnotationsModel model);

    @POST
    Single<ArrayList<String>> postContentIdsforServerChanges(@Url String baseIri, @Body List<CheckServerChangesModel> model);
}
