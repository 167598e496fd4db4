/*
 * Stand-in, not part of the SDK: the file-system datasource of the stand-in connector (see
 * StandInConnector), served by the SDK's own FSService, over the local directory that the
 * configuration's root text parameter names.
 */
package standin;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.mde.base.enums.MDType;
import raltaro.sdk.fs.mde.datasource.MetadataExtraction;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.ExtractionProgress;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.FilterExtractionMessage;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.grpc.common.ProtobufParameter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class FileSystemStandIn
    implements FSDatasource<Configuration>, MetadataExtraction<Configuration> {

  @Override
  public Configuration createConfiguration() {
    return new Configuration();
  }

  @Override
  public void validate(Configuration configuration) throws ConnectorException {
    root(configuration);
  }

  /** The subdirectories of root. */
  @Override
  public void filterExtraction(Configuration configuration, Stream<FilterExtractionMessage> stream)
      throws ConnectorException {
    for (java.nio.file.Path directory : list(configuration, 1)) {
      if (Files.isDirectory(directory)) {
        stream.stream(new Path(directory.toString()));
      }
    }
  }

  /**
   * The files under root: only those under a filter path when isIncludeFilter, else all but those;
   * then the progress for FILE. Bookmarks are not used: every extraction is a full one.
   */
  @Override
  public void metadataExtraction(
      Configuration configuration,
      List<Bookmark> bookmarks,
      Set<Path> paths,
      boolean isIncludeFilter,
      Stream<MetadataExtractionMessage> stream)
      throws ConnectorException {
    for (java.nio.file.Path file : list(configuration, Integer.MAX_VALUE)) {
      boolean inFilter = paths.stream().anyMatch(p -> file.startsWith(Paths.get(p.getPath())));
      if (Files.isRegularFile(file) && inFilter == isIncludeFilter) {
        stream.stream(new Path(file.toString()));
      }
    }
    stream.stream(new ExtractionProgress(MDType.getOtype(MDType.FILE)));
  }

  private static java.nio.file.Path root(Configuration configuration) throws ConnectorException {
    ProtobufParameter root = configuration.getParameter("root");
    if (root == null || !Files.isDirectory(Paths.get(root.getText().getValue()))) {
      throw new ConnectorException("The configuration's root is not a directory.");
    }
    return Paths.get(root.getText().getValue());
  }

  /** What lies under root, down to the given depth, in name order. */
  private static List<java.nio.file.Path> list(Configuration configuration, int depth)
      throws ConnectorException {
    java.nio.file.Path root = root(configuration);
    try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(root, depth)) {
      return walk.filter(p -> !p.equals(root)).sorted().collect(Collectors.toList());
    } catch (IOException e) {
      throw new ConnectorException(e.getMessage());
    }
  }
}
