package raltaro.sdk.core.grpc.server;

import com.google.protobuf.Message;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import org.apache.log4j.Logger;

/** Logging and call endings shared by the services. */
public final class ServiceUtils {

  private ServiceUtils() {}

  /** Logs the request's kind only: its parameters and auth may hold secrets. */
  public static void logRequest(String name, Message request, Logger logger, Object datasource) {
    logger.info(
        String.format(
            "%s request (%s) received by %s.",
            name, request.getDescriptorForType().getFullName(), datasource.getClass().getName()));
  }

  /** Logs the exception and ends the call as an invalid argument with its message. */
  public static void logException(Exception e, StreamObserver<?> observer, Logger logger) {
    logger.error(e.getMessage(), e);
    observer.onError(Status.INVALID_ARGUMENT.withDescription(e.getMessage()).asRuntimeException());
  }

  public static void logException(String message, StreamObserver<?> observer, Logger logger) {
    logger.error(message);
    observer.onError(Status.INVALID_ARGUMENT.withDescription(message).asRuntimeException());
  }

  /** Logs the failure and ends the call as an internal error with its message. */
  public static void logUnexpectedException(Throwable t, StreamObserver<?> observer, Logger logger) {
    logger.error("Unexpected error: " + t.getMessage(), t);
    observer.onError(
        Status.INTERNAL.withDescription(t.getMessage()).withCause(t).asRuntimeException());
  }
}
