/*
 * Stand-in, not part of the SDK: a small working connector for the command-line client and the
 * tests to call, since no real one can be had here. It serves the Rdbms, custom field, policy and
 * file-system services, built on the SDK's own services, streams and models where the SDK has them,
 * over the H2 demo database of stubs/demo.sql and a local directory.
 */
package standin;

import raltaro.sdk.fs.grpc.server.FSService;
import raltaro.sdk.policy.sync.service.RdbmsPolicySyncService;

import io.grpc.Server;
import io.grpc.ServerBuilder;

import java.io.IOException;

import org.apache.log4j.Logger;

public final class StandInConnector {

  private static final Logger LOGGER = Logger.getLogger(StandInConnector.class.getName());

  private StandInConnector() {}

  /** Starts the services on the port (0 picks a free one). */
  public static Server start(int port) throws IOException {
    return ServerBuilder.forPort(port)
        .addService(new RdbmsStandIn())
        .addService(new CustomFieldStandIn.Extraction())
        .addService(new CustomFieldStandIn.Sync())
        .addService(new PolicyStandIn.Extraction())
        .addService(new RdbmsPolicySyncService<>(new PolicyStandIn.SyncDatasource()))
        .addService(new FSService(new FileSystemStandIn()))
        .build()
        .start();
  }

  /** Usage: StandInConnector [port], 50051 by default. */
  public static void main(String[] args) throws IOException, InterruptedException {
    Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 50051);
    LOGGER.info("Stand-in connector listening on port " + server.getPort() + ".");
    server.awaitTermination();
  }
}
