package raltaro.sdk.policy.sync.models;

import java.util.Map;

import lombok.Getter;

/** The catalog's id of a policy, as a key map. */
@Getter
public final class PolicyApiId {

  private Map<String, String> key;

  public static PolicyApiId fromProto(raltaro.sdk.ocf.policy.grpc.mde.PolicyApiId proto) {
    PolicyApiId apiId = new PolicyApiId();
    apiId.key = proto.getKeyMap();
    return apiId;
  }
}
