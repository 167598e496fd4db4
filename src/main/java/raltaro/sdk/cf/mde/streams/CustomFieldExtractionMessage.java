package raltaro.sdk.cf.mde.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/** An item that a custom field extraction stream sends. */
public interface CustomFieldExtractionMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
