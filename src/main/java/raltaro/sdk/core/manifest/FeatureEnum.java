package raltaro.sdk.core.manifest;

/** The feature a manifest parameter belongs to. */
public enum FeatureEnum {
  RDBMS_GENERAL,
  RDBMS_QUERY_EXTRACTION,
  RDBMS_COMPOSE
}
