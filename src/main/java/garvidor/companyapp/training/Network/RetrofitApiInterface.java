/*
 * Each call returns an Observable of the whole Response, so a 401 or a 500 arrives as an ordinary
 * value whose code the subscriber checks, as Splash does with 200; only transport failures reach
 * onError. Endpoint paths have no leading slash and resolve under the base URL's path.
 */
package garvidor.companyapp.training.Network;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;

/**
 * The company's API. Calls that need a session send the user's uuid as user_id with its api_token.
 */
public interface RetrofitApiInterface {

    /**
     * Sends no credentials, so it works before sign-in; Splash stores its reply.
     */
    @GET("configs")
    Observable<Response<List<Obj_Configs>>> get_configs();

    /**
     * Paging is left to the caller: page and len are sent unchanged, alongside the keyword and the
     * result type.
     */
    @FormUrlEncoded
    @POST("search")
    Observable<Response<Ser_Search>> get_search(@Field("user_id") String user_id, @Field("api_token") String token,
            @Field("keyword") String keyword, @Field("type") int type,
            @Field("page") int page, @Field("len") int len,
            @Field("company_id") int company_id);

    /**
     * Besides the session pair, it sends device and package identifiers, with app_id and
     * company_id as plain ints.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("user_id") String user_id, @Field("api_token") String api_token,
            @Field("device_id") String device_id, @Field("package_id") String package_id,
            @Field("app_id") int app_id, @Field("company_id") int company_id);

    @FormUrlEncoded
    @POST("user/show")
    Observable<Response<Ser_User_Show>> user_show(@Field("user_id") String user_id, @Field("api_token") String api_token,
            @Field("app_id") int app_id);

    @FormUrlEncoded
    @POST("user/update")
    Observable<Response<Ser_User_Update>> user_update(@Field("user_id") String user_id, @Field("api_token") String api_token,
            @Field("name") String name, @Field("family") String family,
            @Field("gender") int gender, @Field("birthdate") String birthdate,
            @Field("email") String email, @Field("city_id") int city_id);

    /**
     * Multipart, so even the text fields have to be wrapped as RequestBody parts, while the file
     * part carries its own form name and filename.
     */
    @Multipart
    @POST("user/avatar")
    Observable<Response<Ser_User_Upload_Image>> upload_image(@Part("user_id") RequestBody user_id, @Part("api_token") RequestBody api_token,
            @Part("app_id") RequestBody app_id, @Part MultipartBody.Part file);

    /**
     * Sends only the session pair and app_id; it names no file.
     */
    @FormUrlEncoded
    @POST("user/avatar/delete")
    Observable<Response<Ser_Delete_Image>> delete_image(@Field("user_id") String user_id, @Field("api_token") String api_token,
            @Field("app_id") int app_id);

    @GET("provinces")
    Observable<Response<Ser_Provinces_City>> get_provinces();

    /**
     * The province is sent as a query parameter, for example cities?province_id=3.
     */
    @GET("cities")
    Observable<Response<Ser_Provinces_City>> get_cities(@Query("province_id") int province_id);
}
