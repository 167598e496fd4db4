package raltaro.sdk.cf.sync.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.ocf.cf.grpc.CustomFieldSyncResponse;
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableId;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each sync message in a CustomFieldSyncResponse and sends it to the observer. Only schema,
 * table and column ids are accepted, the same three cases the sync client reads back.
 */
public final class CustomFieldSyncStream
    extends BlockingStream<CustomFieldSyncResponse, CustomFieldSyncMessage> {

  private int messageSize;

  /**
   * Construct a new custom field sync stream.
   *
   * @param responseObserver The observer to stream into.
   * @param messageSize Max message size for stream items.
   */
  public CustomFieldSyncStream(
      final StreamObserver<CustomFieldSyncResponse> responseObserver, final int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  /**
   * Creates CustomFieldSyncResponse from streamable object and sends it to gRPC server.
   *
   * @throws UnsupportedStreamableException if the streamable type is not supported.
   * @throws SizeExceededException if byte size exceeds max limit.
   */
  @Override
  public void stream(final CustomFieldSyncMessage streamable) throws StreamException {
    CustomFieldSyncResponse.Builder builder = CustomFieldSyncResponse.newBuilder();
    GeneratedMessageV3 stream = streamable.toProto();

    // For every streamable object created by the client
    // set the corresponding type in builder.
    if (stream instanceof SchemaId) {
      builder.setSchemaId((SchemaId) stream);
    } else if (stream instanceof TableId) {
      builder.setTableId((TableId) stream);
    } else if (stream instanceof ColumnId) {
      builder.setColumnId((ColumnId) stream);
    } else {
      throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
    }

    CustomFieldSyncResponse response = builder.build();

    // The size of the whole response is checked, including the wrapper. The limit is exclusive:
    // with messageSize 1024, a 1024-byte response is rejected.
    if (response.getSerializedSize() >= messageSize) {
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }

    // This is reached only after both the type check and the size check pass, so a rejected item
    // is never sent.
    onNext(response);
  }
}
