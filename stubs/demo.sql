-- Stand-in data for the stand-in connector (stubs/standin): a small demo database that H2 runs on
-- each connection (the configuration's jdbc_uri names it with INIT=RUNSCRIPT), so every statement
-- here must be safe to run again. Each table gets its rows only when it is created, so what the
-- syncs change stays while the in-memory database lives (DB_CLOSE_DELAY=-1 in the jdbc_uri).
CREATE SCHEMA IF NOT EXISTS sales;
CREATE SCHEMA IF NOT EXISTS hr;

CREATE TABLE IF NOT EXISTS sales.customers (id INT PRIMARY KEY, name VARCHAR(64), email VARCHAR(64), city VARCHAR(64)) AS SELECT * FROM (VALUES
  (1, 'Ada', 'ada@example.com', 'London'),
  (2, 'Grace', 'grace@example.com', 'New York'),
  (3, 'Alan', NULL, 'London'),
  (4, 'Edsger', 'edsger@example.com', 'Austin'),
  (5, 'Barbara', 'barbara@example.com', 'Boston'));

CREATE TABLE IF NOT EXISTS sales.orders (id INT PRIMARY KEY, customer_id INT, amount DECIMAL(10, 2)) AS SELECT * FROM (VALUES (1, 1, 120.50), (2, 2, 80.00), (3, 1, 42.00));

CREATE VIEW IF NOT EXISTS sales.big_orders AS SELECT id, amount FROM sales.orders WHERE amount > 100;

CREATE TABLE IF NOT EXISTS hr.employees (id INT PRIMARY KEY, name VARCHAR(64), salary INT) AS SELECT * FROM (VALUES (1, 'Ada', 5000), (2, 'Alan', 4000));

CREATE TABLE IF NOT EXISTS public.query_log (id INT PRIMARY KEY, user_name VARCHAR(64), query_string VARCHAR(1024), start_time VARCHAR(32)) AS SELECT * FROM (VALUES
  (1, 'ada', 'SELECT * FROM sales.customers', '2026-12-01T09:00:00Z'),
  (2, 'alan', 'SELECT name, salary FROM hr.employees', '2026-12-01T09:05:00Z'));

CREATE TABLE IF NOT EXISTS public.custom_field (id VARCHAR(32) PRIMARY KEY, name VARCHAR(64)) AS SELECT * FROM (VALUES ('steward', 'Steward'), ('pii', 'Personal data'));

CREATE TABLE IF NOT EXISTS public.custom_field_value (id INT PRIMARY KEY, field_id VARCHAR(32), schema_name VARCHAR(64), table_name VARCHAR(64), column_name VARCHAR(64), val VARCHAR(64)) AS SELECT * FROM (VALUES
  (1, 'steward', 'sales', 'customers', NULL, 'Ada'),
  (2, 'pii', 'sales', 'customers', 'email', 'yes'));

CREATE TABLE IF NOT EXISTS public.policy (id VARCHAR(32) PRIMARY KEY, name VARCHAR(64), policy_type VARCHAR(16), owner VARCHAR(64), sql_text VARCHAR(1024)) AS SELECT * FROM (VALUES
  ('mask_email', 'Mask e-mail', 'DATA_MASK', 'ada', 'CASE WHEN CURRENT_USER = ''ada'' THEN email ELSE ''***'' END'),
  ('london_only', 'London rows', 'ROW_ACCESS', 'alan', 'city = ''London'''));

CREATE TABLE IF NOT EXISTS public.policy_link (id INT PRIMARY KEY, policy_id VARCHAR(32), schema_name VARCHAR(64), table_name VARCHAR(64), column_name VARCHAR(64)) AS SELECT * FROM (VALUES
  (1, 'mask_email', 'sales', 'customers', 'email'),
  (2, 'london_only', 'sales', 'customers', NULL));
