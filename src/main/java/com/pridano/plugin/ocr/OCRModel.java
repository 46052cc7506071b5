/*
 * Sends an image file as a JPEG request body to a POST endpoint through the shared RetrofitManager
 * and returns at once; the answer arrives later through the listener. Each outcome is tagged with
 * the caller's requestId and is either onResult with the body text or onError with the error body,
 * the HTTP status or the exception text.
 */
package com.pridano.plugin.ocr;

import android.content.Context;

import com.common.plugin.net.okhttp.RetrofitManager;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 文字识别:把图片发给服务器的 ocr/general_basic(相对于服务器地址),结果 JSON 见 OcrResult
 */
public class OCRModel {

    /**
     * 识别回调(主线程),requestId 为请求时传入的值
     */
    public interface ServiceListener2 {
        void onResult(String result, int requestId);

        void onError(String error, int requestId);
    }

    interface OcrService {
        @POST("ocr/general_basic")
        Call<ResponseBody> generalBasic(@Body RequestBody image);
    }

    public static void recGeneralBasic1(final int requestId, Context context, String path, final ServiceListener2 listener) {
        // The file is not read here; OkHttp streams it when the request is written, so an
        // unreadable path ends in onFailure, not in an exception from this method.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(path));
        RetrofitManager.getInstance(context).getRetrofitAPI(OcrService.class).generalBasic(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onResult(response.body().string(), requestId);
                            } else {
                                // A failed status with no error body still reports something, for
                                // example "HTTP 500".
                                listener.onError(response.errorBody() != null ? response.errorBody().string()
                                        : "HTTP " + response.code(), requestId);
                            }
                        } catch (IOException e) {
                            // Reading either body can fail mid-stream; that is reported as an
                            // error under the same requestId.
                            listener.onError(e.toString(), requestId);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.onError(String.valueOf(t), requestId);
                    }
                });
    }
}
