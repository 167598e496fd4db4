package raltaro.sdk.fs.grpc.server;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.grpc.FileSystemGrpc;
import raltaro.sdk.fs.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.fs.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.fs.mde.datasource.MetadataExtraction;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.FilterExtractionStream;
import raltaro.sdk.fs.mde.streams.MetadataExtractionStream;
import raltaro.sdk.grpc.common.verify.Request;
import raltaro.sdk.util.concurrent.RunOnce;

import com.google.protobuf.Empty;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

public class FSService extends FileSystemGrpc.FileSystemImplBase {

  private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";

  private static final Logger LOGGER = Logger.getLogger(FSService.class.getName());

  private final FSDatasource datasource;

  public FSService(FSDatasource datasource) {
    this.datasource = datasource;
  }

  /**
   * Uses datasource.validate(configuration) method and calls onNext(Empty) if the configParams are
   * VALID onCompleted(). It is upto the user to handle validation and do not call onNext(Empty) for
   * INVALID configurations. And call onError in case of any unexpected errors.
   *
   * @param request is Request which contains the fields of configuration params.
   * @param responseObserver this is response stream observer which has to be notified with onNext()
   *     and onCompleted()
   */
  @Override
  public void configurationVerification(Request request, StreamObserver<Empty> responseObserver) {
    ServiceUtils.logRequest("VerifyConfiguration", request, LOGGER, datasource);
    LOGGER.info("Configuration Verification Started.");
    // Merged outside the try, so an exception from createConfiguration or merge propagates from
    // this method rather than being sent to responseObserver.
    Configuration configuration =
        datasource.createConfiguration().merge(request.getConfiguration());
    // Catching Throwable means any failure in validate, including Errors, ends the call through
    // logUnexpectedException; onNext and onCompleted run only when validate returns normally.
    try {
      datasource.validate(configuration);
      responseObserver.onNext(Empty.newBuilder().build());
      responseObserver.onCompleted();
      LOGGER.info("Configuration Verification Completed.");
    } catch (Throwable ex) {
      ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
    }
  }

  /**
   * It processes the file source and calls datasource.filterExtraction and stream data to
   * streamObserver.
   *
   * @param request is a request object which contains configuration details.
   * @param responseObserver this can be terminated by calling onError with SdkErrorMessage in case
   *     of any unexpected error or calling onCompleted with no exceptions in case of data has been
   *     extracted successfully.
   */
  @Override
  public void filterExtraction(
      FilterExtractionRequest request, StreamObserver<FilterExtractionResponse> responseObserver) {
    ServiceUtils.logRequest("FilterExtraction", request, LOGGER, datasource);
    // When the datasource lacks MetadataExtraction the error has already been sent, so returning
    // here leaves no handlers registered and the observer untouched.
    if (sendErrorOnMdeNotSupported(responseObserver)) {
      return;
    }
    LOGGER.info("Filter Extraction Started.");
    AtomicBoolean extractionCompleted = new AtomicBoolean(false);
    // Extraction runs from the ready handler rather than in this method, so writes start once the
    // call is writable; the configuration merge sits inside the try here, so its failures reach
    // the client as errors.
    Runnable runnable =
        () -> {
          if (extractionCompleted.get()) {
            // This control flow prevents the scenario in which in the case of cancellation, the
            // runnable is invoked after the success scenario happens.
            return;
          }
          try {
            Configuration configuration =
                datasource.createConfiguration().merge(request.getConfiguration());
            FilterExtractionStream stream =
                new FilterExtractionStream(responseObserver, configuration.getMessageSize());
            ((MetadataExtraction) datasource).filterExtraction(configuration, stream);
            // onCompleted precedes setting the flag; if extraction or onCompleted throws, the flag
            // stays false and the error path ends the call instead.
            responseObserver.onCompleted();
            extractionCompleted.set(true);
            LOGGER.info("Filter Extraction Completed.");
          } catch (Throwable ex) {
            ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
          }
        };
    // gRPC hands server methods a ServerCallStreamObserver, which this cast relies on to register
    // the handlers.
    ServerCallStreamObserver<FilterExtractionResponse> responseServerCallStreamObserver =
        (ServerCallStreamObserver<FilterExtractionResponse>) responseObserver;
    // gRPC calls the ready handler each time the call becomes writable again, so the runnable may
    // be reached more than once.
    responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
    // Handle early stream closure
    responseServerCallStreamObserver.setOnCancelHandler(
        () ->
            responseServerCallStreamObserver.onError(
                new ConnectorException(CANCELLED_STREAM_MESSAGE)));
  }

  /**
   * It processes the file source and calls datasource.metadataExtraction and stream data to
   * streamObserver.
   *
   * @param request is a request object which contains configuration details.
   * @param responseObserver this can be terminated by calling onError with SdkErrorMessage in case
   *     of any unexpected error or calling onCompleted with no exceptions in case of data has been
   *     extracted successfully.
   */
  @Override
  public void metadataExtraction(
      MetadataExtractionRequest request,
      StreamObserver<MetadataExtractionResponse> responseObserver) {
    ServiceUtils.logRequest("MetadataExtraction", request, LOGGER, datasource);
    if (sendErrorOnMdeNotSupported(responseObserver)) {
      return;
    }
    LOGGER.info("Metadata Extraction Started.");
    // Duplicate paths collapse into one entry, as decided by Path's equals; an empty filter list
    // yields an empty set.
    Set<Path> filterPaths = new HashSet<>();
    // All paths and bookmarks are converted before any handler is registered; the first
    // ConversionException ends the call and nothing is extracted.
    for (raltaro.sdk.fs.grpc.mde.Path path : request.getFilter().getPathList()) {
      try {
        filterPaths.add(Path.fromProto(path));
      } catch (ConversionException ex) {
        ServiceUtils.logException(ex, responseObserver, LOGGER);
        return;
      }
    }
    // Bookmarks keep the request's order and duplicates.
    List<Bookmark> bookmarks = new ArrayList<>();
    for (raltaro.sdk.fs.grpc.mde.Bookmark bookmark : request.getBookmarkList()) {
      try {
        bookmarks.add(Bookmark.fromProto(bookmark));
      } catch (ConversionException ex) {
        ServiceUtils.logException(ex, responseObserver, LOGGER);
        return;
      }
    }
    AtomicBoolean extractionCompleted = new AtomicBoolean(false);
    Runnable runnable =
        () -> {
          if (extractionCompleted.get()) {
            // This control flow prevents the scenario in which in the case of cancellation, the
            // runnable is invoked after the success scenario happens.
            return;
          }
          try {
            Configuration configuration =
                datasource.createConfiguration().merge(request.getConfiguration());
            MetadataExtractionStream metadataExtractionStream =
                new MetadataExtractionStream(responseObserver, configuration.getMessageSize());
            ((MetadataExtraction) datasource)
                .metadataExtraction(
                    configuration,
                    bookmarks,
                    filterPaths,
                    request.getIsIncludeFilter(),
                    metadataExtractionStream);
            // Same ordering as in filter extraction: the flag is set only after onCompleted
            // returns.
            responseObserver.onCompleted();
            extractionCompleted.set(true);
          } catch (Throwable ex) {
            ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
          }
        };
    ServerCallStreamObserver<MetadataExtractionResponse> responseServerCallStreamObserver =
        (ServerCallStreamObserver<MetadataExtractionResponse>) responseObserver;
    responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
    // Handle early stream closure
    responseServerCallStreamObserver.setOnCancelHandler(
        () ->
            responseServerCallStreamObserver.onError(
                new ConnectorException(CANCELLED_STREAM_MESSAGE)));
  }

  /**
   * Returns true after sending the error, telling the caller to stop; a datasource implementing
   * MetadataExtraction gets false and nothing is sent.
   */
  private <T> boolean sendErrorOnMdeNotSupported(StreamObserver<T> responseObserver) {
    if (datasource instanceof MetadataExtraction) {
      return false;
    }
    String errorMessage = SdkErrorCode.MDE_NOT_SUPPORTED.getDescription();
    ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
    return true;
  }
}
