/*
 * Keeps one lazily opened writer per file name, so items of different kinds can arrive in any
 * interleaving and still land in separate files, with one compact JSON object per line. The typed
 * write methods only choose the file name, and all of them pass through write. Callers must close
 * the writer, as the clients do with try-with-resources, because output may stay in a buffer until
 * each writer is closed.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.ocf.cf.grpc.mde.CustomField;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldLink;
import raltaro.sdk.ocf.policy.grpc.mde.ColumnLink;
import raltaro.sdk.ocf.policy.grpc.mde.Policy;
import raltaro.sdk.ocf.policy.grpc.mde.TableLink;
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.rdbms.grpc.profiling.ColumnSummary;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.grpc.qle.Response;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.util.JsonFormat;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes streamed items under the output directory, one line of protobuf JSON an item, in a file
 * of the item's kind. A file is created, or emptied, when its first item is written.
 */
public class StreamWriter implements AutoCloseable {

  private final String outputDir;
  /**
   * Keyed by file name; a name is present only after its writer has been opened.
   */
  private final Map<String, Writer> writers = new HashMap<>();
  /**
   * Compact printing keeps each message on a single line, which the newline separator written in
   * write relies on.
   */
  private final JsonFormat.Printer printer = JsonFormat.printer().omittingInsignificantWhitespace();

  public StreamWriter(String outputDir) {
    this.outputDir = outputDir;
  }

  public void writeSchemaId(SchemaId item) throws IOException {
    write("schemaIds.json", item);
  }

  public void writeTableId(TableId item) throws IOException {
    write("tableIds.json", item);
  }

  public void writeColumnId(ColumnId item) throws IOException {
    write("columnIds.json", item);
  }

  public void writePolicyTableLink(TableLink item) throws IOException {
    write("policyTableLinks.json", item);
  }

  public void writePolicyColumnLink(ColumnLink item) throws IOException {
    write("policyColumnLinks.json", item);
  }

  public void writePolicy(Policy item) throws IOException {
    write("policies.json", item);
  }

  public void writeCustomField(CustomField item) throws IOException {
    write("customFields.json", item);
  }

  public void writeCustomFieldLink(CustomFieldLink item) throws IOException {
    write("customFieldLinks.json", item);
  }

  public void writeQuery(Response item) throws IOException {
    write("queries.json", item);
  }

  public void writeTableProfile(TableProfilingResponse item) throws IOException {
    write("tableProfiles.json", item);
  }

  public void writeColumnSummary(ColumnSummary item) throws IOException {
    write("columnSummaries.json", item);
  }

  private void write(String fileName, MessageOrBuilder item) throws IOException {
    Writer writer = writers.get(fileName);
    if (writer == null) {
      // Files.newBufferedWriter with no options creates the file, or truncates an existing one,
      // and writes UTF-8; a missing output directory makes it throw.
      writer = Files.newBufferedWriter(Paths.get(outputDir, fileName));
      writers.put(fileName, writer);
    }
    // printer.print throws InvalidProtocolBufferException, which is an IOException, when a message
    // cannot be rendered as JSON.
    writer.write(printer.print(item));
    writer.write('\n');
  }

  @Override
  public void close() throws IOException {
    // Closing flushes each buffer; a file that never received an item was never opened, so there
    // is nothing of it to close.
    for (Writer writer : writers.values()) {
      writer.close();
    }
  }
}
