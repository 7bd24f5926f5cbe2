/*
 * Declares two Retrofit calls that both POST a Gson JsonObject body to the relative path
 * announcements and differ only in the callback type the response is converted to.
 */
package com.nortaza.rafalemaxtvtvboxapp.webrequest;

import com.google.gson.JsonObject;
import com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback;
import com.nortaza.rafalemaxtvtvboxapp.callback.ReadAnnouncementFirebaseCallback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The announcements panel's API (Common.retrofitObjectFirebase); the body's "action" says what is asked. */
public interface RetrofitPost {
    @POST("announcements")
    Call<GetAnnouncementsSBPPanelCallback> getAnnouncementsSBPPanel(@Body JsonObject params);

    @POST("announcements")
    Call<ReadAnnouncementFirebaseCallback> readAnnouncementFirebase(@Body JsonObject params);
}
