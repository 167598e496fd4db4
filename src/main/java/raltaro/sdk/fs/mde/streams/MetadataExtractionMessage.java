package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/** An item that a file-system metadata extraction stream sends. */
public interface MetadataExtractionMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
