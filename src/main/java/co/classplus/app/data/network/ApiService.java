/*
 * Declares the app's REST endpoints for Retrofit, and ApiFactory.create turns the interface into a
 * client bound to one base URL. Each method is one HTTP call: @Path fills a segment of the
 * relative path, @Query adds a parameter, @Body is turned into JSON by Gson, and Gson parses the
 * reply into the return type. Most methods return an Observable made through
 * RxErrorHandlingCallAdapterFactory. Some return a Call, which the caller must execute or enqueue
 * itself. The paths have no leading '/', so each one resolves under the base URL's own path.
 */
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

    /**
     * Fields of an interface are implicitly static final, so this is a compile-time constant that
     * annotations can use. Retrofit leaves out a header whose value is null, so a null token sends
     * the request without x-access-token.
     */
    String HEADER_TOKEN = "x-access-token";

    // Sign-in: the server issues an OTP for the contact, then verifies it and answers with the session.
    @POST("v2/otp/generate")
    Observable<JsonObject> generateOtp(@Body JsonObject request);

    /**
     * Takes no token parameter, because it runs before any session exists. The reply is parsed
     * into AllUserDataResponse, the same model getUserData returns, so sign-in and a later refresh
     * of the user share one type.
     */
    @POST("v2/users/verify")
    Observable<AllUserDataResponse> verifyRegistration(@Body JsonObject request);

    /**
     * Also tokenless. The reply stays a raw JsonObject tree, so callers read keys by name, and a
     * missing key surfaces only when it is read, not when the reply is parsed.
     */
    @POST("v2/users/guest")
    Observable<JsonObject> getGuestToken(@Body JsonObject request);

    // Settings of the signed-in user.
    @PUT("v2/users/{userId}/settings")
    Observable<BaseResponseModel> updateSettings(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
                                                 @Body JsonObject request);

    /**
     * Uses a POST to a .../remove path rather than a DELETE, so the request carries a JSON body.
     * The int userId is written into the path as decimal text: 42 gives
     * v2/users/42/devices/remove.
     */
    @POST("v2/users/{userId}/devices/remove")
    Observable<BaseResponseModel> removeDevice(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
                                               @Body JsonObject request);

    // Users of the organisation.
    @GET("v2/users")
    Observable<DeleteUserApiModel> getUsers(@Header(HEADER_TOKEN) String token, @Query("limit") int limit,
                                            @Query("offset") int offset, @Query("role") String role,
                                            @Query("search") String search, @Query("batchCode") String batchCode);

    /**
     * This DELETE has no body, so all the ids travel as one query string that the caller builds.
     * Retrofit URL-encodes the value, and the server receives the decoded text.
     */
    @DELETE("v2/users")
    Observable<BaseResponseModel> deleteUsers(@Header(HEADER_TOKEN) String token, @Query("userIds") String userIds);

    @PUT("v2/users/profile")
    Observable<BaseResponseModel> updateProfile(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Both ids are primitive ints and cannot be left out: studentId 7 and parentId 12 give
     * v2/students/7/parents/12.
     */
    @DELETE("v2/students/{studentId}/parents/{parentId}")
    Observable<BaseResponseModel> deleteParent(@Header(HEADER_TOKEN) String token, @Path("studentId") int studentId,
                                               @Path("parentId") int parentId);

    // Homework.
    @GET("v2/homework/{homeworkId}")
    Observable<AssignmentDetailModel> getAssignmentDetails(@Header(HEADER_TOKEN) String token,
                                                           @Path("homeworkId") int homeworkId);

    /**
     * The homework id goes in the path and the submission in the body. The reply is only the base
     * status model.
     */
    @POST("v2/homework/{homeworkId}/submit")
    Observable<BaseResponseModel> submitAssignment(@Header(HEADER_TOKEN) String token, @Path("homeworkId") int homeworkId,
                                                   @Body JsonObject request);

    @GET("v2/homework/{homeworkId}/students/{studentId}")
    Observable<AssignmentStudentDetailModel> getStudentAssignmentDetail(@Header(HEADER_TOKEN) String token,
                                                                        @Path("homeworkId") int homeworkId,
                                                                        @Path("studentId") int studentId);

    /**
     * The status travels as a JSON object body, not as a query value, so the caller builds the
     * whole object.
     */
    @PUT("v2/homework/{homeworkId}/students/{studentId}/status")
    Observable<BaseResponseModel> updateStudentStatus(@Header(HEADER_TOKEN) String token, @Path("homeworkId") int homeworkId,
                                                      @Path("studentId") int studentId, @Body JsonObject status);

    @POST("v2/homework/{homeworkId}/students/{studentId}/remind")
    Observable<BaseResponseModel> remindStudent(@Header(HEADER_TOKEN) String token, @Path("homeworkId") int homeworkId,
                                                @Path("studentId") int studentId);

    /**
     * Returns a Call, so nothing is sent until the caller runs execute() or enqueue(). execute()
     * blocks and must stay off Android's main thread. A Call runs only once, so a retry needs
     * clone().
     */
    @POST("v2/homework")
    Call<BaseResponseModel> createNewHomework(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Same Call contract as createNewHomework, under the .../tutor path.
     */
    @POST("v2/homework/tutor")
    Call<BaseResponseModel> addHomework(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * A PUT to the collection path with no id in the URL, so the homework to change must be named
     * inside the body.
     */
    @PUT("v2/homework")
    Call<BaseResponseModel> updateHomework(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * The batch code is a String path value. Retrofit percent-encodes it, '/' included, so it
     * always fills exactly one segment, and a null code makes Retrofit throw while building the
     * request.
     */
    @POST("v2/batches/{batchCode}/homework")
    Call<BaseResponseModel> createEditHomework(@Header(HEADER_TOKEN) String token, @Path("batchCode") String batchCode,
                                               @Body JsonObject request);

    // Fee records.
    @GET("v2/fee-records/{feeRecordId}")
    Observable<FeeRecordModel> getFeeRecord(@Header(HEADER_TOKEN) String token, @Path("feeRecordId") int feeRecordId,
                                            @Query("tutorId") Integer tutorId);

    /**
     * tutorId is a boxed Integer. Passing null drops the tutorId parameter entirely, and a value
     * adds it, for example ?tutorId=5. getFeeRecord above treats it the same way.
     */
    @DELETE("v2/fee-records/{feeRecordId}")
    Observable<BaseResponseModel> deleteFeeRecord(@Header(HEADER_TOKEN) String token, @Path("feeRecordId") int feeRecordId,
                                                  @Query("tutorId") Integer tutorId);

    // User profile and its tabs.
    @GET("v2/users/{userId}/profile")
    Observable<co.classplus.app.data.model.studentprofile.UserProfileResponse> getUserProfile(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId);

    /**
     * tabCategory is a String query and is left out of the URL when null. getUserProfile above
     * takes only the user id.
     */
    @GET("v2/users/{userId}/profile/courses")
    Observable<co.classplus.app.data.model.studentprofile.course.CoursesTabResponse> getStudentCourses(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("tabCategory") String tabCategory);

    // Fees: instalments, summaries, reminders, recorded payments.
    @GET("v2/fees/transactions")
    Observable<co.classplus.app.data.model.payments.transactions.FeeTransactionsModel> getFeeTransactions(
            @Header(HEADER_TOKEN) String token, @Query("status") String status, @Query("startDate") String startDate,
            @Query("endDate") String endDate, @Query("batchIds") String batchIds, @Query("search") String search,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Takes the same status, date and batch filters as getFeeTransactions but no search, offset or
     * limit, so the caller sends no page bounds for a summary. The dates are plain Strings that
     * the caller formats.
     */
    @GET("v2/fees/summary/unpaid")
    Observable<co.classplus.app.data.model.payments.transactions.UnpaidSummaryModel> getUnpaidSummary(
            @Header(HEADER_TOKEN) String token, @Query("status") String status, @Query("startDate") String startDate,
            @Query("endDate") String endDate, @Query("batchIds") String batchIds);

    /**
     * Same filter set as getUnpaidSummary, sent to the paid path and parsed into its own model.
     */
    @GET("v2/fees/summary/paid")
    Observable<co.classplus.app.data.model.payments.transactions.PaidSummaryModel> getPaidSummary(
            @Header(HEADER_TOKEN) String token, @Query("status") String status, @Query("startDate") String startDate,
            @Query("endDate") String endDate, @Query("batchIds") String batchIds);

    @GET("v2/fees/batches")
    Observable<co.classplus.app.data.model.batch.list.TotalBatchesModel> getFeeBatches(@Header(HEADER_TOKEN) String token);

    /**
     * The transaction id in the path picks the instalment, and the reminder details go in the
     * body.
     */
    @POST("v2/fees/transactions/{transactionId}/reminders")
    Observable<BaseResponseModel> sendFeeReminder(@Header(HEADER_TOKEN) String token,
                                                  @Path("transactionId") int transactionId, @Body JsonObject request);

    /**
     * Same shape as sendFeeReminder: the transaction id goes in the path and the payment record in
     * the body.
     */
    @POST("v2/fees/transactions/{transactionId}/payments")
    Observable<BaseResponseModel> recordFeePayment(@Header(HEADER_TOKEN) String token,
                                                   @Path("transactionId") int transactionId, @Body JsonObject request);

    // Course overview and purchase page (overview, coupons, like, address, checkout, Zoom token).
    @GET("v2/course/{courseId}/overview")
    Observable<co.classplus.app.data.model.videostore.overview.GetOverviewModel> getCourseOverview(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId, @Query("validityId") Integer validityId);

    /**
     * validityId and bundleId are nullable and are dropped from the URL when null. offset and
     * limit are ints and are always sent, so offset 20 with limit 10 asks for the third page of
     * ten.
     */
    @GET("v2/course/{courseId}/coupons")
    Observable<co.classplus.app.data.model.videostore.overview.CourseCouponsModel> getCourseCoupons(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId, @Query("validityId") Integer validityId,
            @Query("bundleId") Integer bundleId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Applying a coupon posts a body. Removal, below, uses DELETE on the same path and names the
     * redemption by redeemId in the query, because that DELETE carries no body.
     */
    @POST("v2/course/{courseId}/coupons/apply")
    Observable<BaseResponseModel> applyCourseCoupon(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                                    @Body JsonObject request);

    @DELETE("v2/course/{courseId}/coupons/apply")
    Observable<BaseResponseModel> removeCourseCoupon(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                                     @Query("redeemId") String redeemId);

    @POST("v2/course/{courseId}/like")
    Observable<BaseResponseModel> likeCourse(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                             @Body JsonObject request);

    /**
     * The address calls reply with raw JsonObject trees, except delete, whose reply is parsed into
     * BaseResponseModel.
     */
    @GET("v2/course/address")
    Observable<JsonObject> getCourseAddresses(@Header(HEADER_TOKEN) String token);

    @POST("v2/course/address")
    Observable<JsonObject> addCourseAddress(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * The address id goes in the path and the changed fields in the body.
     */
    @PUT("v2/course/address/{addressId}")
    Observable<JsonObject> updateCourseAddress(@Header(HEADER_TOKEN) String token, @Path("addressId") int addressId,
                                               @Body JsonObject request);

    @DELETE("v2/course/address/{addressId}")
    Observable<BaseResponseModel> deleteCourseAddress(@Header(HEADER_TOKEN) String token, @Path("addressId") int addressId);

    /**
     * The checkout reply is a raw JsonObject, so the caller reads the fields it needs by key.
     */
    @POST("v2/course/{courseId}/checkout")
    Observable<JsonObject> startCourseCheckout(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                               @Body JsonObject request);

    /**
     * A GET carrying only the token. By contrast, getZoomTokens posts a body to v2/zoom/auth and
     * gets a typed DataResponse back.
     */
    @GET("v2/zoom/token")
    Observable<JsonObject> getZoomToken(@Header(HEADER_TOKEN) String token);

    @POST("v2/course/{courseId}/import")
    Observable<BaseResponseModel> importCourse(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId);

    /**
     * showAll is a primitive int, so it is always in the query, for example showAll=0. It cannot
     * be omitted the way a null Integer parameter can.
     */
    @GET("v2/course/{courseId}/live")
    Observable<co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel> getCourseLiveClasses(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId, @Query("showAll") int showAll);

    /**
     * entityType is a required int query, because this DELETE has no body to carry it.
     */
    @DELETE("v2/course/live/{sessionId}")
    Observable<BaseResponseModel> deleteLiveSession(@Header(HEADER_TOKEN) String token, @Path("sessionId") int sessionId,
                                                    @Query("entityType") int entityType);

    @PUT("v2/course/{courseId}/notify")
    Observable<BaseResponseModel> updateCourseNotifyStatus(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                                           @Body JsonObject request);

    /**
     * Both the course and the validity are ids in the path. The delete below addresses the same
     * path without a body.
     */
    @PUT("v2/course/{courseId}/validities/{validityId}")
    Observable<BaseResponseModel> updateCourseValidity(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                                       @Path("validityId") int validityId, @Body JsonObject request);

    @DELETE("v2/course/{courseId}/validities/{validityId}")
    Observable<BaseResponseModel> deleteCourseValidity(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId,
                                                       @Path("validityId") int validityId);

    // Tutor dashboard.
    @GET("v2/tutors/dashboard")
    Observable<co.classplus.app.data.model.calsalor.CalsaLorModel> getTutorDashboard(@Header(HEADER_TOKEN) String token);

    // Fee records: create and update.
    @POST("v2/fee-records")
    Observable<response.FeeRecordResponse> createFeeRecord(@Header(HEADER_TOKEN) String token, @Body JsonObject request,
                                                           @Query("tutorId") Integer tutorId);

    /**
     * A PUT to the same collection path that createFeeRecord posts to, with no id in the URL, so
     * the record must be named in the body. Both calls parse into response.FeeRecordResponse and
     * drop tutorId when it is null.
     */
    @PUT("v2/fee-records")
    Observable<response.FeeRecordResponse> updateFeeRecord(@Header(HEADER_TOKEN) String token, @Body JsonObject request,
                                                           @Query("tutorId") Integer tutorId);

    // shared screens: terms acceptance and the survey form
    @GET("v2/terms")
    Observable<co.classplus.app.data.model.terms.TermsResponseModel> getTerms(@Header(HEADER_TOKEN) String token);

    @POST("v2/terms/accept")
    Observable<BaseResponseModel> acceptTerms(@Header(HEADER_TOKEN) String token);

    @GET("v2/surveys/active")
    Observable<co.classplus.app.data.model.kycSurvey.ActiveSurveyResponseModel> getActiveSurvey(@Header(HEADER_TOKEN) String token);

    @GET("v2/surveys/{surveyId}")
    Observable<co.classplus.app.data.model.kycSurvey.SurveyResponseModel> getSurvey(@Header(HEADER_TOKEN) String token, @Path("surveyId") int surveyId);

    /**
     * questionId and parentOptionId are Strings and are left out of the URL when null. The survey
     * id is a required path int.
     */
    @GET("v2/surveys/{surveyId}/options")
    Observable<co.classplus.app.data.model.kycSurvey.SurveyOptionsResponseModel> getSurveyOptions(@Header(HEADER_TOKEN) String token,
            @Path("surveyId") int surveyId, @Query("questionId") String questionId, @Query("parentOptionId") String parentOptionId);

    @POST("v2/surveys/{surveyId}/answers")
    Observable<BaseResponseModel> submitSurvey(@Header(HEADER_TOKEN) String token, @Path("surveyId") int surveyId, @Body JsonObject request);

    // Course store: tabs, course lists, content, updates, coupons.
    @GET("v2/course/store/tabs")
    Observable<co.classplus.app.data.model.videostore.storetabs.StoreTabsModel> getStoreTabs(@Header(HEADER_TOKEN) String token);

    /**
     * The String goes out as a parameter named query and is dropped when null.
     */
    @GET("v2/course/store/dynamic-tabs")
    Observable<co.classplus.app.data.model.dynamicStore.DynamicStoreModel> getStoreTabsForQuery(@Header(HEADER_TOKEN) String token,
                                                                                                @Query("query") String query);

    /**
     * tabCategory fills the path and must not be null. search, sortId, filterIds and categoryIds
     * are optional and are omitted when null, while offset and limit are always sent.
     */
    @GET("v2/course/store/tabs/{tabCategory}/courses")
    Observable<co.classplus.app.data.model.videostore.course.CourseListModel> getStoreCourses(
            @Header(HEADER_TOKEN) String token, @Path("tabCategory") String tabCategory, @Query("offset") int offset,
            @Query("limit") int limit, @Query("search") String search, @Query("sortId") Integer sortId,
            @Query("filterIds") String filterIds, @Query("categoryIds") String categoryIds);

    /**
     * Takes no token header. The whole GraphQL request travels in the JSON body, and the reply is
     * parsed into CouponGraphModel.
     */
    @POST("v2/graphql")
    Observable<co.classplus.app.ui.tutor.couponManagement.couponModels.CouponGraphModel> getCouponGraph(@Body JsonObject query);

    /**
     * courseId and isFree are nullable Integers and disappear from the URL when null. folderId,
     * offset and limit are ints and are always present, so folderId must carry some value even at
     * the top level.
     */
    @GET("v2/course/content")
    Observable<co.classplus.app.data.model.videostore.content.GetBatchContentModel> getCourseContent(
            @Header(HEADER_TOKEN) String token, @Query("courseId") Integer courseId, @Query("folderId") int folderId,
            @Query("offset") int offset, @Query("limit") int limit, @Query("search") String search,
            @Query("isFree") Integer isFree);

    @POST("v2/course/content/track")
    Observable<BaseResponseModel> trackCourseContent(@Header(HEADER_TOKEN) String token, @Body JsonObject event);

    /**
     * The content id goes in the path and the new status in the body.
     */
    @PUT("v2/course/content/{contentId}/status")
    Observable<BaseResponseModel> updateCourseContentStatus(@Header(HEADER_TOKEN) String token,
                                                            @Path("contentId") int contentId, @Body JsonObject status);

    /**
     * Paged by offset and limit, both always sent. markCourseUpdatesSeen below posts an empty body
     * for the same course.
     */
    @GET("v2/course/{courseId}/updates")
    Observable<co.classplus.app.data.model.videostore.contentupdates.GetCourseUpdatesModel> getCourseUpdates(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId, @Query("offset") int offset,
            @Query("limit") int limit);

    @POST("v2/course/{courseId}/updates/seen")
    Observable<BaseResponseModel> markCourseUpdatesSeen(@Header(HEADER_TOKEN) String token, @Path("courseId") int courseId);

    /**
     * The reply type is DataResponse wrapping an ArrayList of FacultiesInfoModel. Retrofit hands
     * Gson the full generic return type, so the list elements come back as typed objects rather
     * than maps.
     */
    @GET("v2/course/{courseId}/faculties")
    Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel>>> getCourseFaculties(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId);

    /**
     * Two path ids are needed here, the course and the test, and the stats arrive inside
     * DataResponse.
     */
    @GET("v2/course/{courseId}/tests/{testId}/stats")
    Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.tests.student.StudentTestStatsv2>> getCourseTestStats(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId, @Path("testId") int testId);

    // The app's start: home data, the user, version check, notifications, trial class, UTM, Zoom.
    @GET("v2/orgs/{orgId}/details")
    Observable<co.classplus.app.data.model.home.OrgDetailsResponse> getOrgDetails(@Header(HEADER_TOKEN) String token,
                                                                               @Path("orgId") int orgId);

    /**
     * Same reply model as verifyRegistration, but fetched for an existing session with the token
     * alone.
     */
    @GET("v2/users/me")
    Observable<AllUserDataResponse> getUserData(@Header(HEADER_TOKEN) String token);

    // A parent's children: the organisation's students with a mobile number, and linking one.
    @GET("v2/parents/students")
    Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.base.StudentBaseModel>>> findStudents(
            @Header(HEADER_TOKEN) String token, @Query("mobile") String mobile);

    /**
     * Posts to the same path that findStudents reads, so a student found there is linked by this
     * call, with the choice carried in the body.
     */
    @POST("v2/parents/students")
    Observable<BaseResponseModel> linkStudent(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @GET("v2/notifications")
    Observable<JsonObject> getNotifications(@Header(HEADER_TOKEN) String token);

    /**
     * POST with an empty body. The token alone decides whose notifications are marked.
     */
    @POST("v2/notifications/read")
    Observable<BaseResponseModel> markNotificationsRead(@Header(HEADER_TOKEN) String token);

    /**
     * Carries no token, so it can run before sign-in. orgCode ABC with versionName 1.2.0 gives
     * v2/orgs/ABC/version?version=1.2.0.
     */
    @GET("v2/orgs/{orgCode}/version")
    Observable<co.classplus.app.data.model.base.ForceUpdateModel> checkVersion(@Path("orgCode") String orgCode,
                                                                           @Query("version") String versionName);

    @GET("v2/users/terms")
    Observable<co.classplus.app.data.model.home.TermsStatusModel> getTermsStatus(@Header(HEADER_TOKEN) String token);

    /**
     * The reply is typed as TrialClassStartResponse inside DataResponse.
     */
    @POST("v2/trial-classes/start")
    Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.home.TrialClassStartResponse>> startTrialClass(
            @Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/users/utm")
    Observable<BaseResponseModel> postUtm(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Posts a body and gets ZoomAuthData inside DataResponse, unlike getZoomToken's raw
     * JsonObject.
     */
    @POST("v2/zoom/auth")
    Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.home.ZoomAuthData>> getZoomTokens(
            @Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/users/offline-downloads")
    Observable<BaseResponseModel> syncOfflineDownloads(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Takes no token parameter at all, so it can run before sign-in. The country list is typed
     * through DataResponse.
     */
    @GET("v2/countries")
    Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.signups.CountryResponse>>> getCountries();
    // Batches: listing, join by code, details, create/update, timings.
    @GET("v2/batches")
    Observable<co.classplus.app.data.model.batchV2.BatchesListingModel> getBatchesListing(@Header(HEADER_TOKEN) String token,
            @Query("orgId") int orgId, @Query("limit") int limit, @Query("offset") int offset, @Query("search") String search,
            @Query("sortBy") String sortBy, @Query("uniqueOrgId") Integer uniqueOrgId, @Query("isArchived") int isArchived,
            @Query("studentId") Integer studentId);

    /**
     * The path names no batch, so everything that identifies the batch to join travels in the
     * body.
     */
    @POST("v2/batches/join")
    Observable<BaseResponseModel> sendBatchRequest(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * orgId and userType are ints and are always sent. getStudentBatchDetails below reads the same
     * model from a student-scoped path, where studentId is optional.
     */
    @GET("v2/batches/{batchCode}")
    Observable<co.classplus.app.data.model.batch.list.BatchDetailsResponseModel> getBatchDetails(@Header(HEADER_TOKEN) String token,
            @Path("batchCode") String batchCode, @Query("orgId") int orgId, @Query("userType") int userType);

    @GET("v2/batches/{batchCode}/student")
    Observable<co.classplus.app.data.model.batch.list.BatchDetailsResponseModel> getStudentBatchDetails(@Header(HEADER_TOKEN) String token,
            @Path("batchCode") String batchCode, @Query("studentId") Integer studentId);

    @GET("v2/batches/{batchCode}/tabs-order")
    Observable<co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings> getBatchTabsOrderSettings(
            @Header(HEADER_TOKEN) String token, @Path("batchCode") String batchCode);

    @PUT("v2/batches/{batchCode}/study-material")
    Observable<BaseResponseModel> deleteStudyMaterial(@Header(HEADER_TOKEN) String token, @Path("batchCode") String batchCode,
            @Body JsonObject request);

    /**
     * The path names no batch, so the selection of batches to archive is in the body.
     */
    @PUT("v2/batches/archive")
    Observable<BaseResponseModel> archiveBatches(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/live-sessions/{sessionId}/join")
    Observable<BaseResponseModel> joinLiveClass(@Header(HEADER_TOKEN) String token, @Path("sessionId") Integer sessionId,
            @Body JsonObject request);

    /**
     * Same null rule as joinLiveClass: the Integer session id must be non-null because it fills
     * the path.
     */
    @DELETE("v2/live-sessions/{sessionId}")
    Observable<BaseResponseModel> deleteAgoraSession(@Header(HEADER_TOKEN) String token, @Path("sessionId") Integer sessionId);

    /**
     * The body is a model object, not a JsonObject. The default Gson from
     * GsonConverterFactory.create() writes its fields and leaves out the ones that are null.
     */
    @PUT("v2/live-sessions")
    Observable<BaseResponseModel> updateLiveSession(@Header(HEADER_TOKEN) String token, @Body fe.SessionRequest request);

    /**
     * Each entry of the query map becomes one query parameter next to the folder id. Retrofit
     * throws on a null key or value, so absent filters must be left out of the map rather than set
     * to null.
     */
    @GET("v2/folders/{folderId}")
    Observable<co.classplus.app.data.model.freeresources.MultilevelFolderResponse> getMultilevelFolder(
            @Header(HEADER_TOKEN) String token, @Path("folderId") int folderId, @retrofit2.http.QueryMap java.util.Map<String, String> query);
    // Home card feed
    @GET("v2/cards")
    Observable<JsonObject> getHomeCards(@Header(HEADER_TOKEN) String token, @Query("screen") String screen);

    /**
     * getHomeCards lists a screen's cards, and this call fetches one card's data by its key. The
     * key fills the path, so a null key is rejected when the request is built.
     */
    @GET("v2/cards/{cacheKey}")
    Observable<JsonObject> getHomeCardData(@Header(HEADER_TOKEN) String token, @Path("cacheKey") String cacheKey);
    // Tests: create/edit steps (testshw).
    @GET("v2/tests/chapters")
    Observable<co.classplus.app.data.model.tests.TestChaptersModel> getTestChapters(@Header(HEADER_TOKEN) String token,
            @Query("batchId") int batchId, @Query("subjectId") int subjectId);

    /**
     * chapterId comes before batchId here, while getTestChapters takes batchId then subjectId. All
     * of these are ints and are always sent.
     */
    @GET("v2/tests/topics")
    Observable<co.classplus.app.data.model.tests.TestTopicsModel> getTestTopics(@Header(HEADER_TOKEN) String token,
            @Query("chapterId") int chapterId, @Query("batchId") int batchId);

    @POST("v2/batches/{batchCode}/tests")
    Observable<BaseResponseModel> createTest(@Header(HEADER_TOKEN) String token, @Path("batchCode") String batchCode,
            @Body JsonObject request);

    /**
     * Creation is scoped by batch code in the path, but an update names the test by its numeric
     * batchTestId.
     */
    @PUT("v2/tests/{batchTestId}")
    Observable<BaseResponseModel> updateTest(@Header(HEADER_TOKEN) String token, @Path("batchTestId") int batchTestId,
            @Body JsonObject request);

    /**
     * date, cursor and filter are Strings dropped when null. limit and offset are ints and are
     * always sent.
     */
    @GET("v2/batches/{batchId}/timings")
    Observable<co.classplus.app.data.model.batch.overview.BatchTimingsModel> getBatchTimings(@Header(HEADER_TOKEN) String token,
            @Path("batchId") int batchId, @Query("date") String date, @Query("cursor") String cursor, @Query("limit") int limit,
            @Query("offset") int offset, @Query("filter") String filter);

    @DELETE("v2/classes/{classId}")
    Observable<BaseResponseModel> deleteClass(@Header(HEADER_TOKEN) String token, @Path("classId") int classId);

    // Homework list (testshw).
    @GET("v2/batches/{batchCode}/homework")
    Observable<co.classplus.app.data.model.homework.HomeworkListModel> getBatchHomework(@Header(HEADER_TOKEN) String token,
            @Path("batchCode") String batchCode);

    // Student dashboard (testshw).
    @GET("v2/students/{userId}/dashboard")
    Observable<co.classplus.app.data.model.student.dashboard.StudentDashboardModel> getStudentDashboard(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("batchId") Integer batchId);

    /**
     * Returns the same StudentDashboardModel as getStudentDashboard. batchCode and batchId are
     * both optional and are omitted when null.
     */
    @GET("v2/students/{userId}/tests")
    Observable<co.classplus.app.data.model.student.dashboard.StudentDashboardModel> getStudentBatchTests(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("batchCode") String batchCode,
            @Query("batchId") Integer batchId);

    // Course overview: related courses and a course's Zoom live classes.
    @GET("v2/course/{courseId}/related")
    Observable<co.classplus.app.data.model.videostore.course.CourseListModel> getRelatedCourses(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId, @Query("validity") String validity);

    /**
     * The reply is parsed straight into ZoomData, not a DataResponse, so the JSON's top-level keys
     * must match ZoomData's serialized names, such as meetingId and zakToken.
     */
    @POST("v2/zoom/live/start")
    Observable<co.classplus.app.data.model.zoomAuth.ZoomData> startZoomLive(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/zoom/live/end")
    Observable<BaseResponseModel> endZoomLive(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    // Batches: the batch info form (code check, pick lists, create, update) and a batch's students.
    @GET("v2/batches/code-check")
    Observable<BaseResponseModel> checkBatchCode(@Header(HEADER_TOKEN) String token, @Query("batchCode") String batchCode);

    @GET("v2/batches/categories")
    Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchCategories(@Header(HEADER_TOKEN) String token);

    /**
     * The pick lists form a chain: the categories, then a category's courses by categoryId, then a
     * course's subjects by courseId. Each is answered as a NameIdListModel.
     */
    @GET("v2/batches/categories/{categoryId}/courses")
    Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchCourses(@Header(HEADER_TOKEN) String token,
            @Path("categoryId") int categoryId);

    @GET("v2/batches/courses/{courseId}/subjects")
    Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchSubjects(@Header(HEADER_TOKEN) String token,
            @Path("courseId") int courseId);

    @POST("v2/batches")
    Observable<BaseResponseModel> createBatch(@Header(HEADER_TOKEN) String token,
            @Body co.classplus.app.data.model.base.BatchBaseModel batch);

    /**
     * createBatch and updateBatch send the same BatchBaseModel. Creation posts to the collection,
     * and an update names the batch by its numeric id in the path.
     */
    @PUT("v2/batches/{batchId}")
    Observable<BaseResponseModel> updateBatch(@Header(HEADER_TOKEN) String token, @Path("batchId") int batchId,
            @Body co.classplus.app.data.model.base.BatchBaseModel batch);

    @GET("v2/batches/{batchCode}/students")
    Observable<co.classplus.app.data.model.studentlist.StudentListModel> getBatchStudents(@Header(HEADER_TOKEN) String token,
            @Path("batchCode") String batchCode);

    // Live classes: create, look up, join and end a live session
    @POST("v2/live/sessions/{sessionId}")
    Observable<co.classplus.app.data.model.meltedor.createSessionRM.CreateOVLiveSessionResponseModel> createLiveSession(
            @Header(HEADER_TOKEN) String token, @Path("sessionId") int sessionId, @Body com.google.gson.JsonObject request);

    /**
     * isAgora is an optional Integer flag and is dropped from the URL when null.
     */
    @GET("v2/live/sessions/{sessionId}")
    Observable<co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionResponseModel> getExistingSession(
            @Header(HEADER_TOKEN) String token, @Path("sessionId") int sessionId, @Query("isAgora") Integer isAgora);

    /**
     * Joining names no session in the path, so the body has to identify it.
     */
    @POST("v2/live/sessions/join")
    Observable<co.classplus.app.data.model.hms.responseModel.JoinHMSSessionResponseModel> joinHmsSession(
            @Header(HEADER_TOKEN) String token, @Body com.google.gson.JsonObject request);

    /**
     * recordingStatus goes in the query and is dropped when null, while the rest of the end
     * request travels in the body.
     */
    @POST("v2/live/sessions/{sessionId}/end")
    Observable<co.classplus.app.data.model.liveClasses.EndLiveClassResponseModel> endLiveSession(
            @Header(HEADER_TOKEN) String token, @Path("sessionId") int sessionId,
            @Query("recordingStatus") Integer recordingStatus, @Body com.google.gson.JsonObject request);

    // Tests: marks and statistics (tests2).
    @GET("v2/tests/{batchTestId}/stats")
    Observable<co.classplus.app.data.model.tests.stats.BatchStatsModel> getTestStats(@Header(HEADER_TOKEN) String token,
            @Path("batchTestId") int batchTestId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("sortBy") String sortBy, @Query("sortOrder") String sortOrder);

    /**
     * The marks travel in the body for the test named by batchTestId in the path.
     */
    @PUT("v2/tests/{batchTestId}/marks")
    Observable<BaseResponseModel> saveTestMarks(@Header(HEADER_TOKEN) String token, @Path("batchTestId") int batchTestId,
            @Body JsonObject request);

    // timetable
    @GET("v2/timetable")
    Observable<co.classplus.app.data.model.timetable.TimetableEventModel> getTimetable(@Header(HEADER_TOKEN) String token,
            @Query("date") String date, @Query("userId") Integer userId, @Query("limit") int limit, @Query("offset") int offset,
            @Query("search") String search, @Query("batchIds") String batchIds, @Query("myClassesOnly") int myClassesOnly);

    /**
     * Deletes by event id alone. Creating and editing events are further down, under
     * v2/timetable/events.
     */
    @DELETE("v2/timetable/events/{eventId}")
    Observable<BaseResponseModel> deleteEvent(@Header(HEADER_TOKEN) String token, @Path("eventId") int eventId);

    @GET("v2/tests/{batchTestId}/link")
    Observable<co.classplus.app.data.model.student.TestLinkModel> getTestLink(@Header(HEADER_TOKEN) String token,
            @Path("batchTestId") int batchTestId);

    // Profile payments tab (instalments).
    @GET("v2/users/{userId}/profile/payments")
    Observable<co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel> getPaymentData(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("tabCategory") String tabCategory);

    @POST("v2/fees/transactions/{transactionId}/ezcred")
    Observable<BaseResponseModel> payWithEzCred(@Header(HEADER_TOKEN) String token, @Path("transactionId") int transactionId);

    // ---- classes by date and attendance (batch2) ----

    @GET("v2/batches/{batchId}/class-events")
    Observable<co.classplus.app.data.model.batch.overview.BatchTimingsModel> getClassEvents(@Header(HEADER_TOKEN) String token,
            @Path("batchId") int batchId, @Query("date") String date, @Query("filter") String filter, @Query("limit") int limit,
            @Query("offset") int offset, @Query("search") String search);

    /**
     * Both the batch and the class are ids in the path, and the attendance entries travel in the
     * body.
     */
    @POST("v2/batches/{batchId}/classes/{classId}/attendance")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> markAttendance(@Header(HEADER_TOKEN) String token,
            @Path("batchId") int batchId, @Path("classId") int classId, @Body JsonObject request);

    // ---- announcements (batch2) ----

    @GET("v2/batches/{batchId}/announcements")
    Observable<co.classplus.app.data.model.notices.history.BatchAnnouncementsModel> getBatchAnnouncements(@Header(HEADER_TOKEN) String token,
            @Path("batchId") int batchId, @Query("limit") int limit, @Query("offset") int offset, @Query("search") String search);

    /**
     * Mirrors getBatchAnnouncements for a course under v2/courses, plural, unlike the v2/course
     * prefix of the store calls. It parses into the same BatchAnnouncementsModel.
     */
    @GET("v2/courses/{courseId}/notices")
    Observable<co.classplus.app.data.model.notices.history.BatchAnnouncementsModel> getCourseNotices(@Header(HEADER_TOKEN) String token,
            @Path("courseId") int courseId, @Query("limit") int limit, @Query("offset") int offset, @Query("search") String search);

    @POST("v2/batches/{batchId}/announcements")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> sendBatchAnnouncement(@Header(HEADER_TOKEN) String token,
            @Path("batchId") int batchId, @Body JsonObject request);

    /**
     * The course-side twin of sendBatchAnnouncement, with the same reply model.
     */
    @POST("v2/courses/{courseId}/notices")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> sendCourseNotice(@Header(HEADER_TOKEN) String token,
            @Path("courseId") int courseId, @Body JsonObject request);

    /**
     * The announcement is named by its own id, so batch-scoped and course-scoped announcements
     * share this status update.
     */
    @PUT("v2/announcements/{announcementId}/status")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> updateAnnouncementStatus(@Header(HEADER_TOKEN) String token,
            @Path("announcementId") int announcementId, @Body JsonObject request);

    // ---- contacts: adding people from the phone's contacts ----

    @GET("v2/orgs/settings")
    Observable<co.classplus.app.data.model.contact.OrgSettingsResponse> getOrgSettings(@Header(HEADER_TOKEN) String token);

    /**
     * batchId is a String here, unlike the int batchId of the announcement calls, and as a path
     * value it must not be null.
     */
    @POST("v2/batches/{batchId}/students/contacts")
    Observable<co.classplus.app.data.model.contact.AddStudentContactsResponse> addStudentContacts(@Header(HEADER_TOKEN) String token,
            @Path("batchId") String batchId, @Body JsonObject request);

    /**
     * Same String batch id and path prefix as addStudentContacts, under .../errors.
     */
    @POST("v2/batches/{batchId}/students/contacts/errors")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> addStudentErrorContacts(@Header(HEADER_TOKEN) String token,
            @Path("batchId") String batchId, @Body JsonObject request);

    @POST("v2/batches/{batchId}/tutors/contacts")
    Observable<co.classplus.app.data.model.contact.AddFacultyContactsResponse> addFacultyBatchContacts(@Header(HEADER_TOKEN) String token,
            @Path("batchId") String batchId, @Body JsonObject request);

    /**
     * Faculty can be added to a batch, by a String id in the call above, or to a course, by an int
     * id here. Each reply has its own model.
     */
    @POST("v2/courses/{courseId}/tutors/contacts")
    Observable<co.classplus.app.data.model.contact.AddFacultyCourseResponse> addFacultyCourseContacts(@Header(HEADER_TOKEN) String token,
            @Path("courseId") int courseId, @Body JsonObject request);

    @POST("v2/students/{studentId}/parents")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> addParentContacts(@Header(HEADER_TOKEN) String token,
            @Path("studentId") int studentId, @Body JsonObject request);

    /**
     * Caretaker contacts name no batch or course, so the body alone says what to add. The enquiry
     * variant below differs only in path.
     */
    @POST("v2/caretakers/contacts")
    Observable<co.classplus.app.data.model.contact.AddFacultyContactsResponse> addCaretakerContacts(@Header(HEADER_TOKEN) String token,
            @Body JsonObject request);

    @POST("v2/enquiries/caretakers/contacts")
    Observable<co.classplus.app.data.model.contact.AddFacultyContactsResponse> addEnquiryCaretakerContacts(@Header(HEADER_TOKEN) String token,
            @Body JsonObject request);
    // ---- fee-management student list ----

    @GET("v2/fees/students")
    Observable<co.classplus.app.data.model.studentlist.StudentListModel> getFeeStudents(@Header(HEADER_TOKEN) String token,
            @Query("limit") int limit, @Query("offset") int offset, @Query("search") String search,
            @Query("batchIds") String batchIds);

    /**
     * The batch list offered as a filter for getFeeStudents, parsed into the same
     * TotalBatchesModel that getFeeBatches uses.
     */
    @GET("v2/fees/students/batches")
    Observable<co.classplus.app.data.model.batch.list.TotalBatchesModel> getFeeStudentBatches(@Header(HEADER_TOKEN) String token);

    // enquiries
    @PUT("v2/enquiries/{enquiryId}")
    Observable<BaseResponseModel> updateEnquiry(@Header(HEADER_TOKEN) String token, @Path("enquiryId") int enquiryId,
            @Query("caretakerId") Integer caretakerId, @Body JsonObject request);

    // ---- chat ----

    @GET("v2/chat/conversations")
    Observable<co.classplus.app.data.model.chatV2.ConversationsModel> getConversations(@Header(HEADER_TOKEN) String token);

    /**
     * Opening a conversation posts to the list path and replies with a MessagesModel, the same
     * model that getMessages and sendMessage return.
     */
    @POST("v2/chat/conversations")
    Observable<co.classplus.app.data.model.chatV2.MessagesModel> openConversation(@Header(HEADER_TOKEN) String token,
            @Body JsonObject request);

    /**
     * conversationId is a String path value, percent-encoded by Retrofit and never null.
     */
    @GET("v2/chat/conversations/{conversationId}/messages")
    Observable<co.classplus.app.data.model.chatV2.MessagesModel> getMessages(@Header(HEADER_TOKEN) String token,
            @Path("conversationId") String conversationId);

    @POST("v2/chat/conversations/{conversationId}/messages")
    Observable<co.classplus.app.data.model.chatV2.MessagesModel> sendMessage(@Header(HEADER_TOKEN) String token,
            @Path("conversationId") String conversationId, @Body JsonObject request);

    // Study material: signed upload addresses, the upload itself, a folder's files, renaming, deleting, tags.
    @POST("v2/uploads/signed-urls")
    Call<co.classplus.app.data.model.s3Upload.UploadResponseModel> getSignedUploadUrls(@Header(HEADER_TOKEN) String token,
            @Body JsonObject request);

    @PUT
    Call<okhttp3.ResponseBody> uploadToS3(@retrofit2.http.Url String url, @Body okhttp3.RequestBody body,
            @Header("Content-Type") String contentType);

    /**
     * The folder id goes in the path, and the attachments to add go in the body.
     */
    @POST("v2/folders/{folderId}/attachments")
    Observable<BaseResponseModel> addFolderAttachments(@Header(HEADER_TOKEN) String token, @Path("folderId") int folderId,
            @Body JsonObject request);

    /**
     * Attachments are addressed by their own id with no folder id, so renaming or deleting one
     * needs no folder.
     */
    @PUT("v2/folders/attachments/{attachmentId}")
    Observable<BaseResponseModel> renameFolderAttachment(@Header(HEADER_TOKEN) String token,
            @Path("attachmentId") int attachmentId, @Body JsonObject request);

    @DELETE("v2/folders/attachments/{attachmentId}")
    Observable<BaseResponseModel> deleteFolderAttachment(@Header(HEADER_TOKEN) String token, @Path("attachmentId") int attachmentId);

    @DELETE("v2/folders/{folderId}")
    Observable<BaseResponseModel> deleteFolder(@Header(HEADER_TOKEN) String token, @Path("folderId") int folderId);

    /**
     * batchCode is an optional query and is dropped when null.
     */
    @GET("v2/folders/tags")
    Observable<co.classplus.app.data.model.base.NameIdListModel> getFolderTags(@Header(HEADER_TOKEN) String token,
            @Query("batchCode") String batchCode);

    // Resource library (videos and links): a level's folders or a folder's resources; renaming, hiding, deleting.
    @GET("v2/resources/folders/{folderId}")
    Observable<co.classplus.app.data.model.resources.ResourceListModel> getResources(@Header(HEADER_TOKEN) String token,
            @Path("folderId") int folderId);

    /**
     * Folders and single resources have parallel update and delete calls, each keyed by its own
     * int id in the path.
     */
    @PUT("v2/resources/folders/{folderId}")
    Observable<BaseResponseModel> updateResourceFolder(@Header(HEADER_TOKEN) String token, @Path("folderId") int folderId,
            @Body JsonObject request);

    @DELETE("v2/resources/folders/{folderId}")
    Observable<BaseResponseModel> deleteResourceFolder(@Header(HEADER_TOKEN) String token, @Path("folderId") int folderId);

    @PUT("v2/resources/{resourceId}")
    Observable<BaseResponseModel> updateResource(@Header(HEADER_TOKEN) String token, @Path("resourceId") int resourceId,
            @Body JsonObject request);

    @DELETE("v2/resources/{resourceId}")
    Observable<BaseResponseModel> deleteResource(@Header(HEADER_TOKEN) String token, @Path("resourceId") int resourceId);
    // ---- free tests (freetest) ----

    @GET("v2/freeTests")
    Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.freeresources.ResponseData>> getFreeTests(
            @Header(HEADER_TOKEN) String token, @Query("state") String state, @Query("folderId") String folderId,
            @Query("offset") int offset, @Query("limit") int limit, @Query("search") String search, @Query("sortBy") String sortBy);

    /**
     * A free test and a free-test folder are both keyed by an int id named id, but under different
     * paths, so the two cannot be mixed up.
     */
    @PUT("v2/freeTests/{id}")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> updateFreeTest(@Header(HEADER_TOKEN) String token,
            @Path("id") int id, @Body JsonObject request);

    @DELETE("v2/freeTests/{id}")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> deleteFreeTest(@Header(HEADER_TOKEN) String token, @Path("id") int id);

    @DELETE("v2/freeTests/folders/{id}")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> deleteFreeTestFolder(@Header(HEADER_TOKEN) String token, @Path("id") int id);

    // The tutor's online tests not yet in the library, and adding some to it.
    @GET("v2/freeTests/importable")
    Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.base.NameId>>> getImportableFreeTests(
            @Header(HEADER_TOKEN) String token);

    /**
     * The tests chosen from getImportableFreeTests travel in the body.
     */
    @POST("v2/freeTests/import")
    Observable<BaseResponseModel> importFreeTests(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Here DataResponse wraps a raw JsonObject, so the payload is typed only at the outer level.
     */
    @POST("v2/freeTests/share")
    Observable<co.classplus.app.data.model.home.DataResponse<JsonObject>> shareFreeTest(@Header(HEADER_TOKEN) String token,
            @Body JsonObject request);

    // ---- question paper (freetest) ----

    @PUT("v2/tests/{batchTestId}/questionPaper")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> saveQuestionPaper(@Header(HEADER_TOKEN) String token,
            @Path("batchTestId") int batchTestId, @Body JsonObject request);

    // attend: the profile's batches tab (add by code, (in)activate, remove, join) and a student's attendance and class ratings.

    @GET("v2/users/{userId}/profile/batches")
    Observable<co.classplus.app.data.model.studentprofile.batch.BatchesTabResponse> getProfileBatches(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("tabCategory") String tabCategory);

    /**
     * Posts to the same path that getProfileBatches reads. The path holds only the user, so the
     * batch code travels in the body.
     */
    @POST("v2/users/{userId}/profile/batches")
    Observable<BaseResponseModel> addStudentToBatchByCode(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
            @Body JsonObject request);

    /**
     * The payload type is BatchesTabResponse.Joinable, a nested type of the batches tab's own
     * response.
     */
    @GET("v2/users/{userId}/profile/batches/joinable")
    Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.studentprofile.batch.BatchesTabResponse.Joinable>> getJoinableBatches(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId);

    /**
     * The user id and the batch code both fill path segments, so neither may be null. The new
     * status goes in the body.
     */
    @PUT("v2/users/{userId}/profile/batches/{batchCode}/status")
    Observable<BaseResponseModel> updateStudentBatchStatus(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
            @Path("batchCode") String batchCode, @Body JsonObject request);

    @DELETE("v2/users/{userId}/profile/batches/{batchCode}")
    Observable<BaseResponseModel> removeStudentFromBatch(@Header(HEADER_TOKEN) String token, @Path("userId") int userId,
            @Path("batchCode") String batchCode);

    /**
     * month is a String query that the caller formats, dropped when null. offset and limit are
     * always sent.
     */
    @GET("v2/batches/{batchId}/students/{studentId}/attendance")
    Observable<co.classplus.app.data.model.attendance.StudentAttendanceModel> getStudentAttendance(@Header(HEADER_TOKEN) String token,
            @Path("batchId") int batchId, @Path("studentId") int studentId, @Query("month") String month,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Feedback is keyed by the attendance id, not by class or batch.
     */
    @POST("v2/attendance/{attendanceId}/feedback")
    Observable<BaseResponseModel> postClassFeedback(@Header(HEADER_TOKEN) String token, @Path("attendanceId") int attendanceId,
            @Body JsonObject request);

    // btests: a batch's tests tab (a page of its tests, narrowed by a search on the name)
    @GET("v2/batches/{batchCode}/tests")
    Observable<co.classplus.app.data.model.tests.BatchTestsModel> getBatchTests(@Header(HEADER_TOKEN) String token,
            @Path("batchCode") String batchCode, @Query("offset") int offset, @Query("limit") int limit,
            @Query("search") String search);

    // pperf: the profile's performance and homework tabs, and the batches their filters offer.
    @GET("v2/users/{userId}/profile/performance")
    Observable<co.classplus.app.data.model.studentprofile.performance.PerformanceResponseModel> getProfilePerformance(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("tabCategory") String tabCategory,
            @Query("subTabId") Integer subTabId, @Query("batchIds") String batchIds, @Query("courseIds") String courseIds,
            @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("testTypes") String testTypes);

    /**
     * Takes the same filters as getProfilePerformance except subTabId, and replies with a typed
     * list of AssignmentModel inside DataResponse.
     */
    @GET("v2/users/{userId}/profile/homework")
    Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel>>> getProfileHomework(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("tabCategory") String tabCategory,
            @Query("batchIds") String batchIds, @Query("courseIds") String courseIds,
            @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("testTypes") String testTypes);

    /**
     * type is an int and is always sent, which selects the kind of batch list the filter shows.
     */
    @GET("v2/users/{userId}/profile/filters/batches")
    Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.studentprofile.batch.BatchProgressModel>>> getProfileFilterBatches(
            @Header(HEADER_TOKEN) String token, @Path("userId") int userId, @Query("type") int type);

    // bundle: the bundle recommendation screen

    @GET("v2/course/{courseId}/bundle/recommendations")
    Observable<co.classplus.app.data.model.bundlerecommendation.BaseBundleModel> getBundleRecommendations(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId);

    // liveb: the HMS live class (the course it promotes, students' poll results)
    @GET("v2/live/courses/{courseId}")
    Observable<co.classplus.app.data.model.liveClasses.LiveSessionCourseDetails> getLiveSessionCourseDetails(
            @Header(HEADER_TOKEN) String token, @Path("courseId") int courseId);

    /**
     * Returns a Call, so it must be executed or enqueued. It shares its path with
     * syncPollResultV3.
     */
    @POST("v2/live/polls/sync")
    Call<BaseResponseModel> syncPollResult(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    // livea: the live session's calls (LiveSessionViewModel): check/look up (V3), start (V3), join (V3), the stream
    // url, remaining time, student count, poll results (V3), the session's settings, end (V3)
    @POST("v2/live/sessions/check")
    Observable<co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionResponseModel> checkExistingSession(
            @Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * The Java parameter is liveSessionId, but it goes out as the sessionId query. All three
     * parameters are optional and are omitted when null.
     */
    @GET("v3/live/sessions/existing")
    Observable<co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionV3ResponseModel> getExistingSessionV3(
            @Header(HEADER_TOKEN) String token, @Query("sessionId") Integer liveSessionId, @Query("type") String type,
            @Query("isAgora") Integer isAgora);

    /**
     * Despite the get prefix, it POSTs to the v3 start path with a
     * requests.LiveSessionDetailsRequest body, and Gson leaves out that object's null fields.
     */
    @POST("v3/live/sessions/start")
    Observable<co.classplus.app.data.model.hms.v3.LiveSessionDetailsResponseV3> getLiveSessionDetails(
            @Header(HEADER_TOKEN) String token, @Body requests.LiveSessionDetailsRequest request);

    /**
     * The v3 join sends a typed request object, where the v2 joinHmsSession sends a JsonObject.
     */
    @POST("v3/live/sessions/join")
    Observable<co.classplus.app.data.model.hms.v3.JoinHmsSessionResponseV3> joinHmsSessionV3(
            @Header(HEADER_TOKEN) String token, @Body requests.JoinSessionRequest request);

    /**
     * Returns a Call rather than an Observable, so the caller runs it directly.
     */
    @POST("v2/live/sessions/streamUrl")
    Call<co.classplus.app.data.model.hms.responseModel.HmsStreamUrlResponse> getHmsStreamUrl(
            @Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/live/sessions/remainingTime")
    Observable<BaseResponseModel> updateRemainingTime(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Takes the same arguments as updateRemainingTime above and differs only in the v3 path
     * prefix.
     */
    @POST("v3/live/sessions/remainingTime")
    Observable<BaseResponseModel> updateRemainingTimeV3(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * sessionId is a String here, while most other live-session calls take an int. This is also a
     * Call.
     */
    @GET("v2/live/sessions/{sessionId}/students/count")
    Call<co.classplus.app.data.model.hms.responseModel.HybridSessionStudentCount> getHybridSessionStudentCount(
            @Header(HEADER_TOKEN) String token, @Path("sessionId") String sessionId);

    // The server keeps one poll sync for both versions.
    @POST("v2/live/polls/sync")
    Call<BaseResponseModel> syncPollResultV3(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    @POST("v2/live/sessions/metadata")
    Call<BaseResponseModel> postSessionMetaData(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * Same contract as postSessionMetaData, under the v3 prefix, and both return a Call.
     */
    @POST("v3/live/sessions/metadata")
    Call<BaseResponseModel> postSessionMetaDataV3(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * The v3 end has no path id or query, so everything travels in the EndSessionRequest body.
     * endLiveSession instead takes sessionId in the path and recordingStatus in the query.
     */
    @POST("v3/live/sessions/end")
    Observable<co.classplus.app.data.model.liveClasses.EndLiveClassResponseModel> endLiveSessionV3(
            @Header(HEADER_TOKEN) String token, @Body requests.EndSessionRequest request);

    // pinfo: the profile's info tab (sections and fields), a section's edit, the OTP check before bank details are edited.

    @GET("v2/users/{userId}/profile/info")
    Observable<co.classplus.app.data.model.studentprofile.info.InfoResponseModel> getProfileInfo(@Header(HEADER_TOKEN) String token,
            @Path("userId") int userId, @Query("tabCategory") String tabCategory);

    /**
     * Same path as getProfileInfo. The PUT body carries the edited section.
     */
    @PUT("v2/users/{userId}/profile/info")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> updateProfileInfo(@Header(HEADER_TOKEN) String token,
            @Path("userId") int userId, @Body JsonObject request);

    /**
     * Unlike generateOtp, this check carries the session token.
     */
    @POST("v2/otp/check")
    Observable<co.classplus.app.data.model.base.BaseResponseModel> checkOtp(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    // batches: a batch's join requests (answered by its tutor); a study-material folder made or changed, a free-test folder renamed.

    @GET("v2/batches/{batchCode}/requests")
    Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchJoinRequests(@Header(HEADER_TOKEN) String token,
            @Path("batchCode") String batchCode);

    /**
     * Same path as getBatchJoinRequests. The answers to the requests go in the PUT body.
     */
    @PUT("v2/batches/{batchCode}/requests")
    Observable<BaseResponseModel> answerBatchJoinRequests(@Header(HEADER_TOKEN) String token, @Path("batchCode") String batchCode,
            @Body JsonObject request);

    @POST("v2/folders")
    Observable<BaseResponseModel> createFolder(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * createFolder names no folder in the path, so its body says where to create it. The update
     * here names the folder by its int id.
     */
    @PUT("v2/folders/{folderId}")
    Observable<BaseResponseModel> updateFolder(@Header(HEADER_TOKEN) String token, @Path("folderId") int folderId, @Body JsonObject request);

    @PUT("v2/freeTests/folders/{id}")
    Observable<BaseResponseModel> updateFreeTestFolder(@Header(HEADER_TOKEN) String token, @Path("id") int id, @Body JsonObject request);

    // A timetable event created and edited; an enquiry opened by its id.

    @POST("v2/timetable/events")
    Observable<BaseResponseModel> createEvent(@Header(HEADER_TOKEN) String token, @Body JsonObject request);

    /**
     * The event id goes in the path for an edit, while createEvent above posts to the collection.
     */
    @PUT("v2/timetable/events/{eventId}")
    Observable<BaseResponseModel> updateEvent(@Header(HEADER_TOKEN) String token, @Path("eventId") int eventId,
            @Body JsonObject request);

    /**
     * The enquiry comes back typed as Enquiry inside DataResponse.
     */
    @GET("v2/enquiries/{enquiryId}")
    Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.enquiry.Enquiry>> getEnquiry(
            @Header(HEADER_TOKEN) String token, @Path("enquiryId") int enquiryId);
}
