package raltaro.sdk.fs.mde.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.FilterExtractionMessage;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import java.util.List;
import java.util.Set;

/**
 * FSService calls these through a raw cast, so C is not checked at compile time; a configuration
 * of another type fails with ClassCastException at the call and is reported like other failures.
 * Returning normally makes the caller complete the stream.
 */
public interface MetadataExtraction<C extends Configuration> {

  /**
   * Extract filters from file system and stream them to the server.
   *
   * @param configuration the merged connector configuration
   * @param stream extraction progress and extracted filters will be sent as data using this stream
   * @throws ConnectorException
   */
  void filterExtraction(C configuration, Stream<FilterExtractionMessage> stream)
      throws ConnectorException;

  /**
   * @param configuration the merged connector configuration
   * @param bookmarks list of directory path and start OID for it.
   * @param paths list of path which needs to be included/excluded
   * @param isIncludeFilter if true, include only the list of paths else exclude all the list of
   *     paths.
   * @param stream extraction progress and extracted metadata will be sent as data using this stream
   * @throws ConnectorException
   */
  void metadataExtraction(
      C configuration,
      List<Bookmark> bookmarks,
      Set<Path> paths,
      boolean isIncludeFilter,
      Stream<MetadataExtractionMessage> stream)
      throws ConnectorException;
}
