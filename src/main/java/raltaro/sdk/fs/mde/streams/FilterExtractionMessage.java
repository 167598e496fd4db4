package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/** An item that a file-system filter extraction stream sends. */
public interface FilterExtractionMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
