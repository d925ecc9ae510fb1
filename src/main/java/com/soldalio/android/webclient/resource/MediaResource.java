package com.soldalio.android.webclient.resource;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.MediaBean;

/**
 * Multipart upload; image and thumbnail parts carry their own names, while domain and cropInfo are
 * named here.
 */
public interface MediaResource {

    /**
     * Interface resource
     *
     * @param image         Immagine da inviare
     * @param domain        Dominio (post/profile)
     * @param cropInfo      Dati del<br>
     *                      x : x del bordo superiore sinistro del punto di taglio<br>
     *                      y : y del bordo superiore sinistro del punto di taglio<br>
     *                      h : altezza in pixel<br>
     *                      w : larghezza in pixel
     * @param thumbnail     Immagine thumb da inviare
     * @return un oggetto dalla quale si recuperano i singoli risultati
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("rest/v200/media/upload")
    Call<ResponseBeanOutput<MediaBean>> upload(@Part MultipartBody.Part image, @Part("domain") MediaBean.MediaDomain domain, @Part("cropInfo") String cropInfo, @Part MultipartBody.Part thumbnail);

}
