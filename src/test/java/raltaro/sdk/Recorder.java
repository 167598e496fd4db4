package raltaro.sdk;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a response observer that keeps what a service or stream sends it. */
public class Recorder<T> implements StreamObserver<T> {

  public final List<T> values = new ArrayList<>();
  public Throwable error;
  public boolean completed;

  @Override
  public void onNext(T value) {
    values.add(value);
  }

  @Override
  public void onError(Throwable t) {
    error = t;
  }

  @Override
  public void onCompleted() {
    completed = true;
  }

  public Status status() {
    return Status.fromThrowable(error);
  }
}
