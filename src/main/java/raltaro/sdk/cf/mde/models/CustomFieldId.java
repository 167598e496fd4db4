package raltaro.sdk.cf.mde.models;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The id of a custom field: the parts that name it in the source. */
@EqualsAndHashCode
@ToString
public final class CustomFieldId {

  private final List<String> parts;

  public CustomFieldId(List<String> parts) {
    this.parts = parts;
  }

  public raltaro.sdk.ocf.cf.grpc.mde.CustomFieldId toProto() {
    return raltaro.sdk.ocf.cf.grpc.mde.CustomFieldId.newBuilder().addAllParts(parts).build();
  }
}
