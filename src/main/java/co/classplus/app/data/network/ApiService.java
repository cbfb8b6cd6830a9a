package co.classplus.app.data.network;

import com.google.gson.JsonObject;

import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.login_signup_otp.AllUserDataResponse;
import co.classplus.app.data.model.homework.AssignmentDetailModel;
import co.classplus.app.data.model.homework.AssignmentStudentDetailModel;
import co.classplus.app.data.model.payments.feerecord.FeeRecordModel;
import co.classplus.app.data.model.user.DeleteUserApiModel;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;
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

    // Users of the organisation.
    @GET("v2/users")
    Observable<DeleteUserApiModel> getUsers(@Header(HEADER_TOKEN) String token, @Query("limit") int limit,
                                            @Query("offset") int offset, @Query("role") String role,
                                            @Query("search") String search, @Query("batchCode") String batchCode);

    @DELETE("v2/users")
    Observable<BaseResponseModel> deleteUsers(@Header(HEADER_TOKEN) String token, @Query("userIds") String userIds);

    @PUT("v2/users/profile")
    Observable<BaseResponseModel> updateProfile(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @DELETE("v2/students/{studentId}/parents/{parentId}")
    Observable<BaseResponseModel> deleteParent(@Header(HEADER_TOKEN) String token, @Path("studentId") int studentId,
                                               @Path("parentId") int parentId);

    // Homework.
    @GET("v2/homework/{homeworkId}")
    Observable<AssignmentDetailModel> getAssignmentDetails(@Header(HEADER_TOKEN) String token,
                                                           @Path("homeworkId") int homeworkId);

    @POST("v2/homework/{homeworkId}/submit")
    Observable<BaseResponseModel> submitAssignment(@Header(HEADER_TOKEN) String token, @Path("homeworkId") int homeworkId,
                                                   @Body JsonObject request);

    @GET("v2/homework/{homeworkId}/students/{studentId}")
    Observable<AssignmentStudentDetailModel> getStudentAssignmentDetail(@Header(HEADER_TOKEN) String token,
                                                                        @Path("homeworkId") int homeworkId,
                                                                        @Path("studentId") int studentId);

    @PUT("v2/homework/{homeworkId}/students/{studentId}/status")
    Observable<BaseResponseModel> updateStudentStatus(@Header(HEADER_TOKEN) String token, @Path("homeworkId") int homeworkId,
                                                      @Path("studentId") int studentId, @Body JsonObject status);

    @POST("v2/homework/{homeworkId}/students/{studentId}/remind")
    Observable<BaseResponseModel> remindStudent(@Header(HEADER_TOKEN) String token, @Path("homeworkId") int homeworkId,
                                                @Path("studentId") int studentId);

    @POST("v2/homework")
    Call<BaseResponseModel> createNewHomework(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/homework/tutor")
    Call<BaseResponseModel> addHomework(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @PUT("v2/homework")
    Call<BaseResponseModel> updateHomework(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/batches/{batchCode}/homework")
    Call<BaseResponseModel> createEditHomework(@Header(HEADER_TOKEN) String token, @Path("batchCode") String batchCode,
                                               @Body JsonObject request);

    // Fee records.
    @GET("v2/fee-records/{feeRecordId}")
    Observable<FeeRecordModel> getFeeRecord(@Header(HEADER_TOKEN) String token, @Path("feeRecordId") int feeRecordId,
                                            @Query("tutorId") Integer tutorId);

    @DELETE("v2/fee-records/{feeRecordId}")
    Observable<BaseResponseModel> deleteFeeRecord(@Header(HEADER_TOKEN) String token, @Path("feeRecordId") int feeRecordId,
                                                  @Query("tutorId") Integer tutorId);

    // Home card feed
    @GET("v2/cards")
    Observable<JsonObject> getHomeCards(@Header(HEADER_TOKEN) String token, @Query("screen") String screen);

    @GET("v2/cards/{cacheKey}")
    Observable<JsonObject> getHomeCardData(@Header(HEADER_TOKEN) String token, @Path("cacheKey") String cacheKey);
}
