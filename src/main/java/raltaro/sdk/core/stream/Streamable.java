package raltaro.sdk.core.stream;

import com.google.protobuf.GeneratedMessageV3;

/** A model that can be sent over a stream in its proto form. */
public interface Streamable<P extends GeneratedMessageV3> {

  P toProto() throws ConversionException;
}
