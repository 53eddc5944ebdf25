/*
 * Retrofit interface with three form-encoded POST endpoints, resolved against the client's base
 * URL; each sends the app's package name as the field packageName and returns the raw body as a
 * String, which needs a scalars converter.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface PlayVidService {

    @FormUrlEncoded
    @POST("appadmin/GetAppGrid.php")
    Call<String> getdata(@Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("Adresponse/smartdeal/mexvideodia.json")
    Call<String> getad(@Field("packageName") String packageName);


    @FormUrlEncoded
    @POST("appadmin/SaveAppCount.php")
    Call<String> postdwn(@Field("packageName") String packageName);

}
