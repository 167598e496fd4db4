/*
 * Sends one filter extraction request through the blocking stub inherited from AbstractRDBMSClient
 * and writes each streamed schema id with StreamWriter. The request is built from the
 * configuration file and, when one is read, the auth file. The stream is drained inside
 * try-with-resources, so the writer's files are closed whether the loop finishes or throws.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Extracts the schemas that metadata extraction can be filtered by, and writes each. */
public class FilterExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(FilterExtractionClient.class.getName());

  public FilterExtractionClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run filter extraction!");
    FilterExtractionRequest.Builder builder = FilterExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    // A null auth leaves the field unset, because a protobuf builder setter does not accept null.
    if (auth != null) {
      builder.setAuth(auth);
    }
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      // The blocking call returns a lazy iterator: each hasNext waits for the next item, and a
      // server error surfaces from it as an exception.
      Iterator<FilterExtractionResponse> stream = blockingStub.filterExtraction(builder.build());
      while (stream.hasNext()) {
        FilterExtractionResponse item = stream.next();
        if (item.hasSchemaId()) {
          writer.writeSchemaId(item.getSchemaId());
        } else {
          // Only the schema id case is handled; any other case, including an unset one, stops the
          // read with the case name, and lines already written stay in schemaIds.json.
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please update the FilterExtractionClient.",
                  item.getFilterExtractionResponseCase().name()));
        }
      }
    }
  }
}
