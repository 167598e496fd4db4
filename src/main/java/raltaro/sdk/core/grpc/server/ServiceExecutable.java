package raltaro.sdk.core.grpc.server;

/** A datasource call that a service runs. */
@FunctionalInterface
public interface ServiceExecutable {

  void execute() throws Exception;
}
