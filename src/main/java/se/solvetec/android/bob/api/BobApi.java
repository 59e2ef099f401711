/*
 * Retrofit interface that posts a device to register it and fetches the notice list, both
 * synchronously.
 */
package se.solvetec.android.bob.api;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

import java.util.List;

import se.solvetec.android.bob.models.Device;
import se.solvetec.android.bob.models.Notice;

interface BobApi {
    @POST("/devices")
    Device registerDevice(@Body Device device);

    @GET("/notices")
    List<Notice> getNotices();
}
