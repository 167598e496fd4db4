package raltaro.sdk.core.request;

import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * A connector's configuration: the parameters a request carries, by key. Connectors may subclass it
 * to change the message size.
 */
public class Configuration {

  /** gRPC's default maximum inbound message size. */
  private static final int DEFAULT_MESSAGE_SIZE = 4 * 1024 * 1024;

  private final Map<String, ProtobufParameter> parameters = new HashMap<>();

  /** Lays the request's parameters over the ones held, and returns this configuration. */
  public Configuration merge(ProtobufConfiguration configuration) {
    parameters.putAll(configuration.getParametersMap());
    return this;
  }

  /** The largest stream item, in bytes. */
  public int getMessageSize() {
    return DEFAULT_MESSAGE_SIZE;
  }

  /** The parameter held under key, or null. */
  public ProtobufParameter getParameter(String key) {
    return parameters.get(key);
  }
}
