/*
 * Lists the commands ClientFactory can build a client for; the command argument must match one of
 * these names exactly.
 */
package raltaro.sdk.rdbms.grpc.client;

enum GrpcRequest {
  CONFIGURATION_VERIFICATION,
  QUERY_EXTRACTION,
  FILTER_EXTRACTION,
  METADATA_EXTRACTION,
  TABLE_EXTRACTION,
  TABLE_SAMPLING,
  COLUMN_PROFILING,
  CUSTOM_FIELD_EXTRACTION,
  CUSTOM_FIELD_SYNC,
  POLICY_EXTRACTION,
  POLICY_SYNC,
}
