/*
 * Sends one metadata extraction request for the filtered schemas and writes every streamed schema,
 * table and column id to its own file under the output directory. The request carries the
 * configuration file, the optional auth and the filter items. The response is read lazily from the
 * blocking stub until it is exhausted. The try-with-resources block closes every opened file even
 * when an unknown item type aborts the read.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Extracts the schemas, tables and columns of the --schemas given, and writes each. */
public class MetadataExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(MetadataExtractionClient.class.getName());

  public MetadataExtractionClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run metadata extraction!");
    MetadataExtractionRequest.Builder builder = MetadataExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    if (auth != null) {
      builder.setAuth(auth);
    }
    // The filter items come from the parsed command line through the inherited getFilterItems; an
    // empty list adds nothing to the request.
    builder.addAllFilter(getFilterItems());
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      Iterator<MetadataExtractionResponse> stream =
          blockingStub.metadataExtraction(builder.build());
      while (stream.hasNext()) {
        MetadataExtractionResponse item = stream.next();
        // The has-checks follow the response's oneof cases, so at most one branch matches a given
        // item.
        if (item.hasSchemaId()) {
          writer.writeSchemaId(item.getSchemaId());
        } else if (item.hasTableId()) {
          writer.writeTableId(item.getTableId());
        } else if (item.hasColumnId()) {
          writer.writeColumnId(item.getColumnId());
        } else {
          // An unset or newly added case ends the extraction with an exception, and the lines
          // already written stay in their files.
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please update the MetadataExtractionClient.",
                  item.getMetadataExtractionResponseCase().name()));
        }
      }
    }
  }
}
