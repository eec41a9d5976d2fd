package com.app.pinealgland.data.remote;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileDownloadApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
