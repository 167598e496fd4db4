/*
 * Requests profiling of one column, named by --schema, --table and --column, and writes the
 * summary of each streamed answer to the output directory.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Profiles --column of --schema.--table and writes each summary. */
public class ColumnProfilingClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(ColumnProfilingClient.class.getName());

  public ColumnProfilingClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run column profiling!");
    ColumnProfilingRequest.Builder builder = ColumnProfilingRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    if (auth != null) {
      builder.setAuth(auth);
    }
    // Each of these arguments must be present, because a protobuf setter throws on null.
    builder.setSchema(namespace.getString("schema"));
    builder.setTable(namespace.getString("table"));
    builder.setColumn(namespace.getString("column"));
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      // The blocking iterator waits for each answer; an error from the connector is thrown while
      // iterating, and the writer is still closed.
      Iterator<ColumnProfilingResponse> stream = blockingStub.columnProfiling(builder.build());
      while (stream.hasNext()) {
        // A response with no summary set yields the default summary, which is written like any
        // other.
        writer.writeColumnSummary(stream.next().getSummary());
      }
    }
  }
}
