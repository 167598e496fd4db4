/*
 * Adapts policy sync messages into PolicySyncResponse protos and pushes them to the gRPC response
 * observer through the BlockingStream base. stream() accepts only TableLink and ColumnLink
 * payloads and rejects any response whose serialized size reaches messageSize.
 */
package raltaro.sdk.policy.sync.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.ocf.policy.grpc.PolicySyncResponse;
import raltaro.sdk.ocf.policy.grpc.mde.ColumnLink;
import raltaro.sdk.ocf.policy.grpc.mde.TableLink;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

public class PolicySyncStream extends BlockingStream<PolicySyncResponse, PolicySyncMessage> {

  /**
   * Byte limit supplied by the service from the configuration; it is not reassigned after
   * construction.
   */
  private int messageSize;

  public PolicySyncStream(StreamObserver<PolicySyncResponse> responseObserver, int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(PolicySyncMessage streamable) throws StreamException {
    PolicySyncResponse.Builder builder = PolicySyncResponse.newBuilder();
    GeneratedMessageV3 stream = streamable.toProto();

      if (stream instanceof TableLink) {
        builder.setTableLink((TableLink) stream);
      } else if (stream instanceof ColumnLink) {
        builder.setColumnLink((ColumnLink) stream);
      } else {
        throw new UnsupportedStreamableException(SdkErrorCode.INVALID_POLICY_SYNC_EXTRACTION_TYPE);
      }
      PolicySyncResponse response = builder.build();

      // The bound is exclusive: with messageSize 1000, a 999-byte response is sent and a 1000-byte
      // one throws SizeExceededException carrying the original streamable.
      if (response.getSerializedSize() >= messageSize) {
        throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
      }
      onNext(response);
  }
}
