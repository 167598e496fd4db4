package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;

/** An item could not be sent over a stream. */
public class StreamException extends ConnectorException {

  public StreamException(SdkErrorCode code, Object... args) {
    super(code, args);
  }
}
