package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.verify.Request;

import java.io.IOException;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Asks the connector to verify the configuration. The answer is empty, so nothing is written; a
 * configuration the connector refuses ends the call with its error.
 */
public class ConfigurationVerificationClient extends AbstractRDBMSClient {

  private static final Logger LOGGER =
      Logger.getLogger(ConfigurationVerificationClient.class.getName());

  public ConfigurationVerificationClient(Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run configuration verification!");
    Request request = Request.newBuilder().setConfiguration(getDSConfigurationFromFile()).build();
    blockingStub.configurationVerification(request);
    LOGGER.info("Configuration verified.");
  }
}
