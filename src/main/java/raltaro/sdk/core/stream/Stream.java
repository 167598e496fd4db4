package raltaro.sdk.core.stream;

/** What a datasource is handed to send its results back to the caller, one item at a time. */
public interface Stream<T> {

  void stream(T item) throws StreamException;
}
