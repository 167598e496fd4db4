/*
 * Stand-in, not part of the SDK: the policy services of the stand-in connector (see
 * StandInConnector). Extraction reads the demo tables policy and policy_link; sync is the SDK's own
 * RdbmsPolicySyncService over the datasource below, which changes policy_link.
 */
package standin;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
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
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.util.jdbc.connection.Connection;
import raltaro.sdk.util.jdbc.statement.DefaultStatement;

import io.grpc.stub.StreamObserver;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Extraction streams each row of public.policy as a Policy, in id order, then each row of
 * public.policy_link as a TableLink or ColumnLink. SyncDatasource inserts or deletes policy_link
 * rows and streams a link only for the rows it changed.
 */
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
                // A null column_name marks a link to the whole table; LINK matches that null with
                // IS NOT DISTINCT FROM, since = is never true for null.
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
   * Links the policy of the request's api id to each of its tables and columns in policy_link, or
   * removes those links, and streams a TableLink or ColumnLink for each row it added or removed.
   */
  static class SyncDatasource
      implements RdbmsDatasource<Configuration>, PolicySync<Configuration> {

    private static final String LINK =
        " policy_id = ?1 AND schema_name = ?2 AND table_name = ?3"
            + " AND column_name IS NOT DISTINCT FROM ?4";

    @Override
    public Configuration createConfiguration() {
      return new Configuration();
    }

    @Override
    public void policySyncApply(
        SyncRequest<Configuration> request, Stream<PolicySyncMessage> stream)
        throws ConnectorException {
      // The new id is one past the largest, or 1 on an empty table. NOT EXISTS turns a link that
      // already exists into an insert of 0 rows, which streams nothing.
      sync(
          request,
          stream,
          "INSERT INTO public.policy_link SELECT"
              + " (SELECT COALESCE(MAX(id), 0) + 1 FROM public.policy_link), ?1, ?2, ?3, ?4"
              + " WHERE NOT EXISTS (SELECT 1 FROM public.policy_link WHERE" + LINK + ")");
    }

    @Override
    public void policySyncRevoke(
        SyncRequest<Configuration> request, Stream<PolicySyncMessage> stream)
        throws ConnectorException {
      sync(request, stream, "DELETE FROM public.policy_link WHERE" + LINK);
    }

    /** Runs the SQL for each object with the policy, schema, table and column as ?1 to ?4. */
    private static void sync(
        SyncRequest<Configuration> request, Stream<PolicySyncMessage> stream, String sql)
        throws ConnectorException {
      String policy = request.getPolicyApiId().getKey().get("id");
      PolicyId pid = PolicyId.newBuilder().addParts(policy).build();
      Connection connection = DemoDatabase.connect(request.getConfiguration());
      try (java.sql.Connection jdbc = connection.getConnection()) {
        for (PolicyObjectApiId objectApiId : request.getPolicyObjectApiIds()) {
          PolicySyncMessage<?> link;
          String schema;
          String table;
          String column = null;
          if (objectApiId.getTableApiId() != null) {
            TableId id = objectApiId.getTableApiId().getTableId();
            schema = id.getSchema().getOriginal();
            table = id.getName().getOriginal();
            link = () -> TableLink.newBuilder().setPid(pid).setTableId(id).build();
          } else {
            ColumnId id = objectApiId.getColumnApiId().getColumnId();
            schema = id.getSchema().getOriginal();
            table = id.getTable().getOriginal();
            column = id.getName().getOriginal();
            link = () -> ColumnLink.newBuilder().setPid(pid).setColumnId(id).build();
          }
          if (DemoDatabase.update(connection, sql, policy, schema, table, column) > 0) {
            stream.stream(link);
          }
        }
      } catch (SQLException e) {
        throw new ConnectorException(e.getMessage());
      }
    }
  }
}
