package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

/** An item's response is larger than the configured message size. */
public class SizeExceededException extends StreamException {

  public SizeExceededException(SdkErrorCode code, Streamable streamable) {
    super(code, streamable);
  }
}
