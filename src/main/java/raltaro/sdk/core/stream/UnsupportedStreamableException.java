package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

/** An item's proto fits no case of the stream's response. */
public class UnsupportedStreamableException extends StreamException {

  public UnsupportedStreamableException(SdkErrorCode code) {
    super(code);
  }
}
