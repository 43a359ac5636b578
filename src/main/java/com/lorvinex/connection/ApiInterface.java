package com.lorvinex.connection;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * The POST path is marked encoded, so slashes and query text in URL are sent as written and
     * not escaped.
     */
    @POST("{url}")
    Call<ResponseBody> request(@Path(value = "url", encoded = true)
                               String URL,
                               @Body RequestBody JSON);
    /**
     * Each map entry becomes one query parameter on the GET request.
     */
    @GET("{url}")
    Call<ResponseBody> getRequest(@Path("url")
                                               String URL,
                                  @QueryMap Map<String, String> JSON);

}
