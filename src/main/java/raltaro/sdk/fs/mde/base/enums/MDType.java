/*
 * Maps each metadata kind to the extraction progress type reported back to the server, throwing a
 * conversion error when no mapping exists.
 */
package raltaro.sdk.fs.mde.base.enums;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.models.ExtractionProgress;

public enum MDType {
  FILE,
  BOOKMARK;

  public static ExtractionProgress.OType getOtype(MDType mdType) throws ConversionException {
    switch (mdType) {
      case FILE:
        return ExtractionProgress.OType.FILE;
      case BOOKMARK:
        return ExtractionProgress.OType.BOOKMARK;
      default:
        // Reached only by a constant with no case above; a null argument fails at the switch
        // instead.
        throw new ConversionException(SdkErrorCode.INVALID_MDTYPE_FOR_OTYPE);
    }
  }
}
