/*
 * Runs four stream types through one shared check, assertRefusesAndLimits, using a Factory that
 * builds a stream around a Recorder with a given message size limit. Each test supplies an item,
 * the single response that item should produce, and an Empty-based message that no response case
 * accepts. The metadata extraction test also checks that a Bookmark is sent in the bookmark case.
 */
package raltaro.sdk.core.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.Recorder;
import raltaro.sdk.cf.sync.streams.CustomFieldSyncMessage;
import raltaro.sdk.cf.sync.streams.CustomFieldSyncStream;
import raltaro.sdk.fs.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.FilterExtractionMessage;
import raltaro.sdk.fs.mde.streams.FilterExtractionStream;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.fs.mde.streams.MetadataExtractionStream;
import raltaro.sdk.ocf.cf.grpc.CustomFieldSyncResponse;
import raltaro.sdk.ocf.policy.grpc.PolicySyncResponse;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyId;
import raltaro.sdk.ocf.policy.grpc.mde.TableLink;
import raltaro.sdk.policy.sync.streams.PolicySyncMessage;
import raltaro.sdk.policy.sync.streams.PolicySyncStream;
import raltaro.sdk.rdbms.grpc.mde.Name;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;

import com.google.protobuf.Empty;
import com.google.protobuf.Message;

import io.grpc.stub.StreamObserver;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The sync and file-system streams: an item of no response case is refused, and the message size
 * limit is exclusive; a refused item is never sent.
 */
class StreamsTest {

  /**
   * Matches the stream constructors that take an observer and a size, so
   * CustomFieldSyncStream::new and the others can be passed in.
   */
  interface Factory<R, S> {
    Stream<S> create(StreamObserver<R> observer, int messageSize);
  }

  private static <R extends Message, S> void assertRefusesAndLimits(
      Factory<R, S> factory, S item, R response, S unsupported) throws StreamException {
    // The limit is taken from the expected response itself, so the test does not depend on how
    // large a particular item encodes.
    int size = response.getSerializedSize();
    Recorder<R> recorder = new Recorder<>();
    // Integer.MAX_VALUE takes the size limit out of play, so only the unsupported item type can
    // cause this exception.
    assertThrows(
        UnsupportedStreamableException.class,
        () -> factory.create(recorder, Integer.MAX_VALUE).stream(unsupported));
    // A limit equal to the serialized size is refused, which shows that the limit is exclusive;
    // the message must also name the item.
    SizeExceededException e =
        assertThrows(SizeExceededException.class, () -> factory.create(recorder, size).stream(item));
    assertTrue(e.getMessage().contains(item.toString()), e.getMessage());
    // Both refusals share this recorder, and neither of them sent anything.
    assertTrue(recorder.values.isEmpty());

    // One byte more is accepted; for example, a 20-byte response fails at limit 20 and passes at
    // 21, after which the recorder holds exactly that response.
    factory.create(recorder, size + 1).stream(item);
    assertEquals(List.of(response), recorder.values);
  }

  @Test
  void customFieldSyncStream() throws StreamException {
    SchemaId schemaId = SchemaId.newBuilder().setName(Name.newBuilder().setOriginal("sales")).build();
    // The message interfaces are used as lambdas that return the proto to send; returning Empty
    // gives a message that matches no response case.
    CustomFieldSyncMessage item = () -> schemaId;
    CustomFieldSyncMessage unsupported = Empty::getDefaultInstance;
    assertRefusesAndLimits(
        CustomFieldSyncStream::new,
        item,
        CustomFieldSyncResponse.newBuilder().setSchemaId(schemaId).build(),
        unsupported);
  }

  @Test
  void policySyncStream() throws StreamException {
    TableLink link = TableLink.newBuilder().setPid(PolicyId.newBuilder().addParts("p")).build();
    PolicySyncMessage item = () -> link;
    PolicySyncMessage unsupported = Empty::getDefaultInstance;
    assertRefusesAndLimits(
        PolicySyncStream::new,
        item,
        PolicySyncResponse.newBuilder().setTableLink(link).build(),
        unsupported);
  }

  @Test
  void filterExtractionStream() throws StreamException {
    Path path = new Path("/data/a");
    FilterExtractionMessage unsupported = Empty::getDefaultInstance;
    assertRefusesAndLimits(
        FilterExtractionStream::new,
        (FilterExtractionMessage) path,
        FilterExtractionResponse.newBuilder().setPath(path.toProto()).build(),
        unsupported);
  }

  @Test
  void metadataExtractionStreamSendsPathsAsFilesAndBookmarks() throws StreamException {
    Path path = new Path("/data/a.txt");
    MetadataExtractionMessage unsupported = Empty::getDefaultInstance;
    // Here a Path becomes the file case of the response, whereas in filter extraction it becomes
    // the path case.
    assertRefusesAndLimits(
        MetadataExtractionStream::new,
        (MetadataExtractionMessage) path,
        MetadataExtractionResponse.newBuilder().setFile(path.toProto()).build(),
        unsupported);

    Recorder<MetadataExtractionResponse> recorder = new Recorder<>();
    Bookmark bookmark = new Bookmark(new Path("/data"), "42");
    // A fresh recorder and no size limit keep the bookmark check apart from the checks above.
    new MetadataExtractionStream(recorder, Integer.MAX_VALUE).stream(bookmark);
    assertEquals(bookmark.toProto(), recorder.values.get(0).getBookmark());
  }
}
