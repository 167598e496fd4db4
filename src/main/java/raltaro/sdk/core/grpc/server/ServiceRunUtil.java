package raltaro.sdk.core.grpc.server;

import raltaro.sdk.core.error.SdkErrorCode;

import io.grpc.stub.StreamObserver;

import org.apache.log4j.Logger;

/**
 * Runs a datasource call for a service and ends the call: completed on success, the error code's
 * description when the datasource does not support the call, an internal error otherwise.
 */
public class ServiceRunUtil<T> {

  private static final Logger LOGGER = Logger.getLogger(ServiceRunUtil.class.getName());

  private final ServiceExecutable executable;
  private final StreamObserver<T> observer;
  private final String completionMessage;
  private final SdkErrorCode unsupportedCode;

  public ServiceRunUtil(
      ServiceExecutable executable,
      StreamObserver<T> observer,
      String completionMessage,
      SdkErrorCode unsupportedCode) {
    this.executable = executable;
    this.observer = observer;
    this.completionMessage = completionMessage;
    this.unsupportedCode = unsupportedCode;
  }

  public void run() {
    try {
      executable.execute();
      observer.onCompleted();
      LOGGER.info(completionMessage);
    } catch (UnsupportedOperationException e) {
      ServiceUtils.logException(unsupportedCode.getDescription(), observer, LOGGER);
    } catch (Exception e) {
      ServiceUtils.logUnexpectedException(e, observer, LOGGER);
    }
  }
}
