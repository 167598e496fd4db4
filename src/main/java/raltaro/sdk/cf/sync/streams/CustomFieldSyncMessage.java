package raltaro.sdk.cf.sync.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/** An item that a custom field sync stream sends. */
public interface CustomFieldSyncMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
