/*
 * Sends one table extraction request for the filtered schemas and writes each streamed table id as
 * a JSON line of tableIds.json. The request is built in this sequence: configuration from file,
 * auth only when one is read, then the filter items. The blocking stub's iterator is drained
 * inside a try-with-resources StreamWriter.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Extracts the tables of the --schemas given, and writes each. */
public class TableExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(TableExtractionClient.class.getName());

  public TableExtractionClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run table extraction!");
    TableExtractionRequest.Builder builder = TableExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    if (auth != null) {
      builder.setAuth(auth);
    }
    // The filter items come from the parsed command line through the inherited getFilterItems.
    builder.addAllFilter(getFilterItems());
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      // The iterator is lazy, so a server error arrives from hasNext or next rather than from this
      // call.
      Iterator<TableExtractionResponse> stream = blockingStub.tableExtraction(builder.build());
      while (stream.hasNext()) {
        TableExtractionResponse item = stream.next();
        if (item.hasTableId()) {
          writer.writeTableId(item.getTableId());
        } else {
          // Any case other than a table id, including an unset one, aborts with its case name; ids
          // already written remain in tableIds.json because the writer is closed on the way out.
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please update the TableExtractionClient.",
                  item.getTableExtractionResponseCase().name()));
        }
      }
    }
  }
}
