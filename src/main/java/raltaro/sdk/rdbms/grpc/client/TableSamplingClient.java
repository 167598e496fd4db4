/*
 * Sends one table profiling request for the single table named by --schema and --table, asking for
 * --sampleSize rows, and writes every streamed TableProfilingResponse whole to tableProfiles.json.
 * As in the other clients, the configuration and the optional auth come from files.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Samples --sampleSize rows of --schema.--table and writes each answer: the rows and the column
 * summaries.
 */
public class TableSamplingClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(TableSamplingClient.class.getName());

  public TableSamplingClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run table sampling!");
    TableProfilingRequest.Builder builder = TableProfilingRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    if (auth != null) {
      builder.setAuth(auth);
    }
    // --schema and --table have no default, so when either is omitted getString returns null and
    // the protobuf setter throws before any request is sent.
    builder.setSchema(namespace.getString("schema"));
    builder.setTable(namespace.getString("table"));
    // getInt unboxes the Integer the parser stored.
    builder.setSampleSize(namespace.getInt("sampleSize"));
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      Iterator<TableProfilingResponse> stream = blockingStub.tableProfiling(builder.build());
      while (stream.hasNext()) {
        writer.writeTableProfile(stream.next());
      }
    }
  }
}
