package raltaro.sdk.core.error;

/**
 * Unchecked form of {@link ConnectorException}, for failures inside interfaces that cannot throw a
 * checked one.
 */
public class ConnectorRuntimeException extends RuntimeException {

  public ConnectorRuntimeException(SdkErrorCode code, Object... args) {
    super(String.format(code.getDescription(), args));
  }
}
