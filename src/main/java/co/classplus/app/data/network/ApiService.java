package co.classplus.app.data.network;

import com.google.gson.JsonObject;

import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.login_signup_otp.AllUserDataResponse;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The app's server API. Every call carries the session token in the x-access-token header;
 * DataManager supplies it.
 */
public interface ApiService {

    String HEADER_TOKEN = "x-access-token";

    // Sign-in: the server issues an OTP for the contact, then verifies it and answers with the session.
    @POST("v2/otp/generate")
    Observable<JsonObject> generateOtp(@Body JsonObject request);

    @POST("v2/users/verify")
    Observable<AllUserDataResponse> verifyRegistration(@Body JsonObject request);

    @POST("v2/users/guest")
    Observable<JsonObject> getGuestToken(@Body JsonObject request);

    // Settings of the signed-in user.
    @PUT("v2/users/{userId}/settings")
    Observable<BaseResponseModel> updateSettings(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
                                                 @Body JsonObject request);

    @POST("v2/users/{userId}/devices/remove")
    Observable<BaseResponseModel> removeDevice(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
                                               @Body JsonObject request);
}
