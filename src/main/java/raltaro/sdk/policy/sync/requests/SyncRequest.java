/*
 * Converts an incoming PolicySyncRequest protobuf into a server-side request that holds the
 * configuration, the policy API id, the object ids and auth. fromProto is the only way to populate
 * it. It merges the proto configuration into the caller's configuration instance and converts each
 * part. It throws ConversionException when the object id list is empty or auth is absent.
 */
package raltaro.sdk.policy.sync.requests;

import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.ocf.policy.grpc.PolicySyncRequest;
import raltaro.sdk.policy.sync.models.PolicyApiId;
import raltaro.sdk.policy.sync.models.PolicyObjectApiId;

import java.util.ArrayList;
import java.util.List;

public final class SyncRequest<C extends Configuration> {

  private C configuration;

  private PolicyApiId policyApiId;

  /**
   * Starts empty and is filled only by fromProto, in the order the proto lists the ids; the getter
   * returns this same list.
   */
  private List<PolicyObjectApiId> policyObjectApiIds = new ArrayList<>();

  private Auth auth;

  public static <C extends Configuration> SyncRequest fromProto(
      PolicySyncRequest policySyncRequest, C configuration)
      throws ConversionException, ConnectorRuntimeException {

    // build config
    configuration.merge(policySyncRequest.getConfiguration());

    // build policy sync request
    SyncRequest<C> request = new SyncRequest<>();
    request.configuration = configuration;
    request.policyApiId = PolicyApiId.fromProto(policySyncRequest.getPolicyApiId());

    // check and build updates
    if (policySyncRequest.getPolicyObjectApiIdList().size() == 0) {
      // Updates are checked before auth, so a request that lacks both reports the missing-updates
      // error.
      throw new ConversionException(SdkErrorCode.MISSING_POLICY_SYNC_UPDATES);
    }
    for (raltaro.sdk.ocf.policy.grpc.mde.PolicyObjectApiId value: policySyncRequest.getPolicyObjectApiIdList()) {
      request.policyObjectApiIds.add(PolicyObjectApiId.fromProto(value));
    }

    // check and build auth
    if (!policySyncRequest.hasAuth()) {
      throw new ConversionException(SdkErrorCode.MISSING_POLICY_SYNC_AUTH);
    }
    request.auth = Auth.fromProto(policySyncRequest.getAuth());
    return request;
  }

  public C getConfiguration() {
    return configuration;
  }

  public PolicyApiId getPolicyApiId() {
    return policyApiId;
  }

  public List<PolicyObjectApiId> getPolicyObjectApiIds() {
    return policyObjectApiIds;
  }

  public Auth getAuth() {
    return auth;
  }
}
