package raltaro.sdk.core.stream;

import io.grpc.stub.StreamObserver;

/**
 * A stream over a gRPC response observer. Subclasses turn each item into a response R and pass it
 * to {@link #onNext}, which lets one caller at a time reach the observer.
 */
public abstract class BlockingStream<R, S> implements Stream<S> {

  private final StreamObserver<R> observer;

  protected BlockingStream(StreamObserver<R> observer) {
    this.observer = observer;
  }

  protected synchronized void onNext(R response) {
    observer.onNext(response);
  }
}
