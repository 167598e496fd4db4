/*
 * Builds the argparse4j parser whose parsed Namespace the RDBMS clients read: which command to
 * run, where the connector listens, the input files, the output directory and options that only
 * some commands use. Only --command and --config are required. Options without a default read as
 * null from the namespace, apart from --revoke, which reads false when absent.
 */
package raltaro.sdk.rdbms.grpc.client;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.impl.Arguments;
import net.sourceforge.argparse4j.inf.ArgumentParser;

/**
 * The command line of AbstractRDBMSClient. Each destination is a name the clients read from the
 * namespace.
 */
class ParserFactory {

  static ArgumentParser build() {
    ArgumentParser parser =
        ArgumentParsers.newFor("AbstractRDBMSClient")
            .build()
            .description(
                "Sends one request to a connector and writes the streamed answer to files.");
    // Not limited to choices here: an unknown name fails in ClientFactory.
    parser.addArgument("--command").required(true).help("a GrpcRequest name");
    parser.addArgument("--host").setDefault("localhost");
    // Typed as Integer so that namespace.getInt works, and a non-numeric port is rejected when the
    // arguments are parsed.
    parser.addArgument("--port").type(Integer.class).setDefault(50051);
    parser.addArgument("--config").required(true).help("configuration file (protobuf JSON)");
    parser.addArgument("--auth").help("auth file: JSON with username and password");
    parser.addArgument("--outputDir").setDefault(".").help("directory the answer is written to");
    parser.addArgument("--updates").help("JSON array of updates (custom field or policy sync)");
    parser.addArgument("--apiId").help("JSON object: the policy api id (policy sync)");
    parser.addArgument("--revoke").action(Arguments.storeTrue()).help("revoke (policy sync)");
    // nargs("*") stores a list, which is empty when the flag is given with no names.
    parser.addArgument("--schemas").nargs("*").help("catalog.schema or schema names to extract");
    parser.addArgument("--schema");
    parser.addArgument("--table");
    parser.addArgument("--column");
    // TableSamplingClient reads this with namespace.getInt, so the default of 100 always gives it
    // a value.
    parser.addArgument("--sampleSize").type(Integer.class).setDefault(100);
    return parser;
  }
}
