/*
 * Base class for an RDBMS datasource's application configuration: each feature flag or query
 * string is an overridable method with a default, and buildParameters publishes the current values
 * as manifest parameters. Subclasses change what is published only by overriding these getters,
 * because buildParameters is final and calls each of them once per build. Each parameter passes
 * its string constant for all three name arguments, is tagged with a FeatureEnum area, and belongs
 * to the single shared group.
 */
package raltaro.sdk.rdbms.configuration;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.configuration.ApplicationConfiguration;
import raltaro.sdk.core.manifest.parameter.BooleanParam;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.manifest.parameter.TextParam;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Boolean flags to indicate if a given RDBMS specific feature is supported by this datasource.
 */
public abstract class RdbmsApplicationConfiguration implements ApplicationConfiguration {
  /**
   * These keys are the identifiers buildParameters emits, so renaming one changes what gets
   * published.
   */
  private static final String PARSER_GRAMMAR_TYPE = "parser_grammar_type";

  /**
   * Group given to every parameter built below.
   */
  private static final String GROUP = "Application configuration";

  private static final String SUPPORTS_DATABASE_CATALOG = "supports_database_catalog";

  /**
   * Published as the only parameter in the RDBMS_QUERY_EXTRACTION feature area.
   */
  private static final String SUPPORTS_DEFAULT_DB_LOGGING = "supports_default_db_logging";
  private static final String IDENTIFIER_QUOTE_STRING = "identifier_quote_string";
  private static final String SUPPORTS_ROLLBACK = "supports_rollback";

  private static final String SUPPORTS_MULTIPLE_RESULTSETS = "supports_multiple_resultsets";

  private static final String SUPPORTS_PREPARED_STATEMENT = "supports_prepared_statement";

  private static final String SUPPORTS_QUERY_BATCH_EXECUTION = "supports_query_batch_execution";
  private static final String NEEDS_TRIM_SEMICOLON = "needs_trim_semicolon";

  private static final String CURRENT_SCHEMA_QUERY = "current_schema_query";

  private static final String CURRENT_DATABASE_QUERY = "current_database_query";

  private static final String EXPLAIN_QUERY_PREFIX = "explain_query_prefix";
  private static final String SUPPORTS_QUERY_CANCELLATION = "supports_query_cancellation";
  private static final String CHECK_CONNECTION_QUERY = "check_connection_query";
  private static final String IS_HIVE_OR_IMPALA = "is_hive_or_impala";
  private static final String SUPPORTS_SET_FETCH_SIZE = "supports_set_fetch_size";
  private static final String RUN_QUERIES_AS_SCRIPTS_BY_DEFAULT = "run_queries_as_scripts_by_default";
  private static final String SUPPORTS_CONCURRENT_QUERIES = "supports_concurrent_queries";
  private static final String SUPPORTS_INCREMENTAL_METADATA_EXTRACTION = "supports_incremental_metadata_extraction";
  private static final String SUPPORTS_IMPERSONATION = "supports_impersonation";


  /**
   * Published as the constant's name string, so renaming a constant changes the emitted value.
   */
  public enum ParserGrammarType {
    ANSI,
    BIGQUERY,
    DB2,
    GREENPLUM,
    HIVE,
    IMPALA,
    MYSQL,
    NETEZZA,
    ORACLE,
    POSTGRESQL,
    PRESTO,
    REDSHIFT,
    SAP,
    SNOWFLAKE,
    SQLSERVER,
    TERADATA,
    TERADATAASTER;
  }

  /**
   * Whether the data source supports a database catalog.
   */
  public boolean supportsDatabaseCatalog() {
    return false;
  }

  /**
   * Defaults to ANSI; a subclass returning ORACLE publishes the text ORACLE under
   * parser_grammar_type.
   */
  public ParserGrammarType getParserGrammarType() {
    return ParserGrammarType.ANSI;
  }

  /**
   * Does the data source support an option to disable logging of queries run against
   * this data source?
   */
  public boolean supportsDefaultDbLogging() {
    return false;
  }

  /**
   * Quote string used by the data source, " for Postgres and Oracle, and ` for MySQL.
   */
  public String getIdentifierQuoteString() {
    // Defaults to an empty string, which is published unchanged as the text value.
    return "";
  }

  /**
   * Does the data source support rollback?
   */
  public boolean supportsRollback() {
    return false;
  }

  /**
   * Does the data source support multiple resultsets?
   */
  public boolean supportsMultipleResultSets() {
    // Unlike most boolean flags here this defaults to true, so a subclass must override it to turn
    // it off.
    return true;
  }

  /**
   * Does the data source support prepared statement?
   */
  public boolean supportsPreparedStatement() {
    return false;
  }

  /**
   * Does the query or query script needs trimming off semicolon during Compose SDK usages.
   */
  public boolean needTrimmingSemicolon() {
    return true;
  }

  /**
   * Query returning the user's current schema.
   */
  public String currentSchemaQuery() {
    // Empty by default and published unchanged, so a subclass that can provide this query must
    // override it.
    return "";
  }

  /**
   * Query returning the user's current database.
   */
  public String currentDatabaseQuery() {
    return "";
  }

  /**
   * Defaults to the bare EXPLAIN keyword, published as text under explain_query_prefix.
   */
  public String explainQueryPrefix() {
    return "EXPLAIN";
  }

  /**
   * Whether connector supports batch execution of queries.
   */
  public boolean supportsQueryBatchExecution() {
    return false;
  }

  /**
   * Whether connector supports cancellation of queries.
   */
  public boolean supportsQueryCancellation() {
    // Defaults to true, so cancellation is advertised unless a subclass overrides it.
    return true;
  }

  /**
   * Query to check the established connection.
   */
  public String checkConnectionQuery() {
    return "";
  }

  public boolean isHiveOrImpala() {
     return false;
  }

  /**
   * Whether connector supports setFetchSize for streaming.
   */
  public boolean supportsSetFetchSize() {
    // Defaults to true; with multiple result sets, semicolon trimming and cancellation, it is one
    // of only four boolean flags that default to true.
    return true;
  }
  
  /**
   * Whether connector runs queries as scripts always.
   */
  public boolean runQueriesAsScriptsByDefault() {
    // Defaults to false; published under run_queries_as_scripts_by_default.
    return false;
  }

  /**
   * Whether connector supports running of queries concurrently.
  */
   public boolean supportsConcurrentQueries() {
     return false;
   }

  /**
   * Whether connector supports incremental metadata extraction.
   */
  public boolean supportsIncrementalMetaDataExtraction() {
    return false;
  }

  /**
   * Whether connector supports impersonation of users.
   */
  public boolean supportsImpersonation() {
    return false;
  }

  /**
   * Creates a new list on each call and adds one parameter per getter in a fixed order, 20 in all.
   */
  @Override
  public final Collection<Parameter> buildParameters() {
    Collection<Parameter> parameters = new ArrayList<>();
    // Only the first two parameters use RDBMS_GENERAL and the third uses RDBMS_QUERY_EXTRACTION;
    // every later one is tagged RDBMS_COMPOSE.
    parameters.add(new BooleanParam(SUPPORTS_DATABASE_CATALOG, SUPPORTS_DATABASE_CATALOG,
        SUPPORTS_DATABASE_CATALOG, FeatureEnum.RDBMS_GENERAL, supportsDatabaseCatalog(), GROUP));
    // The grammar is published as its enum name, which is why this is a TextParam rather than a
    // BooleanParam.
    parameters.add(new TextParam(PARSER_GRAMMAR_TYPE, PARSER_GRAMMAR_TYPE, PARSER_GRAMMAR_TYPE,
        FeatureEnum.RDBMS_GENERAL, getParserGrammarType().name(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_DEFAULT_DB_LOGGING, SUPPORTS_DEFAULT_DB_LOGGING,
        SUPPORTS_DEFAULT_DB_LOGGING, FeatureEnum.RDBMS_QUERY_EXTRACTION, supportsDefaultDbLogging(),
        GROUP));
    parameters.add(new TextParam(IDENTIFIER_QUOTE_STRING, IDENTIFIER_QUOTE_STRING, IDENTIFIER_QUOTE_STRING,
        FeatureEnum.RDBMS_COMPOSE, getIdentifierQuoteString(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_ROLLBACK, SUPPORTS_ROLLBACK, SUPPORTS_ROLLBACK,
        FeatureEnum.RDBMS_COMPOSE, supportsRollback(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_MULTIPLE_RESULTSETS, SUPPORTS_MULTIPLE_RESULTSETS,
        SUPPORTS_MULTIPLE_RESULTSETS, FeatureEnum.RDBMS_COMPOSE, supportsMultipleResultSets(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_PREPARED_STATEMENT, SUPPORTS_PREPARED_STATEMENT,
        SUPPORTS_PREPARED_STATEMENT, FeatureEnum.RDBMS_COMPOSE, supportsPreparedStatement(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_QUERY_BATCH_EXECUTION,
        SUPPORTS_QUERY_BATCH_EXECUTION, SUPPORTS_QUERY_BATCH_EXECUTION, FeatureEnum.RDBMS_COMPOSE,
        supportsQueryBatchExecution(), GROUP));
    parameters.add(new BooleanParam(NEEDS_TRIM_SEMICOLON, NEEDS_TRIM_SEMICOLON,
        NEEDS_TRIM_SEMICOLON, FeatureEnum.RDBMS_COMPOSE, needTrimmingSemicolon(), GROUP));
    parameters.add(new TextParam(CURRENT_SCHEMA_QUERY, CURRENT_SCHEMA_QUERY, CURRENT_SCHEMA_QUERY,
        FeatureEnum.RDBMS_COMPOSE, currentSchemaQuery(), GROUP));
    parameters.add(new TextParam(CURRENT_DATABASE_QUERY, CURRENT_DATABASE_QUERY,
        CURRENT_DATABASE_QUERY, FeatureEnum.RDBMS_COMPOSE, currentDatabaseQuery(), GROUP));
    parameters.add(new TextParam(EXPLAIN_QUERY_PREFIX, EXPLAIN_QUERY_PREFIX, EXPLAIN_QUERY_PREFIX,
        FeatureEnum.RDBMS_COMPOSE, explainQueryPrefix(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_QUERY_CANCELLATION, SUPPORTS_QUERY_CANCELLATION,
        SUPPORTS_QUERY_CANCELLATION, FeatureEnum.RDBMS_COMPOSE, supportsQueryCancellation(), GROUP));
    parameters.add(new TextParam(CHECK_CONNECTION_QUERY, CHECK_CONNECTION_QUERY,
        CHECK_CONNECTION_QUERY, FeatureEnum.RDBMS_COMPOSE, checkConnectionQuery(), GROUP));
    parameters.add(new BooleanParam(IS_HIVE_OR_IMPALA, IS_HIVE_OR_IMPALA, IS_HIVE_OR_IMPALA,
        FeatureEnum.RDBMS_COMPOSE, isHiveOrImpala(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_SET_FETCH_SIZE, SUPPORTS_SET_FETCH_SIZE,
        SUPPORTS_SET_FETCH_SIZE, FeatureEnum.RDBMS_COMPOSE, supportsSetFetchSize(), GROUP));
    parameters.add(new BooleanParam(RUN_QUERIES_AS_SCRIPTS_BY_DEFAULT,
        RUN_QUERIES_AS_SCRIPTS_BY_DEFAULT, RUN_QUERIES_AS_SCRIPTS_BY_DEFAULT,
        FeatureEnum.RDBMS_COMPOSE, runQueriesAsScriptsByDefault(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_CONCURRENT_QUERIES,
            SUPPORTS_CONCURRENT_QUERIES, SUPPORTS_CONCURRENT_QUERIES,
            FeatureEnum.RDBMS_COMPOSE, supportsConcurrentQueries(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_INCREMENTAL_METADATA_EXTRACTION,
        SUPPORTS_INCREMENTAL_METADATA_EXTRACTION, SUPPORTS_INCREMENTAL_METADATA_EXTRACTION, FeatureEnum.RDBMS_COMPOSE, supportsIncrementalMetaDataExtraction(), GROUP));
    parameters.add(new BooleanParam(SUPPORTS_IMPERSONATION,
        SUPPORTS_IMPERSONATION, SUPPORTS_IMPERSONATION,
        FeatureEnum.RDBMS_COMPOSE, supportsImpersonation(), GROUP));
    // Each caller gets its own new ArrayList, so changing it does not affect later builds.
    return parameters;
  }
}
