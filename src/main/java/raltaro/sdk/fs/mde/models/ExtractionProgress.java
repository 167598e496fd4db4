package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.grpc.mde.Otype;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * When connector completes sending each batch of file/bookmark it would make a call to server
 * stating the last file/bookmark sent.
 */
@EqualsAndHashCode
@ToString
public class ExtractionProgress
    implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.ExtractionProgress> {

  /** When message is not blank, then server logs the message. */
  private String message;

  /** Provides type of info: FILE or BOOKMARK. */
  private OType oType;

  /**
   * Only the message is set; oType stays null, so toProto leaves the completed otype unset.
   */
  public ExtractionProgress(String message) {
    this.message = message;
  }

  /**
   * Only the type is set; the null message is skipped by toProto.
   */
  public ExtractionProgress(OType oType) {
    this.oType = oType;
  }

  @Override
  public raltaro.sdk.fs.grpc.mde.ExtractionProgress toProto() throws ConversionException {
    raltaro.sdk.fs.grpc.mde.ExtractionProgress.Builder builder =
        raltaro.sdk.fs.grpc.mde.ExtractionProgress.newBuilder();
    // Null, empty and whitespace-only messages are omitted, so the proto keeps its default
    // message.
    if (StringUtils.isNotBlank(this.message)) {
      builder.setMessage(message);
    }
    if (oType != null) {
      builder.setCompletedOtype(oType.getProtoValue());
    }
    return builder.build();
  }

  public enum OType {
    FILE(Otype.FILE),
    BOOKMARK(Otype.BOOKMARK);

    private final Otype protoValue;

    OType(Otype protoValue) {
      this.protoValue = protoValue;
    }

    public Otype getProtoValue() {
      return protoValue;
    }
  }
}
