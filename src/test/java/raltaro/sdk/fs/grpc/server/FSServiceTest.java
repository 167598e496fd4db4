/*
 * Exercises FSService through real FileSystem gRPC calls. One server and one channel are started
 * for the whole class, and before each test a temporary root gets two subdirectories, a and b,
 * each holding one text file. Requests carry a configuration whose root parameter points at that
 * directory, and failures are judged by the status code and description the client receives. One
 * test builds its own server around a datasource that only validates, to check that extraction is
 * refused.
 */
package raltaro.sdk.fs.grpc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.grpc.FileSystemGrpc;
import raltaro.sdk.fs.grpc.mde.Bookmark;
import raltaro.sdk.fs.grpc.mde.Filter;
import raltaro.sdk.fs.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.fs.grpc.mde.Otype;
import raltaro.sdk.fs.mde.base.enums.MDType;
import raltaro.sdk.fs.mde.models.ExtractionProgress;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufParameter;
import raltaro.sdk.grpc.common.TextParam;
import raltaro.sdk.grpc.common.verify.Request;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInConnector;

/** FSService over FileSystem gRPC calls, with the stand-in's datasource over a temporary root. */
class FSServiceTest {

  @TempDir Path root;
  private static Server server;
  private static ManagedChannel channel;
  private static FileSystemGrpc.FileSystemBlockingStub stub;

  @BeforeAll
  static void start() throws IOException {
    // Port 0 lets the system pick a free port, and channel reads the actual port back from
    // server.getPort().
    server = StandInConnector.start(0);
    channel = channel(server);
    stub = FileSystemGrpc.newBlockingStub(channel);
  }

  @AfterAll
  static void stop() {
    // shutdownNow does not wait for calls in flight; the channel is closed before the server.
    channel.shutdownNow();
    server.shutdownNow();
  }

  private static ManagedChannel channel(Server server) {
    // usePlaintext turns off TLS for this connection.
    return ManagedChannelBuilder.forAddress("localhost", server.getPort()).usePlaintext().build();
  }

  @BeforeEach
  void files() throws IOException {
    Files.createDirectories(root.resolve("a"));
    Files.createDirectories(root.resolve("b"));
    Files.writeString(root.resolve("a/1.txt"), "1");
    Files.writeString(root.resolve("b/2.txt"), "2");
  }

  /**
   * The root text parameter is keyed "root" both in the parameter map and inside the TextParam.
   */
  private static ProtobufConfiguration configuration(Path root) {
    return ProtobufConfiguration.newBuilder()
        .putParameters(
            "root",
            ProtobufParameter.newBuilder()
                .setText(TextParam.newBuilder().setKey("root").setValue(root.toString()))
                .build())
        .build();
  }

  /**
   * Runs the call, requires a StatusRuntimeException and returns its status, so that tests can
   * compare the code and the description.
   */
  private static Status failure(Executable call) {
    return assertThrows(StatusRuntimeException.class, call).getStatus();
  }

  @Test
  void verificationPassesForADirectoryAndFailsValidationOtherwise() {
    // Passing means returning without an exception when the root is a directory.
    stub.configurationVerification(Request.newBuilder().setConfiguration(configuration(root)).build());

    Request file = Request.newBuilder().setConfiguration(configuration(root.resolve("a/1.txt"))).build();
    // Pointing root at a file makes verification fail; the description is matched by substring, so
    // the text around "not a directory" may vary.
    Status status = failure(() -> stub.configurationVerification(file));
    assertEquals(Status.Code.INTERNAL, status.getCode());
    assertTrue(status.getDescription().contains("not a directory"), status.getDescription());
  }

  @Test
  void filterExtractionStreamsTheSubdirectories() {
    List<String> paths = new ArrayList<>();
    // The assertion expects exactly the two subdirectories, a before b, and none of the files
    // inside them.
    stub.filterExtraction(FilterExtractionRequest.newBuilder().setConfiguration(configuration(root)).build())
        .forEachRemaining(r -> paths.add(r.getPath().getPath()));
    assertEquals(List.of(root.resolve("a").toString(), root.resolve("b").toString()), paths);
  }

  @Test
  void metadataExtractionStreamsTheFilteredFilesThenItsProgress() {
    // Only directory a is included, so the file under b must not appear.
    MetadataExtractionRequest request =
        MetadataExtractionRequest.newBuilder()
            .setConfiguration(configuration(root))
            .setFilter(Filter.newBuilder().addPath(new raltaro.sdk.fs.mde.models.Path(root.resolve("a").toString()).toProto()))
            .setIsIncludeFilter(true)
            .build();
    List<MetadataExtractionResponse> items = new ArrayList<>();
    stub.metadataExtraction(request).forEachRemaining(items::add);

    // Two items are expected: the one file under a, then a progress item marking files as
    // completed. Leaking b/2.txt would make it three.
    assertEquals(2, items.size());
    assertEquals(root.resolve("a/1.txt").toString(), items.get(0).getFile().getPath());
    assertEquals(Otype.FILE, items.get(1).getExtractionProgress().getCompletedOtype());
  }

  @Test
  void metadataExtractionRefusesAPathlessFilterOrBookmark() {
    // A filter path of a single space counts as missing, as does a bookmark with a start object id
    // but no path; both must fail with INVALID_ARGUMENT.
    MetadataExtractionRequest blankFilter =
        MetadataExtractionRequest.newBuilder()
            .setConfiguration(configuration(root))
            .setFilter(Filter.newBuilder().addPath(raltaro.sdk.fs.grpc.mde.Path.newBuilder().setPath(" ")))
            .build();
    MetadataExtractionRequest pathlessBookmark =
        MetadataExtractionRequest.newBuilder()
            .setConfiguration(configuration(root))
            .addBookmark(Bookmark.newBuilder().setStartOid("7"))
            .build();
    for (MetadataExtractionRequest request : List.of(blankFilter, pathlessBookmark)) {
      // hasNext forces the first read of the lazy stream, which is where the server's error
      // arrives.
      Status status = failure(() -> stub.metadataExtraction(request).hasNext());
      assertEquals(Status.Code.INVALID_ARGUMENT, status.getCode());
      assertEquals(SdkErrorCode.MISSING_OBJECT_ID.getDescription(), status.getDescription());
    }
  }

  @Test
  void extractionIsRefusedByADatasourceWithoutMetadataExtraction() throws IOException {
    // Overrides only configuration creation and validation, and the test expects the service to
    // refuse extraction for this datasource.
    FSDatasource<Configuration> validateOnly =
        new FSDatasource<>() {
          @Override
          public Configuration createConfiguration() {
            return new Configuration();
          }

          @Override
          public void validate(Configuration configuration) {}
        };
    // A separate server on its own free port wraps FSService around this datasource, apart from
    // the shared one.
    Server own = ServerBuilder.forPort(0).addService(new FSService(validateOnly)).build().start();
    ManagedChannel ownChannel = channel(own);
    Status status;
    try {
      FileSystemGrpc.FileSystemBlockingStub ownStub = FileSystemGrpc.newBlockingStub(ownChannel);
      // The request is left empty; the test expects a refusal even with no configuration at all.
      status = failure(() -> ownStub.filterExtraction(FilterExtractionRequest.getDefaultInstance()).hasNext());
    } finally {
      // The finally block shuts this test's channel and server down even if failure throws, and
      // the status is asserted only afterwards.
      ownChannel.shutdownNow();
      own.shutdownNow();
    }
    assertEquals(Status.Code.INVALID_ARGUMENT, status.getCode());
    assertEquals(SdkErrorCode.MDE_NOT_SUPPORTED.getDescription(), status.getDescription());
  }

  @Test
  void mdTypeMapsToTheSameNamedOtype() throws ConversionException {
    // Each MDType maps to the ExtractionProgress.OType of the same name; getOtype declares
    // ConversionException, hence the throws clause.
    assertEquals(ExtractionProgress.OType.FILE, MDType.getOtype(MDType.FILE));
    assertEquals(ExtractionProgress.OType.BOOKMARK, MDType.getOtype(MDType.BOOKMARK));
  }
}
