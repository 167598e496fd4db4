/*
 * Models an extraction bookmark, which is a directory path with the object id to resume from, and
 * converts it to and from its proto form.
 */
package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/** A directory and the object id that its extraction starts from. */
@EqualsAndHashCode
@ToString
@Getter
public class Bookmark implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.Bookmark> {

  private final Path path;
  private final String startOid;

  public Bookmark(Path path, String startOid) {
    this.path = path;
    this.startOid = startOid;
  }

  public static Bookmark fromProto(raltaro.sdk.fs.grpc.mde.Bookmark proto)
      throws ConversionException {
    // A bookmark without a path is refused, while an unset startOid comes through as the empty
    // string.
    if (!proto.hasPath()) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    return new Bookmark(Path.fromProto(proto.getPath()), proto.getStartOid());
  }

  @Override
  public raltaro.sdk.fs.grpc.mde.Bookmark toProto() {
    // Both fields must be non-null, since protobuf setters throw on null.
    return raltaro.sdk.fs.grpc.mde.Bookmark.newBuilder()
        .setPath(path.toProto())
        .setStartOid(startOid)
        .build();
  }
}
