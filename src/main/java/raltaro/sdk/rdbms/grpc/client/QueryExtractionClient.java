/*
 * Sends one query log extraction request, built from the configuration file and the optional auth
 * file, and writes every streamed Response whole as a JSON line of queries.json. Unlike the
 * metadata clients, it checks no item for a case.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.qle.Request;
import raltaro.sdk.rdbms.grpc.qle.Response;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/** Extracts the connector's query log and writes each query. */
public class QueryExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(QueryExtractionClient.class.getName());

  public QueryExtractionClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run query log extraction!");
    Request.Builder builder = Request.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    Auth auth = getAuthFromFile();
    if (auth != null) {
      builder.setAuth(auth);
    }
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      Iterator<Response> stream = blockingStub.querylogExtraction(builder.build());
      while (stream.hasNext()) {
        // If the stream is empty, queries.json is never created, because StreamWriter opens a file
        // only on its first item.
        writer.writeQuery(stream.next());
      }
    }
  }
}
