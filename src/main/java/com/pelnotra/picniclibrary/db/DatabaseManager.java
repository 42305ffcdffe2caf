package com.pelnotra.picniclibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelnotra.picniclibrary.model.DatabaseUpgradeListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of Singleton for SQLiteDatabases.
 * Does CRUD operations
 * 
 */

public class DatabaseManager extends SQLiteOpenHelper {
	
	public static final String DATATABLE_DATA = "Data";
	public static final String DATATABLE_SESSION = "Session";
	public static final String DATATABLE_TIMESTAMP = "Timestamp";
	public static final String DATATABLE_ID = "Id";
	public static final String DATABASE_KEY = "key";
	public static final String DATABASE_RAW = "raw";

	public static final String USER_ID = "user_id";
	public static final String C_ID = "c_id";
	public static final String TABLE_DATATABLE = "DATATABLE";

	public static final String BROWSER_TYPE = "browser_type";
	public static final String FIELD_NAME = "field_name";
	public static final String FIELD_VALUE = "field_value";
	public static final String TIMESTAMP = "time_of_view";
	public static final String VIEW_HITS_ID = "view_hits_id";
	public static String VIEW_HITS = "view_hits";

	public static String TABLE_DB = "tabledb";
	private String[] DatatableColumns = { "Id", "Session", "Data", "Timestamp","key","raw" };

	
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static String DB_NAME = null;

	private static String DB_PATH;



	private Context context;
	protected SQLiteDatabase Database;
	private static boolean checkDb = false;

	private static DatabaseManager singleton = null;
	private DatabaseUpgradeListener upgradeListener;

	/**
	 * Constructor Takes and keeps a reference of the passed Context and
	 * DatabaseName to access to access and create Database
	 * 
	 * @param c
	 * @param name
	 */

	public DatabaseManager(Context c, String name) {
		super(c, name, null, DATABASE_VERSION);

		this.context = c;
		DB_NAME = name;

	}

	/**
	 * returns an instance of Singleton class which ensures that only one
	 * instance of class is created during the complete cycle of execution
	 * 
	 * @param c
	 * @param name
	 * @return
	 */

	public static DatabaseManager getSingleton(Context c, String name,boolean checkDb) {
		if (singleton == null || !name.equals(singleton.getDatabaseName())) {
			DatabaseManager.checkDb=checkDb;

			if(!checkDb) {
				TABLE_DB = name;
				singleton = new DatabaseManager(c, TABLE_DB);
			}
			else {
				singleton = new DatabaseManager(c,name);
			}
		} else {
			DatabaseManager.checkDb=checkDb;
			DB_NAME = name;
			singleton.context = c;
		}
		return singleton;
	}

	/**
	 * returns an instance of Singleton class which ensures that only one
	 * instance of class is created during the complete cycle of execution
	 * 
	 * @param c
	 * @param name
	 * @return
	 */

	public static DatabaseManager getSingleton(Context c,String name) {
		if (singleton == null || !name.equals(singleton.getDatabaseName())) {
			checkDb=true;
			singleton = new DatabaseManager(c,name);
		} else {
			checkDb=true;
			DB_NAME = name;
			singleton.context = c;
		}
		return singleton;
	}

	/***
	 * upgradeDB for updating database scheme
	 * @param sql
	 */
	public void upgradeDB(String sql)
	{
		Database = this.getWritableDatabase();
		Database.execSQL(sql);
	}

	/***
	 * Runs the upgrade from oldV to newV and notifies the given listener afterwards
	 * @param oldV
	 * @param newV
	 * @param listener
     */
	public void changeVersion(int oldV, int newV, DatabaseUpgradeListener listener)
	{
		upgradeListener = listener;
		if (Database == null) open();
		onUpgrade(Database,oldV,newV);
	}

	/**
	 * returns an instance of Singleton
	 * 
	 * @return singleton instance of DatabaseManager class
	 */
	public static DatabaseManager getSingleton() {
		return singleton;
	}

	/**
	 * @param tableName
	 * @return true/false boolean values if tables exist or not in DB
	 */
	public boolean doesTableExist(String tableName) {
		if (Database == null) open();
		Cursor cursor = Database.rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[] { tableName });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
	
	public boolean existsColumnInTable( String inTable, String columnToCheck) {
		  boolean cursorResultFlag=false;
		    Cursor mCursor = null;
		    if (Database == null) open();
		    try {
		        // Query no rows, only the column layout
		        mCursor = Database.rawQuery("SELECT * FROM " + inTable + " LIMIT 0",
		              null);
		        // getColumnIndex gives us the index (0 to ...) of the column -
		        // otherwise we get a -1
		        int columnIndex = mCursor.getColumnIndex(columnToCheck);
		        if (columnIndex != -1) {
		        	cursorResultFlag=true;
		            return cursorResultFlag;
		        }
		        else {
		        	cursorResultFlag=false;
		            return cursorResultFlag;
		        }
		    }catch (Exception Exp) {
		        // Some other error
		        return false;
		    } finally {
		        if (mCursor != null) mCursor.close();
		    }

	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {

		if(!checkDb) {
			String CREATE_DB_TABLE = "CREATE TABLE " + TABLE_DB + "(Id INTEGER PRIMARY KEY, "+DATABASE_KEY+" TEXT"
					+ ", Data TEXT, Session TEXT, Timestamp INTEGER, "+DATABASE_RAW+" TEXT )";

			db.execSQL(CREATE_DB_TABLE);
		}

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		Log.w("DB_Adapter", "Upgrading database from version " + oldVersion
				+ " to " + newVersion
				+ ", which will destroy all old data");

		if(!checkDb) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DB);
			// Create tables again
			onCreate(db);
		}
		else {
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
		if (upgradeListener != null) {
			upgradeListener.onUpgrade();
		}
	}

	/**
	 * Creates a empty database. Checks if database exists in /data/data/package,
	 * otherwise calls copyDataBase() to copy the database from
	 * /assets and store in /data/data/package.
	 * 
	 * @throws IOException
	 */
	public void createDataBase(ContextWrapper context, String dbNAME,String DBPATH) throws IOException
	{
		this.DB_NAME=dbNAME;
		this.DB_PATH=DBPATH;

		boolean dbExist = doesDatabaseExist(context,this.DB_NAME);

		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the
			// default system path of your application then we are going to
			// overwrite
			// that database with our database.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			} catch (SQLException e) {
				throw new Error("Error creating LastHistoryDate table");
			}
		}
	}

	/**
	 * Checks whether the database file with the given name exists
	 *
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean checkdbfile(ContextWrapper context, String dbNAME) throws IOException
	{
		DB_NAME=dbNAME;

		boolean dbExist = doesDatabaseExist(context,DB_NAME);

		if (dbExist) {
			return true;
		}

		return false;
	}
	/**
	 * Check if the database already exist
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public static boolean doesDatabaseExist(ContextWrapper context,String dbName) {
		File dbFile = context.getDatabasePath(dbName);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH+ DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Copies sql-file from your local assets-folder and performs sql commends to create
	 * tables in the just created db, from where it can be accessed and
	 * handled.
	 * */
	public void CreateDatabaseFromSql(ContextWrapper context, String filename, String dbName,String DBPATH)
			throws IOException {

		this.DB_NAME=dbName;
		this.DB_PATH=DBPATH;

		boolean dbExist = doesDatabaseExist(context,this.DB_NAME);

		if (!dbExist) {
			InputStream is=context.getResources().getAssets().open(filename);
			String sql=convertStreamToString(is);

			// Create the database
			SQLiteDatabase db=context.openOrCreateDatabase(dbName, SQLiteDatabase.CREATE_IF_NECESSARY, null);

			// execSQL runs one statement, so the script is split at each semicolon outside quotes
			int start = 0;
			boolean quoted = false;
			for (int i = 0; i <= sql.length(); i++) {
				if (i < sql.length() && sql.charAt(i) == '\'') {
					quoted = !quoted;
				} else if (i == sql.length() || (sql.charAt(i) == ';' && !quoted)) {
					String statement = sql.substring(start, i);
					if (statement.trim().length() > 0)
						db.execSQL(statement);
					start = i + 1;
				}
			}
			db.close();
		}

	}


	public static String convertStreamToString(InputStream is)
			throws IOException {
		Writer writer = new StringWriter();

		char[] buffer = new char[2048];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		String text = writer.toString();
		return text;
	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		Database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	/**
	 * By the creating the custom database and copying the database from
	 * assets-folder. the db will be Opened by given path and from which database
	 * should be opened and entry is done there.
	 */
	public SQLiteDatabase openDataBase(String dbName,String DB_PATH)
			throws SQLException {
		String myPath = DB_PATH + dbName;
		Database = SQLiteDatabase
				.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

		return Database;
	}

	/**
	 * Getting an writable instance of the databasae
	 */

	public SQLiteDatabase open() {

		Database = this.getWritableDatabase();

		return Database;
	}

	@Override
	public synchronized void close() {

		if (Database != null && Database.isOpen())
			Database.close();

		super.close();
	}

	public int addRecord(String tablename,String nullColumnHack,DataRecord data) {
		open();
		int result;
		ContentValues values = data.getContentValues();

		result = (int) Database.insert(tablename, nullColumnHack, values);
		if (result == -1)
			return -1;
		else
			return result;
	}

	public int deleteRecord(String tablename,String whereClause) throws JSONException {
		int result = 0;
		open();
		result = Database.delete(tablename, whereClause, null);
		return result;
	}

	public int deleteRecord(String tablename,String pk_name,DataRecord record) throws JSONException {
		open();
		String where = pk_name+"=?";
		int result = Database.delete(tablename, where, new String[] { String.valueOf(record.getString(pk_name)) });
		return result;
	}

	public int deleteRecord(String tablename,DataRecord record) throws JSONException {
		open();
		String pk_column_name = getPrimarykey(tablename);
		String where = pk_column_name+"=?";
		int result = Database.delete(tablename, where, new String[] { String.valueOf(record.getString(pk_column_name)) });
		return result;
	}

	public void deleterecord(int m_id, String Table_name, String field_name){
		open();
		Database.delete(Table_name, field_name + " = ? ", new String[] { String.valueOf(m_id)});

	}
	public int updatewithMultiple(String TABLE_NAME,DataRecord data){
		open();
		int val = 0;
		try {
			String field1=data.getString("field1");
			String field1V=data.getString("field1V");
			String where1f=data.getString("where1f");
			String where2f=data.getString("where2f");
			String where1=data.getString("where1");
			String where2=data.getString("where2");
			ContentValues values = new ContentValues();
			values.put(field1,field1V);
			val = Database.update(TABLE_NAME, values, where1f + " = ?" + " and " + where2f + " = ?", new String[] { where1, where2 });

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}

	public int updateRecord(String tablename,String primarykeyname,DataRecord record) throws JSONException {
		int result = 0;
		open();
		String pk_value = record.getString(primarykeyname).toString();
		String where = primarykeyname+"=?";
		ContentValues values = record.getContentValues();

		result = Database.update(tablename, values, where, new String[] { pk_value });
		return result;
	}

	public int updateRecord(String tablename,DataRecord record) throws JSONException {
		int result = 0;
		open();
		String pk_column_name = getPrimarykey(tablename);
		String pk_value = record.getString(pk_column_name).toString();
		String where = pk_column_name+"=?";
		ContentValues values = record.getContentValues();

		result = Database.update(tablename, values, where, new String[] { pk_value });
		return result;
	}

	public int updateRecord(String tableName,DataRecord contentValues,DataRecord whereClauseRecord) {
		int affectedRows = 0;
		open();
		String whereClause = new String();
		ArrayList<String> whereArgs = new ArrayList<String>();
		ContentValues values = contentValues.getContentValues();
		if(whereClauseRecord != null && !whereClauseRecord.equals(""))
			whereClause = buildWhereClause(whereClauseRecord, whereArgs);

		affectedRows = Database.update(tableName, values, whereClause, whereArgs.toArray(new String[0]));

		return affectedRows;
	}

	private static String buildWhereClause(DataRecord record, ArrayList<String> args) {
		StringBuilder clause = new StringBuilder();
		JSONObject json = record.getjObject();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				String valueString = json.get(key).toString();
				if (clause.length() > 0)
					clause.append(" and ");
				clause.append(key).append("=?");
				args.add(valueString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clause.toString();
	}

	public int updateRecordUsingMultiplewhere(String tableName,DataRecord contentValues,DataRecord whereClauseRecord) {
		int affectedRows = 0;
		open();
		String whereClause = new String();
		ArrayList<String> whereArgs = new ArrayList<String>();
		ContentValues values = contentValues.getContentValues();
		if(whereClauseRecord != null && !whereClauseRecord.equals(""))
			whereClause = buildWhereClause(whereClauseRecord, whereArgs);

		affectedRows = Database.update(tableName, values, whereClause, whereArgs.toArray(new String[0]));

		return affectedRows;
	}

	public DataRecord getRecord(Cursor cursor) {
		DataRecord record = null;
		try {
			record = new DataRecord();
			for(int i=0; i<cursor.getColumnCount();i++){
				record.put(cursor.getColumnName(i), cursor.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			record = null;
		}
		return record;
	}

	public ArrayList<DataRecord> listRecords(String entityname,String[] feilds,
			String groupBy) {
		open();
		ArrayList<DataRecord> list = new ArrayList<DataRecord>();

		Cursor cursor = Database.query(entityname, feilds, null, null, groupBy,
				null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DataRecord record = getRecord(cursor);
			list.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public ArrayList<DataRecord> listRecords(String table,String[] fields,String selection,String[] selectionArgs,String groupBy,String orderBy)
	{
		ArrayList<DataRecord> list = new ArrayList<DataRecord>();

		Cursor cursor = open().query(table, fields, selection, selectionArgs, groupBy, null, orderBy);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DataRecord record = getRecord(cursor);
			list.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public ArrayList<DataRecord> listRecords(boolean distinct,String table,String[] fields,String selection,String[] selectionArgs,String groupBy,String orderBy)
	{
		open();
		ArrayList<DataRecord> list = new ArrayList<DataRecord>();

		Cursor cursor  = Database.query(distinct, table, fields, selection, selectionArgs, groupBy, null, orderBy, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DataRecord record = getRecord(cursor);
			list.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return list;

	}

	public String getPrimarykey(String tablename) {
		open();
		String pk = null;
		// table_info marks the key's columns by position in pk; an INTEGER PRIMARY KEY has no index
		Cursor cursor = Database.rawQuery(
				String.format("PRAGMA table_info('%s')", tablename.replace("'", "''")), null);

		while (pk == null && cursor.moveToNext()) {
			if (cursor.getInt(cursor.getColumnIndex("pk")) == 1)
				pk = cursor.getString(cursor.getColumnIndex("name"));
		}
		cursor.close();
		
		return pk;
	}
	public ArrayList<DataRecord> getID(String query) {
		open();
		ArrayList<DataRecord> list = new ArrayList<DataRecord>();
		Cursor cursor  = Database.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DataRecord record = getRecordID(cursor);
			list.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public DataRecord getRecordID(Cursor cursor) {
		DataRecord record = null;
		try {
			record = new DataRecord();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				record.put("_id",Integer.parseInt(cursor.getString(1)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			record = null;
		}
		return record;
	}

    public ArrayList<DataRecord> executeQuery(String query) {
        
        open();
        ArrayList<DataRecord> list = new ArrayList<DataRecord>();
        Cursor cursor  = Database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DataRecord record = getRecord(cursor);
            list.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
    
    public void clearDataTable()
    {
    	open();
    	Database.delete(TABLE_DATATABLE, null, null);
    }

	public void clearDataTable(String table)
	{
		open();
		if(Database.delete(table, null, null)!=-1){

		}
	}

}
