package raltaro.sdk.cf.sync.models;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The catalog's id of a custom field, as a key map. */
@EqualsAndHashCode
@ToString
public final class CustomFieldApiId {

  private final Map<String, String> key;

  public CustomFieldApiId(Map<String, String> key) {
    this.key = key;
  }

  public raltaro.sdk.ocf.cf.grpc.mde.CustomFieldApiId toProto() {
    return raltaro.sdk.ocf.cf.grpc.mde.CustomFieldApiId.newBuilder().putAllKey(key).build();
  }
}
