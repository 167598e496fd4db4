package raltaro.sdk.policy.sync.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/** An item that a policy sync stream sends. */
public interface PolicySyncMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
