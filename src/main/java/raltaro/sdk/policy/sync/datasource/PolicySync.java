package raltaro.sdk.policy.sync.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.policy.sync.requests.SyncRequest;
import raltaro.sdk.policy.sync.streams.PolicySyncMessage;

/**
 * Applies a policy to, or revokes it from, the objects a request names, and streams a link for
 * each. A connector that does not support it throws UnsupportedOperationException.
 */
public interface PolicySync<C extends Configuration> {

  void policySyncApply(SyncRequest<C> request, Stream<PolicySyncMessage> stream)
      throws ConnectorException;

  void policySyncRevoke(SyncRequest<C> request, Stream<PolicySyncMessage> stream)
      throws ConnectorException;
}
