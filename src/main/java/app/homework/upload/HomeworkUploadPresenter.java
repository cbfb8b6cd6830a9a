/*
 * Sends homework create, add and update requests for an upload service and reports progress
 * through that service's notifications. Each request method first sets the notification to state 1
 * with a processing text. It then runs the Retrofit Call synchronously on the calling thread. A
 * 200 response leads to notifySuccess, which sets state 2 and sends a local broadcast whose action
 * is the caller's tag. Other failures lead to notifyError, which sets state 3. A 401 with an
 * expired token is not reported; instead its arguments are packed into a Bundle for scheduleRetry,
 * and retryFromNotification later unpacks them and calls the same method again. setUploadService
 * must run before any request method, since every one of them uses uploadService.
 */
package app.homework.upload;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.BaseServicePresenter;
import co.classplus.app.ui.common.attachment.AttachmentUploadService;
import co.thor.irjez.R;

import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;

import javax.inject.Inject;

import data.DataManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Response;
import schedulers.SchedulerProvider;

public class HomeworkUploadPresenter extends BaseServicePresenter implements HomeworkUploadView {

    /**
     * Set through setUploadService. It is used for notification updates, for resource string
     * lookups and as the Context for LocalBroadcastManager.
     */
    public AttachmentUploadService uploadService;

    @Inject
    public HomeworkUploadPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void retryFromNotification(Bundle bundle, String apiTag) {

        // Each case reads back the keys that the request methods write before scheduleRetry. The
        // outer apiTag picks the method, and PARAM_API_TAG restores the broadcast tag for
        // notifySuccess. An unmatched tag does nothing.
        switch (apiTag) {
            case "API_CREATE_TUTOR_HW": {
                // Bundle.getInt returns 0 when the key is absent, so a missing id becomes
                // notification id 0.
                int attachmentId = bundle.getInt("PARAM_NOTIF_ID");
                String apiTagInternal = bundle.getString("PARAM_API_TAG");
                String notifTitle = bundle.getString("PARAM_NOTIF_TITLE");
                String jsonRequest = bundle.getString("PARAM_JSON_OBJECT");

                Gson jsonMapper = new Gson();
                // The request body travels as a JSON string because the bundle cannot hold JsonObject
                // directly; this reverses the serialisation done before scheduling.
                JsonObject variables = jsonMapper.fromJson(jsonRequest, JsonObject.class);
                // createTutorHomework has an empty body, so this case ends without a request or a
                // notification change.
                createTutorHomework(attachmentId, variables, apiTagInternal, notifTitle);
            }
            break;
            case "API_UPDATE_HW": {
                int attachmentId = bundle.getInt("PARAM_NOTIF_ID");
                String apiTagInternal = bundle.getString("PARAM_API_TAG");
                String notifTitle = bundle.getString("PARAM_NOTIF_TITLE");
                String jsonRequest = bundle.getString("PARAM_JSON_OBJECT");

                Gson jsonMapper = new Gson();
                JsonObject variables = jsonMapper.fromJson(jsonRequest, JsonObject.class);
                updateHomework(attachmentId, variables, apiTagInternal, notifTitle);
            }
            break;
            case "API_CREATE_NEW_NOTIFICATION": {
                int attachmentId = bundle.getInt("PARAM_NOTIF_ID");
                String apiTagInternal = bundle.getString("PARAM_API_TAG");
                String notifTitle = bundle.getString("PARAM_NOTIF_TITLE");
                String jsonRequest = bundle.getString("PARAM_JSON_OBJECT");

                Gson jsonMapper = new Gson();
                JsonObject variables = jsonMapper.fromJson(jsonRequest, JsonObject.class);
                createNewHomework(attachmentId, variables, apiTagInternal, notifTitle);
            }
            break;
            case "API_ADD_HW": {
                int attachmentId = bundle.getInt("PARAM_NOTIF_ID");
                String apiTagInternal = bundle.getString("PARAM_API_TAG");
                String notifTitle = bundle.getString("PARAM_NOTIF_TITLE");
                String jsonRequest = bundle.getString("PARAM_JSON_OBJECT");

                Gson jsonMapper = new Gson();
                JsonObject variables = jsonMapper.fromJson(jsonRequest, JsonObject.class);
                addHomework(attachmentId, variables, apiTagInternal, notifTitle);
            }
            break;
            case "API_CREATE_EDIT_NEW_NOTIFICATION": {
                int attachmentId = bundle.getInt("PARAM_NOTIF_ID");
                String apiTagInternal = bundle.getString("PARAM_API_TAG");
                String notifTitle = bundle.getString("PARAM_NOTIF_TITLE");
                String jsonRequest = bundle.getString("PARAM_JSON_OBJECT");
                // Only this case reads PARAM_BATCH_ID, because only createEditHomework writes it.
                String batchID = bundle.getString("PARAM_BATCH_ID");

                Gson jsonMapper = new Gson();
                JsonObject variables = jsonMapper.fromJson(jsonRequest, JsonObject.class);
                createEditHomework(attachmentId, variables, apiTagInternal, notifTitle, batchID);
            }
            break;
        }
    }

    @Override
    public void createNewHomework(int notificationId, JsonObject variables, String tag, String messageTitle) {
        // State 1 marks the upload as in progress; notifySuccess later uses 2 and notifyError uses
        // 3 on the same notification id.
        uploadService.updateNotification(1, notificationId,
                messageTitle, uploadService.getString(R.string.processing_upload));
        // The token is read at call time, so a retry after a token refresh picks up the new value.
        Call<BaseResponseModel> call = getDataManager().createNewHomework(getDataManager().getAccessToken(), variables);
        try {

            // execute blocks the calling thread until the response arrives; a network failure
            // surfaces as IOException and is caught below.
            Response<BaseResponseModel> attchResp = call.execute();
            // Only exactly 200 counts as success; for example, a 201 or 204 goes to the error path
            // and is read as a server error.
            if (attchResp.code() == 200) {
                notifySuccess(notificationId, messageTitle, uploadService.getString(R.string.sent_successfully), tag);
            } else {
                if (attchResp.code() == 401) {
                    // Builds a RetrofitException from the response so its token-expiry flag and
                    // server error message can be read; the URL comes from the raw OkHttp request.
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    // Only an expired-token 401 is retried; any other 401 becomes a state-3
                    // notification with the server message.
                    if (e.isTokenExpired()) {
                        // build bundle
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_NOTIF_ID", notificationId);
                        bundle.putString("PARAM_NOTIF_TITLE", messageTitle);
                        bundle.putString("PARAM_API_TAG", tag);

                        Gson jsonMapper = new Gson();
                        // The request is serialised as JsonObject so retryFromNotification can
                        // deserialise it back into the same type.
                        String jsonRequest = jsonMapper.toJson(variables, JsonObject.class);
                        bundle.putString("PARAM_JSON_OBJECT", jsonRequest);

                        // This tag must match a case in retryFromNotification;
                        // "API_CREATE_NEW_NOTIFICATION" leads back to createNewHomework with the
                        // same id, title, tag and body.
                        scheduleRetry(e, bundle, "API_CREATE_NEW_NOTIFICATION");
                    } else
                        notifyError(notificationId, messageTitle, e.getErrorMessage());
                } else {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    notifyError(notificationId, messageTitle, e.getErrorMessage());
                }
            }

        } catch (IOException ex) {
            // The IOException path shows a fixed resource message, because no server error body
            // exists to read.
            notifyError(notificationId, messageTitle, uploadService.getString(R.string.error_processing_request));
        }
    }

    @Override
    public void createTutorHomework(int notificationId, JsonObject variables, String tag, String messageTitle) {

    }

    /**
     * Follows the createNewHomework flow against the add endpoint, with the "added successfully"
     * text and the retry tag "API_ADD_HW".
     */
    @Override
    public void addHomework(int notificationId, JsonObject variables, String tag, String messageTitle) {
        uploadService.updateNotification(1, notificationId,
                messageTitle, uploadService.getString(R.string.processing_upload));
        Call<BaseResponseModel> call = getDataManager().addHomework(getDataManager().getAccessToken(), variables);
        try {

            Response<BaseResponseModel> attchResp = call.execute();
            if (attchResp.code() == 200) {
                notifySuccess(notificationId, messageTitle, uploadService.getString(R.string.added_successfully), tag);
            } else {
                if (attchResp.code() == 401) {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    if (e.isTokenExpired()) {
                        // build bundle
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_NOTIF_ID", notificationId);
                        bundle.putString("PARAM_NOTIF_TITLE", messageTitle);
                        bundle.putString("PARAM_API_TAG", tag);

                        Gson jsonMapper = new Gson();
                        String jsonRequest = jsonMapper.toJson(variables, JsonObject.class);
                        bundle.putString("PARAM_JSON_OBJECT", jsonRequest);

                        scheduleRetry(e, bundle, "API_ADD_HW");
                    } else
                        notifyError(notificationId, messageTitle, e.getErrorMessage());
                } else {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    notifyError(notificationId, messageTitle, e.getErrorMessage());
                }
            }

        } catch (IOException ex) {
            notifyError(notificationId, messageTitle, uploadService.getString(R.string.error_processing_request));
        }
    }

    /**
     * Follows the createNewHomework flow against the update endpoint, with the "updated
     * successfully" text and the retry tag "API_UPDATE_HW".
     */
    @Override
    public void updateHomework(int notificationId, JsonObject variables, String tag, String messageTitle) {
        uploadService.updateNotification(1, notificationId,
                messageTitle, uploadService.getString(R.string.processing_upload));
        Call<BaseResponseModel> call = getDataManager().updateHomework(getDataManager().getAccessToken(), variables);
        try {

            Response<BaseResponseModel> attchResp = call.execute();
            if (attchResp.code() == 200) {
                notifySuccess(notificationId, messageTitle, uploadService.getString(R.string.updated_successfully), tag);
            } else {
                if (attchResp.code() == 401) {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    if (e.isTokenExpired()) {
                        // build bundle
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_NOTIF_ID", notificationId);
                        bundle.putString("PARAM_NOTIF_TITLE", messageTitle);
                        bundle.putString("PARAM_API_TAG", tag);

                        Gson jsonMapper = new Gson();
                        String jsonRequest = jsonMapper.toJson(variables, JsonObject.class);
                        bundle.putString("PARAM_JSON_OBJECT", jsonRequest);

                        scheduleRetry(e, bundle, "API_UPDATE_HW");
                    } else
                        notifyError(notificationId, messageTitle, e.getErrorMessage());
                } else {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    notifyError(notificationId, messageTitle, e.getErrorMessage());
                }
            }

        } catch (IOException ex) {
            notifyError(notificationId, messageTitle, uploadService.getString(R.string.error_processing_request));
        }
    }

    /**
     * Like createNewHomework, but batchID is sent outside the JSON body and is written into the
     * retry bundle separately.
     */
    @Override
    public void createEditHomework(int notificationId, JsonObject variables, String tag, String messageTitle, String batchID) {
        uploadService.updateNotification(1, notificationId,
                messageTitle, uploadService.getString(R.string.processing_upload));
        Call<BaseResponseModel> call = getDataManager().createEditHomework(getDataManager().getAccessToken(), batchID, variables);
        try {

            Response<BaseResponseModel> attchResp = call.execute();
            if (attchResp.code() == 200) {
                notifySuccess(notificationId, messageTitle, uploadService.getString(R.string.sent_successfully), tag);
            } else {
                if (attchResp.code() == 401) {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    if (e.isTokenExpired()) {
                        // build bundle
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_NOTIF_ID", notificationId);
                        bundle.putString("PARAM_NOTIF_TITLE", messageTitle);
                        bundle.putString("PARAM_API_TAG", tag);

                        Gson jsonMapper = new Gson();
                        String jsonRequest = jsonMapper.toJson(variables, JsonObject.class);
                        bundle.putString("PARAM_JSON_OBJECT", jsonRequest);

                        // Read back by the "API_CREATE_EDIT_NEW_NOTIFICATION" case so the retried
                        // call gets the same batch.
                        bundle.putString("PARAM_BATCH_ID", batchID);

                        scheduleRetry(e, bundle, "API_CREATE_EDIT_NEW_NOTIFICATION");
                    } else
                        notifyError(notificationId, messageTitle, e.getErrorMessage());
                } else {
                    RetrofitException e = RetrofitException.create(attchResp.raw().request().url().toString(), attchResp, null);
                    notifyError(notificationId, messageTitle, e.getErrorMessage());
                }
            }

        } catch (IOException ex) {
            notifyError(notificationId, messageTitle, uploadService.getString(R.string.error_processing_request));
        }
    }

    /**
     * Moves the notification to state 2, then broadcasts an Intent with no extras whose action is
     * the caller's tag. Only in-process receivers registered for that exact action get it.
     */
    public final void notifySuccess(int notificationId, String messageTitle, String message, String tag) {
        uploadService.updateNotification(2, notificationId,
                messageTitle, message);
        Intent intent = new Intent(tag);
        LocalBroadcastManager.getInstance(uploadService).sendBroadcast(intent);
    }

    /**
     * State 3 carries the error text, and no broadcast is sent, so tag listeners hear only about
     * successes.
     */
    public final void notifyError(int notificationId, String messageTitle, String msg) {
        uploadService.updateNotification(3, notificationId,
                messageTitle, msg);
    }

    @Override
    public void setUploadService(AttachmentUploadService service) {
        uploadService = service;
    }
}
