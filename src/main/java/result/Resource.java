/*
 * Result wrapper carrying data, an error detail and a status, built through two static factories
 * that fill the public fields directly. error leaves data null, while success stores the value
 * together with whatever error and status it is given.
 */
package result;

import response.ErrorDetail;
import response.Status;

public final class Resource<T> {
    public ErrorDetail error;
    public Status status;
    public T data;

    public static <T> Resource<T> error(boolean flag, ErrorDetail errorDetail, Status status, Throwable throwable) {
        Resource<T> resource = new Resource<>();
        resource.error = errorDetail;
        resource.status = status;
        return resource;
    }

    public static <T> Resource<T> success(boolean flag, T t, ErrorDetail errorDetail, Status status) {
        Resource<T> resource = new Resource<>();
        resource.data = t;
        resource.error = errorDetail;
        resource.status = status;
        return resource;
    }
}
