/*
 * Sends filter paths back over a filter extraction call. stream converts each item to its proto
 * and accepts only a path. It wraps the path in a response, checks the serialized size, and passes
 * the response to the observer through the synchronized onNext.
 */
package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.fs.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.fs.grpc.mde.Path;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each filter in a FilterExtractionResponse and sends it, rejecting unsupported types and
 * oversized messages.
 */
public final class FilterExtractionStream
    extends BlockingStream<FilterExtractionResponse, FilterExtractionMessage> {

  private final int messageSize;

  public FilterExtractionStream(
      StreamObserver<FilterExtractionResponse> responseObserver, int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(FilterExtractionMessage streamable) throws StreamException {
    FilterExtractionResponse.Builder builder = FilterExtractionResponse.newBuilder();
    // A conversion failure is itself a StreamException and propagates before anything is sent.
    GeneratedMessageV3 stream = streamable.toProto();

    if (stream instanceof Path) {
      builder.setPath((Path) stream);
    } else {
      throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
    }
    FilterExtractionResponse response = builder.build();

    // The limit is exclusive, as in the sync streams.
    if (response.getSerializedSize() >= messageSize) {
      // With a limit of 4194304 bytes, a response of exactly 4194304 bytes is refused and one of
      // 4194303 bytes is sent.
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }
    onNext(response);
  }
}
