package raltaro.sdk.fs.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;

/** A file system that a connector reads; the connector implements it. */
public interface FSDatasource<C extends Configuration> {

  /** A new configuration, before the request's parameters are merged into it. */
  C createConfiguration();

  /** Returns normally when the configuration is valid, and throws otherwise. */
  void validate(C configuration) throws ConnectorException;
}
