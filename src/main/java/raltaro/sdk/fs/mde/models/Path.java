/*
 * Models a file-system path that is sent either as a filter or as an extracted file; the stream it
 * goes to picks the response field.
 */
package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.streams.FilterExtractionMessage;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/** A path in the file system: a filter, or an extracted file. */
@EqualsAndHashCode
@ToString
public class Path
    implements FilterExtractionMessage<raltaro.sdk.fs.grpc.mde.Path>,
        MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.Path> {

  @Getter private final String path;

  public Path(String path) {
    this.path = path;
  }

  public static Path fromProto(raltaro.sdk.fs.grpc.mde.Path proto) throws ConversionException {
    // isBlank refuses null, empty and whitespace-only text, so a proto path of "  " throws
    // MISSING_OBJECT_ID.
    if (StringUtils.isBlank(proto.getPath())) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    return new Path(proto.getPath());
  }

  @Override
  public raltaro.sdk.fs.grpc.mde.Path toProto() {
    // The constructor does not check its argument, so a null path only fails here, when the proto
    // setter refuses it.
    return raltaro.sdk.fs.grpc.mde.Path.newBuilder().setPath(path).build();
  }
}
