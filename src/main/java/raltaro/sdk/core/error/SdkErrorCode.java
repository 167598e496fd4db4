/*
 * Lists the SDK's error codes, each with the message text that exceptions built from it format.
 * ConnectorException and its subclasses pass a code's description to String.format with their
 * arguments. The specifiers in a description therefore fix how many arguments the thrower must
 * give, and of what kind.
 */
package raltaro.sdk.core.error;

/**
 * The errors the SDK reports. A description with format specifiers takes the arguments that the
 * exception carrying the code is given.
 */
public enum SdkErrorCode {
  MISSING_OBJECT_ID("The object id is missing."),
  MISSING_CF_TYPE("The custom field type is missing."),
  MISSING_POLICY_SYNC_UPDATES("The policy sync request holds no policy object api ids."),
  MISSING_POLICY_SYNC_AUTH("The policy sync request holds no auth."),
  POLICY_SYNC_NOT_SUPPORTED("Policy sync is not supported by this connector."),
  MDE_NOT_SUPPORTED("Metadata extraction is not supported by this connector."),
  INVALID_EXTRACTION_TYPE("The stream item is not of a type this stream sends."),
  INVALID_POLICY_SYNC_EXTRACTION_TYPE("The policy sync item is not of a type this stream sends."),
  INVALID_MDTYPE_FOR_OTYPE("The metadata type has no matching object type."),
  INVALID_CONFIGURATION("The configuration file is not a valid configuration."),
  /**
   * Takes one argument, and SizeExceededException passes the streamed item. The %s then prints
   * that item's Lombok toString, for example Path(path=/data/a.csv).
   */
  MESSAGE_SIZE_EXCEEDED("The stream item is larger than the message size limit: %s"),
  FAILED_TO_CREATE_CONNECTION("Failed to create a connection to the database."),
  FAILED_TO_CREATE_STATEMENT("Failed to create the statement."),
  FAILED_TO_CLOSE_STATEMENT("Failed to close the statement."),
  ERROR_MDE_QUERY_EMPTY("The query is empty."),
  MDE_QUERY_EXECUTION_ERROR("The query failed to execute."),
  CUSTOM_TABLE_SAMPLING_BAD_COLUMN(
      "Sampling %s.%s: column %s belongs to %s.%s, or is not a column of the request."),
  /**
   * The %d needs an integer argument; String.format throws IllegalFormatConversionException for
   * anything else.
   */
  CUSTOM_TABLE_SAMPLING_FATAL_COLUMN_MISUNDERSTANDING(
      "Sampling %s.%s: result column %d was not resolved.");

  private final String description;

  SdkErrorCode(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
