/*
 * Command-line client that builds a policy sync request from local files and parsed arguments,
 * sends it over a blocking gRPC stub, and writes the streamed table and column links to the output
 * directory. sendRequestAndWriteStream fills the request in a fixed order: configuration, the
 * policy API id map, the optional object ids, then optional auth. It then calls the revoke or the
 * apply RPC according to the parsed revoke flag, and passes each response to the matching writer
 * method until the stream ends.
 */
package raltaro.sdk.policy.sync.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.ocf.policy.grpc.PolicySyncRequest;
import raltaro.sdk.ocf.policy.grpc.PolicySyncResponse;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyApiId;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyObjectApiId;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class PolicySyncClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(PolicySyncClient.class.getName());

  public PolicySyncClient(Namespace namespace) {
    super(namespace);
  }

  /**
   * This function sends a sync request and writes the response stream to the {@code outputDir}.
   */
  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run policy sync!");
    PolicySyncRequest.Builder builder = PolicySyncRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    addPolicyApiId(builder);
    addPolicyObjectApiIds(builder);
    addAuth(builder);
    // The writer is opened with try-with-resources, so it is closed even when an unknown item type
    // aborts the loop.
    try (StreamWriter writer =
        new StreamWriter(outputDir)
    ) {
      Iterator<PolicySyncResponse> stream = null;
      if ((Boolean) namespace.get("revoke")) {
        stream = blockingPolicySyncStub.policySyncRevoke(builder.build());
      } else {
        stream = blockingPolicySyncStub.policySyncApply(builder.build());
      }
      while (stream.hasNext()) {
        PolicySyncResponse item = stream.next();

        if (item.hasTableLink()) {
          writer.writePolicyTableLink(item.getTableLink());
        } else if (item.hasColumnLink()) {
          writer.writePolicyColumnLink(item.getColumnLink());
        } else {
          // A response with neither a table link nor a column link stops processing, so a new
          // response case fails loudly instead of being silently dropped.
          throw new RuntimeException(
              String.format("Unknown stream item type %s. If a new stream item type has been introduced then please update the PolicySyncClient.",
                  item.getPolicySyncResponseCase().name()));
        }
      }
    }
  }

  /**
   * Reads a JSON array of objects and turns each non-null object into a PolicyObjectApiId; a blank
   * filename returns null so the caller leaves the field unset. For example, an array holding one
   * table object and one null yields a single id.
   */
  private static List<PolicyObjectApiId> getPolicyObjectApiIds(String filename) throws IOException {

    if (StringUtils.isBlank(filename)) {
      return null;
    }

    final String value = getFileContent(filename);
    List<PolicyObjectApiId> policyObjectApiIds = new ArrayList<>();
    List<Map<String, Object>> policyValues = new Gson().fromJson(
            value, new TypeToken<List<Map<String, Object>>>(){}.getType());

    for (Map<String, Object> policyValue :policyValues) {
      PolicyObjectApiId.Builder builder = PolicyObjectApiId.newBuilder();

      if (policyValue == null) {
        continue;
      }
      // tableApiId wins when both keys are present; an entry with neither key still adds an id
      // with no field set.
      if (policyValue.containsKey("tableApiId")) {
        builder.setTableApiId(setTableApiId(policyValue));
      } else if (policyValue.containsKey("columnApiId")) {
        builder.setColumnApiId(setColumnApiId(policyValue));
      }
      policyObjectApiIds.add(builder.build());
    }
    return policyObjectApiIds;
  }

  private void addPolicyObjectApiIds(PolicySyncRequest.Builder builder) throws IOException {
    final List<PolicyObjectApiId> policyObjectApiIds =
            getPolicyObjectApiIds(namespace.get("updates"));
    if (policyObjectApiIds == null) {
      return;
    }
    for (PolicyObjectApiId update : policyObjectApiIds) {
      builder.addPolicyObjectApiId(update);
    }
  }

  /**
   * Reads the file named by the apiId argument as a JSON object and copies all of its entries into
   * the key map of the request's PolicyApiId.
   */
  private void addPolicyApiId(PolicySyncRequest.Builder builder) throws IOException {
    final String filename = namespace.get("apiId");
    final String apiId = getFileContent(filename);
    Map apiIds = new Gson().fromJson(apiId, Map.class);
    builder.setPolicyApiId(
            PolicyApiId.newBuilder()
                    .putAllKey(apiIds).build());
  }

  private void addAuth(PolicySyncRequest.Builder builder) throws IOException {
    final Auth auth = getAuthFromFile();
    // Auth is optional here: the field is left unset when nothing was loaded, and
    // SyncRequest.fromProto rejects a request without it.
    if (auth != null) {
      builder.setAuth(auth);
    }
  }
}
