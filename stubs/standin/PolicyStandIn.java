/*
 * Stand-in, not part of the SDK: the policy services of the stand-in connector (see
 * StandInConnector). Extraction reads the demo tables policy and policy_link; sync is the SDK's own
 * RdbmsPolicySyncService over the datasource below.
 */
package standin;

import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.ocf.policy.grpc.PolicyExtractionRequest;
import raltaro.sdk.ocf.policy.grpc.PolicyExtractionResponse;
import raltaro.sdk.ocf.policy.grpc.RdbmsPolicyMDEGrpc;
import raltaro.sdk.ocf.policy.grpc.mde.ColumnLink;
import raltaro.sdk.ocf.policy.grpc.mde.Policy;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyApiId;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyId;
import raltaro.sdk.ocf.policy.grpc.mde.SQLDefinition;
import raltaro.sdk.ocf.policy.grpc.mde.TableLink;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.policy.sync.models.PolicyObjectApiId;
import raltaro.sdk.policy.sync.requests.SyncRequest;
import raltaro.sdk.policy.sync.streams.PolicySyncMessage;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.util.jdbc.statement.DefaultStatement;

import io.grpc.stub.StreamObserver;

import java.sql.ResultSet;
import java.util.TreeMap;

final class PolicyStandIn {

  private PolicyStandIn() {}

  /** Each policy, then each table or column it applies to as a link. */
  static class Extraction extends RdbmsPolicyMDEGrpc.RdbmsPolicyMDEImplBase {

    @Override
    public void policyExtraction(
        PolicyExtractionRequest request, StreamObserver<PolicyExtractionResponse> observer) {
      DemoDatabase.serve(
          observer,
          "Policy extraction",
          request.getConfiguration(),
          connection -> {
            try (DefaultStatement policies =
                new DefaultStatement(
                    connection,
                    "SELECT id, name, policy_type, owner, sql_text FROM public.policy ORDER BY id")) {
              ResultSet rs = policies.execute();
              while (rs.next()) {
                Policy policy =
                    Policy.newBuilder()
                        .setId(PolicyId.newBuilder().addParts(rs.getString(1)))
                        .setApiId(PolicyApiId.newBuilder().putKey("id", rs.getString(1)))
                        .setName(rs.getString(2))
                        .setPolicyType(Policy.PolicyType.valueOf(rs.getString(3)))
                        .setOwner(rs.getString(4))
                        .setSqlDefinition(SQLDefinition.newBuilder().setSql(rs.getString(5)))
                        .build();
                observer.onNext(PolicyExtractionResponse.newBuilder().setPolicy(policy).build());
              }
            }
            String catalog = connection.getConnection().getCatalog();
            try (DefaultStatement links =
                new DefaultStatement(
                    connection,
                    "SELECT policy_id, schema_name, table_name, column_name"
                        + " FROM public.policy_link ORDER BY id")) {
              ResultSet rs = links.execute();
              while (rs.next()) {
                PolicyId pid = PolicyId.newBuilder().addParts(rs.getString(1)).build();
                PolicyExtractionResponse.Builder response = PolicyExtractionResponse.newBuilder();
                if (rs.getString(4) == null) {
                  response.setTableLink(
                      TableLink.newBuilder()
                          .setPid(pid)
                          .setTableId(
                              DemoDatabase.tableId(catalog, rs.getString(2), rs.getString(3))));
                } else {
                  response.setColumnLink(
                      ColumnLink.newBuilder()
                          .setPid(pid)
                          .setColumnId(
                              DemoDatabase.columnId(
                                  catalog, rs.getString(2), rs.getString(3), rs.getString(4))));
                }
                observer.onNext(response.build());
              }
            }
          });
    }
  }

  /**
   * Streams a TableLink or ColumnLink for each object api id of the request. The demo database has
   * no grants to change, so applying and revoking answer alike.
   */
  static class SyncDatasource
      implements RdbmsDatasource<Configuration>, PolicySync<Configuration> {

    @Override
    public Configuration createConfiguration() {
      return new Configuration();
    }

    @Override
    public void policySyncApply(
        SyncRequest<Configuration> request, Stream<PolicySyncMessage> stream)
        throws StreamException {
      link(request, stream);
    }

    @Override
    public void policySyncRevoke(
        SyncRequest<Configuration> request, Stream<PolicySyncMessage> stream)
        throws StreamException {
      link(request, stream);
    }

    private static void link(SyncRequest<Configuration> request, Stream<PolicySyncMessage> stream)
        throws StreamException {
      PolicyId pid =
          PolicyId.newBuilder()
              .addAllParts(new TreeMap<>(request.getPolicyApiId().getKey()).values())
              .build();
      for (PolicyObjectApiId objectApiId : request.getPolicyObjectApiIds()) {
        if (objectApiId.getTableApiId() != null) {
          TableLink link =
              TableLink.newBuilder()
                  .setPid(pid)
                  .setTableId(objectApiId.getTableApiId().getTableId())
                  .build();
          stream.stream(() -> link);
        } else {
          ColumnLink link =
              ColumnLink.newBuilder()
                  .setPid(pid)
                  .setColumnId(objectApiId.getColumnApiId().getColumnId())
                  .build();
          stream.stream(() -> link);
        }
      }
    }
  }
}
