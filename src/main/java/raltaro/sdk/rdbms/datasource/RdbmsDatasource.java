package raltaro.sdk.rdbms.datasource;

import raltaro.sdk.core.request.Configuration;

/** A relational database that a connector reads; the connector implements it. */
public interface RdbmsDatasource<C extends Configuration> {

  /** A new configuration, before the request's parameters are merged into it. */
  C createConfiguration();
}
