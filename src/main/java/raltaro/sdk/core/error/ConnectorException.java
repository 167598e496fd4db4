package raltaro.sdk.core.error;

/**
 * A failure a connector reports; its message is the code's description formatted with the
 * arguments.
 */
public class ConnectorException extends Exception {

  public ConnectorException(SdkErrorCode code, Object... args) {
    super(String.format(code.getDescription(), args));
  }

  public ConnectorException(String message) {
    super(message);
  }
}
