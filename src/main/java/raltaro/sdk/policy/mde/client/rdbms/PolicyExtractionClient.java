/*
 * Sends one policy extraction request to the connector and writes each streamed answer to the
 * output directory. Policies, table links and column links each go to their own StreamWriter
 * method, and any other case stops the run with an exception.
 */
package raltaro.sdk.policy.mde.client.rdbms;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.ocf.policy.grpc.PolicyExtractionRequest;
import raltaro.sdk.ocf.policy.grpc.PolicyExtractionResponse;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Extracts the connector's policies and the tables and columns they apply to, and writes each. */
public class PolicyExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(PolicyExtractionClient.class.getName());

  public PolicyExtractionClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run policy extraction!");
    PolicyExtractionRequest.Builder builder = PolicyExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    // When no auth is read, the field stays unset, because a protobuf setter would refuse null.
    if (auth != null) {
      builder.setAuth(auth);
    }
    // The writer is closed when the stream ends and also when a read or a write throws midway.
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      Iterator<PolicyExtractionResponse> stream =
          blockingPolicyMDEStub.policyExtraction(builder.build());
      // hasNext blocks until the next item arrives, and a call that the connector ends with an
      // error is thrown from here.
      while (stream.hasNext()) {
        PolicyExtractionResponse item = stream.next();
        if (item.hasPolicy()) {
          writer.writePolicy(item.getPolicy());
        } else if (item.hasTableLink()) {
          writer.writePolicyTableLink(item.getTableLink());
        } else if (item.hasColumnLink()) {
          writer.writePolicyColumnLink(item.getColumnLink());
        } else {
          // This branch is also reached by a response with no case set.
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please update the PolicyExtractionClient.",
                  item.getPolicyExtractionResponseCase().name()));
        }
      }
    }
  }
}
