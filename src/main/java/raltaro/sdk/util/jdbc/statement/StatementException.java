package raltaro.sdk.util.jdbc.statement;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;

/** A statement could not be prepared, run or closed. */
public class StatementException extends ConnectorException {

  public StatementException(SdkErrorCode code) {
    super(code);
  }

  public StatementException(SdkErrorCode code, Throwable cause) {
    super(code);
    initCause(cause);
  }
}
