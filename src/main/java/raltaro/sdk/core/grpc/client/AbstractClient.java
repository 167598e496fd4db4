/*
 * Base for the command-line clients that call a connector over gRPC. The constructor opens a
 * plaintext channel to --host and --port and keeps --outputDir. execute creates that directory
 * before running the subclass's request, and close shuts the channel down.
 */
package raltaro.sdk.core.grpc.client;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.ProtobufConfiguration;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Base of the command-line clients: one plaintext channel to the connector at --host and --port,
 * and the output directory the streamed answer is written to.
 */
public abstract class AbstractClient implements AutoCloseable {

  private static final Logger LOGGER = Logger.getLogger(AbstractClient.class.getName());

  protected final Namespace namespace;
  protected final ManagedChannel channel;
  protected final String outputDir;

  protected AbstractClient(Namespace namespace) {
    this.namespace = namespace;
    // getInt returns an Integer, so a missing --port fails here when it is unboxed.
    this.channel =
        ManagedChannelBuilder.forAddress(namespace.getString("host"), namespace.getInt("port"))
            .usePlaintext()
            .build();
    this.outputDir = namespace.getString("outputDir");
  }

  protected abstract void sendRequestAndWriteStream() throws IOException, ConversionException;

  public void execute() throws IOException, ConversionException {
    // Creating the directory and any missing parents before the request lets subclasses open
    // writers into it; a directory that already exists is kept.
    Files.createDirectories(Paths.get(outputDir));
    sendRequestAndWriteStream();
  }

  /** Reads the --config file, the protobuf JSON form of a ProtobufConfiguration. */
  protected ProtobufConfiguration getDSConfigurationFromFile()
      throws IOException, ConversionException {
    String json = Files.readString(Paths.get(namespace.getString("config")));
    ProtobufConfiguration.Builder builder = ProtobufConfiguration.newBuilder();
    try {
      // The JSON parser rejects fields the message does not define, so one misspelled key fails
      // the whole file.
      JsonFormat.parser().merge(json, builder);
    } catch (InvalidProtocolBufferException e) {
      LOGGER.error(e.getMessage());
      // Only the parse error's message is logged; the thrown exception carries the
      // INVALID_CONFIGURATION text instead.
      throw new ConversionException(SdkErrorCode.INVALID_CONFIGURATION);
    }
    return builder.build();
  }

  @Override
  public void close() {
    // shutdownNow cancels any call still running and returns without waiting for the channel to
    // terminate.
    channel.shutdownNow();
  }
}
