/*
 * gRPC service that serves the apply and revoke policy sync RPCs by delegating to a datasource
 * that is both an RDBMS datasource and a PolicySync. Each handler logs the request and merges the
 * request configuration into a fresh datasource configuration. It then wraps the response observer
 * in a PolicySyncStream limited to the configured message size and converts the request. Finally
 * it runs the datasource call through ServiceRunUtil with a shared completion message and error
 * code. A conversion failure goes to ServiceUtils.logException, and the handler returns without
 * calling the datasource.
 */
package raltaro.sdk.policy.sync.service;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceExecutable;
import raltaro.sdk.core.grpc.server.ServiceRunUtil;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.ocf.policy.grpc.PolicySyncRequest;
import raltaro.sdk.ocf.policy.grpc.PolicySyncResponse;
import raltaro.sdk.ocf.policy.grpc.RdbmsPolicySyncGrpc;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.policy.sync.requests.SyncRequest;
import raltaro.sdk.policy.sync.streams.PolicySyncStream;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;

import io.grpc.stub.StreamObserver;

import org.apache.log4j.Logger;

/**
 * An implementation of the gRPC service {@link RdbmsPolicySyncGrpc} - the service performs policy sync.
 */
public class RdbmsPolicySyncService<DS extends RdbmsDatasource & PolicySync>
    extends RdbmsPolicySyncGrpc.RdbmsPolicySyncImplBase {

  private static final Logger LOGGER =
      Logger.getLogger(RdbmsPolicySyncService.class.getName());

  private final String SERVICE_COMPLETION_MESSAGE = "Policy Metadata Extraction Completed.";

  private final DS datasource;
  /**
   * Passed to every ServiceRunUtil run, together with the completion message, for both RPCs.
   */
  private final SdkErrorCode errorCode = SdkErrorCode.POLICY_SYNC_NOT_SUPPORTED;

  public RdbmsPolicySyncService(DS datasource) {
    this.datasource = datasource;
  }

  @Override
  public void policySyncApply(PolicySyncRequest request,
                              StreamObserver<PolicySyncResponse> responseObserver) {

    ServiceUtils.logRequest("PolicyExtraction", request, LOGGER, datasource);

    LOGGER.info("Policy Metadata Sync Started.");

    // build config
    Configuration configuration =
            datasource.createConfiguration().merge(request.getConfiguration());

    // The stream is built from the merged configuration because the size limit comes from it;
    // nothing is written to it until the executable runs.
    PolicySyncStream stream = new PolicySyncStream(responseObserver, configuration.getMessageSize());

    final SyncRequest policySyncRequest;
    try {
      policySyncRequest = SyncRequest.fromProto(request, configuration);
    } catch (Exception e) {
      ServiceUtils.logException(e, responseObserver, LOGGER);
      return;
    }

    // The lambda defers the datasource call until runUtil.run() invokes it; it captures the
    // request and the stream, so both must stay final or effectively final.
    ServiceExecutable executable = () -> datasource.policySyncApply(policySyncRequest, stream);
    ServiceRunUtil runUtil = new ServiceRunUtil<>(executable, responseObserver, SERVICE_COMPLETION_MESSAGE,
            errorCode);
    runUtil.run();
  }

  @Override
  public void policySyncRevoke(PolicySyncRequest request,
                               StreamObserver<PolicySyncResponse> responseObserver) {
    ServiceUtils.logRequest("PolicyExtraction", request, LOGGER, datasource);

    LOGGER.info("Policy Metadata Sync Started.");

    // build config
    Configuration configuration =
            datasource.createConfiguration().merge(request.getConfiguration());

    PolicySyncStream stream = new PolicySyncStream(responseObserver, configuration.getMessageSize());

    final SyncRequest policySyncRequest;
    try {
      policySyncRequest = SyncRequest.fromProto(request, configuration);
    } catch (Exception e) {
      ServiceUtils.logException(e, responseObserver, LOGGER);
      return;
    }

    // Same sequence as policySyncApply; only the datasource method invoked differs.
    ServiceExecutable executable = () -> datasource.policySyncRevoke(policySyncRequest,
            stream);
    ServiceRunUtil runUtil = new ServiceRunUtil<>(executable, responseObserver, SERVICE_COMPLETION_MESSAGE,
            errorCode);
    runUtil.run();
  }
}
