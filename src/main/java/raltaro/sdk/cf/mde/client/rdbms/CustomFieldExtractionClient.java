/*
 * Sends one custom field extraction request to the connector and writes each streamed answer to
 * the output directory. Custom fields and custom field links each go to their own StreamWriter
 * method, and any other case stops the run with an exception.
 */
package raltaro.sdk.cf.mde.client.rdbms;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.ocf.cf.grpc.CustomFieldExtractionRequest;
import raltaro.sdk.ocf.cf.grpc.CustomFieldExtractionResponse;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Extracts the connector's custom fields and their values, and writes each. */
public class CustomFieldExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER =
      Logger.getLogger(CustomFieldExtractionClient.class.getName());

  public CustomFieldExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run custom field extraction!");
    final CustomFieldExtractionRequest.Builder builder = CustomFieldExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    final Auth auth = getAuthFromFile();
    // When no auth is read, the field stays unset, because a protobuf setter would refuse null.
    if (auth != null) {
      builder.setAuth(auth);
    }
    // The writer is closed when the stream ends and also when a read or a write throws midway.
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      Iterator<CustomFieldExtractionResponse> stream =
          blockingCfMDEStub.customFieldExtraction(builder.build());
      // hasNext blocks until the next item arrives, and a call that the connector ends with an
      // error is thrown from here.
      while (stream.hasNext()) {
        final CustomFieldExtractionResponse item = stream.next();
        if (item.hasCustomField()) {
          writer.writeCustomField(item.getCustomField());
        } else if (item.hasCustomFieldLink()) {
          writer.writeCustomFieldLink(item.getCustomFieldLink());
        } else {
          // This branch is also reached by a response with no case set.
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please update the CustomFieldExtractionClient.",
                  item.getCustomFieldExtractionResponseCase().name()));
        }
      }
    }
  }
}
