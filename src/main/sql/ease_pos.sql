-- Schema of the asset database ease_pos.db that DatabaseOpenHelper (SQLiteAssetHelper, version 3) copies
-- on first use; the build turns this file into src/main/assets/databases/ease_pos.db. No seed rows.
PRAGMA user_version = 3;

CREATE TABLE sync_log (sync_log_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE modules (module_id INTEGER PRIMARY KEY, module_name TEXT, description TEXT, module_image TEXT,
  module_image_local TEXT DEFAULT '', type TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE categories (cat_id INTEGER PRIMARY KEY, tuser_id INTEGER, cat_name TEXT, other_ln_name TEXT, cat_image TEXT,
  cat_image_local TEXT DEFAULT '', gst_id INTEGER, tax_id INTEGER, price_include INTEGER, active INTEGER,
  created_at TEXT, updated_at TEXT);

CREATE TABLE sub_category (scat_id INTEGER PRIMARY KEY, cat_id INTEGER, tuser_id INTEGER, cat_name TEXT, other_ln_name TEXT,
  cat_image TEXT, cat_image_local TEXT DEFAULT '', gst_id INTEGER, tax_id INTEGER, price_include INTEGER, active INTEGER,
  created_at TEXT, updated_at TEXT);

CREATE TABLE products (product_id INTEGER PRIMARY KEY, tuser_id INTEGER, partner_id INTEGER, scat_id INTEGER, cat_id INTEGER,
  product_name TEXT, other_ln_name TEXT, product_image TEXT, product_image_local TEXT DEFAULT '', weight REAL,
  unit_id INTEGER, selling_price REAL, purchased_price REAL, mrp_price REAL, record_level INTEGER, stock_in_hand INTEGER,
  need_stock_maintain INTEGER, bardcode_number TEXT, gst_id INTEGER, gst_include INTEGER, active INTEGER,
  created_at TEXT, updated_at TEXT);

CREATE TABLE shop_details (shop_id INTEGER PRIMARY KEY, tuser_id INTEGER, shop_name TEXT, logo TEXT, logo_local TEXT DEFAULT '',
  tin_number TEXT, gst_number TEXT, license_number TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE floor_details (floor_id INTEGER PRIMARY KEY, tuser_id INTEGER, branch_id INTEGER, floor_name TEXT,
  floor_no INTEGER, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE user_role (role_id INTEGER PRIMARY KEY, role_name TEXT, modules TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE users (user_id INTEGER PRIMARY KEY, tuser_id INTEGER, user_name TEXT, password TEXT, first_name TEXT,
  last_name TEXT, dept_id INTEGER, branch_id INTEGER, role_id INTEGER, session TEXT, active INTEGER, active_login TEXT,
  created_at TEXT, updated_at TEXT);

CREATE TABLE departments (dept_id INTEGER PRIMARY KEY, tuser_id INTEGER, dept_name TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE branches (branch_id INTEGER PRIMARY KEY, tuser_id INTEGER, shop_id INTEGER, branch_name TEXT, branch_code TEXT,
  branch_address TEXT, branch_number1 INTEGER, branch_number2 INTEGER, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE table_details (table_id INTEGER PRIMARY KEY, tuser_id INTEGER, branch_id INTEGER, floor_id INTEGER,
  table_name TEXT, total_seats INTEGER, filled_seats INTEGER, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE discounts (discount_id INTEGER PRIMARY KEY, tuser_id INTEGER, discount_name TEXT, discount_value REAL,
  discount_type TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE offers (offer_id INTEGER PRIMARY KEY, tuser_id INTEGER, product_id INTEGER, offer_name TEXT, offer_image TEXT,
  offer_image_local TEXT DEFAULT '', offer_validity TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE taxes (tax_id INTEGER PRIMARY KEY, tuser_id INTEGER, tax_name TEXT, tax_percent REAL, active INTEGER,
  created_at TEXT, updated_at TEXT);

CREATE TABLE gst (gst_id INTEGER PRIMARY KEY, tuser_id INTEGER, gst_name TEXT, sgst REAL, cgst REAL, igst REAL,
  active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE customer_details (customer_id INTEGER PRIMARY KEY, tuser_id INTEGER, customer_name TEXT, mobile INTEGER,
  email TEXT, address TEXT, credit_points REAL, credit_value REAL, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE unit (unit_id INTEGER PRIMARY KEY, unit_name TEXT, description TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE sale_order (order_id INTEGER PRIMARY KEY AUTOINCREMENT, receipt_id TEXT, tuser_id INTEGER, table_id INTEGER,
  gross_amount REAL, discount_amount REAL, discount_value REAL, discount_type TEXT, tax_id INTEGER, tax_amount REAL,
  net_amount REAL, discount_id INTEGER, offer_id INTEGER, payment_id INTEGER, payment_status TEXT, order_status TEXT,
  delivery_status TEXT, order_type TEXT, customer_id INTEGER, user_id INTEGER, branch_id INTEGER, sync_status INTEGER,
  active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE sale_order_items (order_item_id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, tuser_id INTEGER,
  partner_id INTEGER, product_id INTEGER, product_name TEXT, weight REAL, unit_id INTEGER, selling_price REAL,
  purchased_price REAL, mrp_price REAL, barcode_number TEXT, gst_id INTEGER, tax_id INTEGER, gst_percent REAL,
  price_include INTEGER, quantity REAL, note TEXT, priority TEXT, status TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE payments_details (payment_id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, tuser_id INTEGER,
  payment_type TEXT, payment_amount REAL, comments TEXT, card_number TEXT, wallet_name TEXT, wallet_ref_id TEXT,
  coupon_name TEXT, coupon_number TEXT, cheque_number TEXT, cheque_date TEXT, active INTEGER, created_at TEXT, updated_at TEXT);

CREATE TABLE printers (printer_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, interfaces TEXT, address TEXT,
  port TEXT DEFAULT '9100', size TEXT, auto_print INTEGER);
