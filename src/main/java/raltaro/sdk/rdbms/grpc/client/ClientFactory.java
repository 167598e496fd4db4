/*
 * Maps the command option to the client subclass that handles it and passes the parsed arguments
 * through to that subclass's constructor.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.cf.mde.client.rdbms.CustomFieldExtractionClient;
import raltaro.sdk.cf.sync.client.CustomFieldSyncClient;
import raltaro.sdk.policy.mde.client.rdbms.PolicyExtractionClient;
import raltaro.sdk.policy.sync.client.PolicySyncClient;

import net.sourceforge.argparse4j.inf.Namespace;

class ClientFactory {

  static AbstractRDBMSClient buildClient(Namespace namespace) {
    // valueOf needs the exact constant name. An unknown command throws IllegalArgumentException
    // here, before the switch, and a missing one throws NullPointerException.
    GrpcRequest request = GrpcRequest.valueOf(namespace.get("command"));

    switch (request) {
      case CONFIGURATION_VERIFICATION:
        return new ConfigurationVerificationClient(namespace);
      case QUERY_EXTRACTION:
        return new QueryExtractionClient(namespace);
      case FILTER_EXTRACTION:
        return new FilterExtractionClient(namespace);
      case METADATA_EXTRACTION:
        return new MetadataExtractionClient(namespace);
      case TABLE_EXTRACTION:
        return new TableExtractionClient(namespace);
      case TABLE_SAMPLING:
        return new TableSamplingClient(namespace);
      case COLUMN_PROFILING:
        return new ColumnProfilingClient(namespace);
      case CUSTOM_FIELD_EXTRACTION:
        return new CustomFieldExtractionClient(namespace);
      case CUSTOM_FIELD_SYNC:
        return new CustomFieldSyncClient(namespace);
      case POLICY_EXTRACTION:
        return new PolicyExtractionClient(namespace);
      case POLICY_SYNC:
        return new PolicySyncClient(namespace);
      // Reached only if a GrpcRequest constant has no case here; each of the eleven current
      // constants is handled above.
      default:
        throw new RuntimeException(request + " is not a supported command");
    }
  }
}
