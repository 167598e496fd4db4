package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

/** A model could not be converted to or from its proto form. */
public class ConversionException extends StreamException {

  public ConversionException(SdkErrorCode code) {
    super(code);
  }
}
