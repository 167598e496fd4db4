package raltaro.sdk.core.error;

/** A database connection could not be opened. */
public class ConnectionException extends ConnectorException {

  public ConnectionException(SdkErrorCode code, Throwable cause) {
    super(code);
    initCause(cause);
  }
}
