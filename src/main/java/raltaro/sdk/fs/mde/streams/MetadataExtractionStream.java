/*
 * Sends extracted files, bookmarks and progress reports back over a metadata extraction call.
 * stream converts each item to its proto, chooses the response field by the proto's class and
 * checks the serialized size. It then passes the response to the observer through the synchronized
 * onNext, so concurrent callers send whole responses one at a time.
 */
package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.fs.grpc.mde.Bookmark;
import raltaro.sdk.fs.grpc.mde.ExtractionProgress;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.fs.grpc.mde.Path;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each file, bookmark or progress report in a MetadataExtractionResponse and sends it,
 * rejecting unsupported types and oversized messages.
 */
public final class MetadataExtractionStream
    extends BlockingStream<MetadataExtractionResponse, MetadataExtractionMessage> {

  private final int messageSize;

  public MetadataExtractionStream(
      StreamObserver<MetadataExtractionResponse> responseObserver, int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(MetadataExtractionMessage streamable) throws StreamException {
    MetadataExtractionResponse.Builder builder = MetadataExtractionResponse.newBuilder();
    // Any ConversionException from toProto propagates before a response is built or sent.
    GeneratedMessageV3 stream = streamable.toProto();

    // A path is sent as an extracted file.
    if (stream instanceof Path) {
      builder.setFile((Path) stream);
    } else if (stream instanceof Bookmark) {
      builder.setBookmark((Bookmark) stream);
    } else if (stream instanceof ExtractionProgress) {
      builder.setExtractionProgress((ExtractionProgress) stream);
    } else {
      // Any other proto class lands here, and nothing is sent.
      throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
    }
    MetadataExtractionResponse response = builder.build();

    // The limit is exclusive, as in the sync streams.
    if (response.getSerializedSize() >= messageSize) {
      // A refused item is never passed to the observer, so nothing reaches the caller for it.
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }
    onNext(response);
  }
}
