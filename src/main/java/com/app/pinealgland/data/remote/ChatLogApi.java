/*
 * Retrofit interface that posts the map's entries as form fields to newUser/chatLogV19 and
 * delivers the response as a JSONObject Observable.
 */
package com.app.pinealgland.data.remote;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ChatLogApi {
    @FormUrlEncoded
    @POST("newUser/chatLogV19")
    Observable<JSONObject> postChatLog(@FieldMap Map<String,String> map);
}
