/*
 * Wraps one SQLite database for the login screens. The constructor builds a DataBaseHelper, open()
 * must be called to set the static db handle before any insert, query, update or delete, and
 * close() releases it. The COMPANYUSER methods store, read and update the signed-in company user's
 * profile and status. The remaining methods write and read LOGIN and PRODUCT rows by business
 * name, business id or product name. Because db is static, every adapter instance shares the
 * handle set by the most recent open().
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class LoginDataBaseAdapter {

    /**
     * Name of the database file in the app's databases directory; changing it opens a separate,
     * empty database.
     */
    static final String DATABASE_NAME = "RTA1.db";
    public static final int NAME_COLUMN = 1;
    // TABLE INFORMATION
    // SQL Statement to create a new database.
    static final String DATABASE_CREATE_RTA = "create table " + "COMPANYUSER" +
            "( " + "companyuserId" + " integer primary key autoincrement, " + "username varchar2 "
            + ",password varchar2" + ", Status varchar2" + ", CompanyBSE varchar2" +
            ",CompanyLoginID varchar2" + ", CompanyLoginType varchar2" +
            ",CompanyDatabase_Name varchar2" + ", CompanyCompanyCode varchar2" +
            ", CompanyAccountNo varchar2" + ",CompanyCompanyName varchar2" + ", CompanyRoles varchar2" + ", CompanyNSE varchar2); ";
    // Variable to hold the database instance
    public static SQLiteDatabase db;
    /**
     * Raising this number makes the next open() run DataBaseHelper.onUpgrade, which drops
     * COMPANYUSER and its rows.
     */
    static final int DATABASE_VERSION = 1;
    // Context of the application using the database.
    private final Context context;
    private DataBaseHelper dbHelper;

    public LoginDataBaseAdapter(Context _context) {
        context = _context;
        // Creating the helper does not touch the file; the database is created or upgraded only
        // when open() calls getWritableDatabase.
        dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public LoginDataBaseAdapter open() throws SQLException {
        // getWritableDatabase runs DataBaseHelper.onCreate or onUpgrade on first access and throws
        // if the file cannot be opened. The handle goes into the static field shared with all
        // other instances.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closes the shared handle, so query methods on any instance fail until open() is called
        // again.
        db.close();
    }

    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }


    /**
     * Adds one COMPANYUSER row. companyuserId is left out, so SQLite assigns the next
     * autoincrement key. Each call adds a new row, so repeated calls for the same login keep the
     * earlier rows unless DeleteCompanyUserEntry clears them.
     */
    public void insertCompanyUserEntry(String username, String password, String Status, String CompanyBSE, String CompanyLoginID,
                                       String CompanyLoginType, String CompanyDatabase_Name, String CompanyCompanyCode, String CompanyAccountNo, String CompanyCompanyName, String CompanyRoles, String CompanyNSE) {
        ContentValues newValues = new ContentValues();
        // Assign values for each row.
        newValues.put("username", username);
        newValues.put("password", password);
        newValues.put("Status", Status);
        newValues.put("CompanyBSE", CompanyBSE);
        newValues.put("CompanyLoginID", CompanyLoginID);
        newValues.put("CompanyLoginType", CompanyLoginType);
        newValues.put("CompanyDatabase_Name", CompanyDatabase_Name);
        newValues.put("CompanyCompanyCode", CompanyCompanyCode);
        newValues.put("CompanyAccountNo", CompanyAccountNo);
        newValues.put("CompanyCompanyName", CompanyCompanyName);
        newValues.put("CompanyRoles", CompanyRoles);
        newValues.put("CompanyNSE", CompanyNSE);
        // Insert the row into your table
        db.insert("COMPANYUSER", null, newValues);
    }

    public Cursor getCompanyUserEntry() {
        // Reads every column of every row, in no set order.
        Cursor cursor = db.query("COMPANYUSER", null, null, null, null, null, null);
        // An empty result is returned as is, positioned before the first row, so callers must
        // check getCount before reading. Otherwise the cursor is moved to the first row. The
        // caller owns the cursor and must close it.
        if (cursor.getCount() < 1) // No rows
        {
            return cursor;
        }
        cursor.moveToFirst();
        return cursor;
    }

    public void DeleteCompanyUserEntry(String username) {
        // A null where clause removes every row of COMPANYUSER.
        db.delete("COMPANYUSER", null, null);
    }


    public void updateStatusEntry(String CompanyLoginID, String Status) {
        // Define the updated row content.
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("Status", Status);
        // The login id is bound as a selection argument rather than joined into the SQL. Every row
        // with that id gets the new Status, and nothing changes if no row matches.
        String where = "CompanyLoginID = ?";
        db.update("COMPANYUSER", updatedValues, where, new String[]{CompanyLoginID});


    }


    /**
     * Stores the given values as one new LOGIN row; getSingleEntry later reads the password column
     * back by BusinessName.
     */
    public void insertEntry(String businessname, String password, String logo, String email, String address, String city, String contact, String isactive) {

        ContentValues newValues = new ContentValues();
        // Assign values for each row.
        newValues.put("BusinessName", businessname);
        newValues.put("password", password);
        newValues.put("logo", logo);
        newValues.put("Email", email);
        newValues.put("Address", address);
        newValues.put("City", city);
        newValues.put("Contact", contact);
        newValues.put("isactive", isactive);
        // Insert the row into your table
        db.insert("LOGIN", null, newValues);
    }

    /**
     * Adds one PRODUCT row linked to a business through BusinessId; the price and dates are stored
     * as the strings passed in.
     */
    public void insertProductEntry(String businessId, String productName, String productPrice, String manufacturingDate, String expiryDate, String description) {

        ContentValues newValues = new ContentValues();
        // Assign values for each row.
        newValues.put("BusinessId", businessId);
        newValues.put("ProductName", productName);
        newValues.put("ProductPrice", productPrice);
        newValues.put("ManufacturingDate", manufacturingDate);
        newValues.put("ExpiryDate", expiryDate);
        newValues.put("Description", description);

        // Insert the row into your table
        db.insert("PRODUCT", null, newValues);
    }

    public int deleteEntry(String Id) {

        String where = "BusinessId=?";
        // Returns how many LOGIN rows had a matching BusinessId, or zero when none did.
        int numberOFEntriesDeleted = db.delete("LOGIN", where, new String[]{Id});
        return numberOFEntriesDeleted;
    }

    /**
     * Returns the password column of the first LOGIN row whose BusinessName equals userName, or
     * the literal text NOT EXIST when none matches, so callers compare against that marker. The
     * cursor is closed on both paths.
     */
    public String getSingleEntry(String userName) {
        Cursor cursor = db.query("LOGIN", null, " BusinessName=?", new String[]{userName}, null, null, null);
        if (cursor.getCount() < 1) // UserName Not Exist
        {
            cursor.close();
            return "NOT EXIST";
        }
        cursor.moveToFirst();
        String password = cursor.getString(cursor.getColumnIndex("password"));
        cursor.close();
        return password;
    }

    /**
     * Overwrites the listed LOGIN columns of the row with the given business id; password is not
     * among them, so it keeps its stored value.
     */
    public void updateEntry(String username, String logo, String email, String address, String city, String contact, String isactive, String businessid) {
        // Define the updated row content.
        ContentValues updatedValues = new ContentValues();
        // Assign values for each column.Note that there is no value assigned
        // for the first column, which is the auto-incrementing ID Number
        // column.
        updatedValues.put("BusinessName", username);
        updatedValues.put("logo", logo);
        updatedValues.put("Email", email);
        updatedValues.put("Address", address);
        updatedValues.put("City", city);
        updatedValues.put("Contact", contact);
        updatedValues.put("isactive", isactive);
        String where = "businessId = ?";
        db.update("LOGIN", updatedValues, where, new String[]{businessid});


    }

    /**
     * Works like getCompanyUserEntry but filtered by BusinessName: an empty cursor is left
     * unmoved, otherwise it sits on the first match. The caller closes it.
     */
    public Cursor getEntry(String userName) {
        Cursor cursor = db.query("LOGIN", null, " BusinessName=?", new String[]{userName}, null, null, null);
        if (cursor.getCount() < 1) // UserName Not Exist
        {
            return cursor;
        }
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns all PRODUCT rows for one business id, positioned on the first one when any exist.
     */
    public Cursor getProductEntry(String userId) {
        Cursor cursor = db.query("PRODUCT", null, "businessId=?", new String[]{userId}, null, null, null);
        if (cursor.getCount() < 1) // No products
        {
            return cursor;
        }
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Matches the argument against productName, so every product with that exact name comes back,
     * across all businesses. The cursor is positioned as in getProductEntry.
     */
    public Cursor getProductEntryByName(String userId) {
        Cursor cursor = db.query("PRODUCT", null, "productName=?", new String[]{userId}, null, null, null);
        if (cursor.getCount() < 1) // No products
        {
            return cursor;
        }
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Updates the five descriptive PRODUCT columns of the row whose productId matches; BusinessId
     * is not touched, so the product stays with its business. SQLite column names are
     * case-insensitive, so productName here addresses the ProductName column written by
     * insertProductEntry.
     */
    public void updateProductEntry(String productName, String productPrice, String manufacturingDate, String expiryDate, String description, String productId) {
        // Define the updated row content.
        ContentValues updatedValues = new ContentValues();
        // Assign values for each column.Note that there is no value assigned
        // for the first column, which is the auto-incrementing ID Number
        // column.
        updatedValues.put("productName", productName);
        updatedValues.put("productPrice", productPrice);
        updatedValues.put("manufacturingDate", manufacturingDate);
        updatedValues.put("expiryDate", expiryDate);
        updatedValues.put("description", description);

        String where = "productId = ?";
        db.update("PRODUCT", updatedValues, where, new String[]{productId});


    }

}
