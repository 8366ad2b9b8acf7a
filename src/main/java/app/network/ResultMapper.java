/*
 * Converts a Retrofit response into a Resource, either returning it (toResult) or posting it into
 * a LiveData (handleError). A 2xx status counts as success, and each known error status maps to a
 * fixed label. Both methods map 400, 401, 404 and 500 the same way. Only toResult names 403, 409
 * and 422, so handleError reports those as "UNKNOWN".
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Response;

import app.player.data.Resource;

public class ResultMapper {

    /**
     * Success needs a 2xx status and a non-null body. A 204 with no body is not one of the listed
     * codes, so it returns "UNKNOWN".
     */
    public static <T> Resource<T> toResult(Response<T> response) {
        if (response.code() >= 200 && response.code() < 300 && response.body() != null) {
            return Resource.success(response.body());
        } else if (response.code() == 400) { // BAD_REQUEST
            return Resource.error("BAD_REQUEST");
        } else if (response.code() == 401) { // UNAUTHORIZED
            return Resource.error("UNAUTHORIZED");
        } else if (response.code() == 403) { // FORBIDDEN
            return Resource.error("ACCESS_FORBIDDEN");
        } else if (response.code() == 404) { // NOT FOUND
            return Resource.error("NOT_FOUND");
        } else if (response.code() == 409) { // CONFLICT
            return Resource.error("CONFLICT");
        } else if (response.code() == 422) { // ACCOUNT ON HOLD
            return Resource.error("ACCOUNT_ON_HOLD");
        } else if (response.code() == 500) { // SERVER ERROR
            return Resource.error("INTERNAL_SERVER_ERROR");
        } else { // ANY OTHER UNKNOWN
            return Resource.error("UNKNOWN");
        }
    }

    /**
     * Returns false only for a 2xx status, leaving the body for the caller to read. Every other
     * status posts one error Resource and returns true. postValue allows this to be called from
     * Retrofit's callback thread.
     */
    public static <T> boolean handleError(MutableLiveData<Resource<T>> liveData,
                                          Response<T> response) {
        // A 2xx with a null body still returns false, so callers must check the body themselves.
        if (response.code() >= 200 && response.code() < 300) {
            return false;
        } else if (response.code() == 400) {

            liveData.postValue(
                    Resource.error(
                            "BAD_REQUEST",
                            null)
            );

        } else if (response.code() == 401) {

            liveData.postValue(
                    Resource.error(
                            "UNAUTHORIZED",
                            null)
            );

        } else if (response.code() == 404) {

            liveData.postValue(
                    Resource.error(
                            "NOT_FOUND",
                            null)
            );

        } else if (response.code() == 500) {

            liveData.postValue(
                    Resource.error(
                            "INTERNAL_SERVER_ERROR",
                            null));
        } else {

            liveData.postValue(
                    Resource.error(
                            "UNKNOWN",
                            null)
            );
        }

        // Reached by every non-2xx branch after its error has been posted.
        return true;
    }

}
